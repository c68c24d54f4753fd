/*
 * Wires a DetailHolder to its views. Four required views are looked up by id in source and cast
 * into the holder's fields, and clicks on the follow button go through a debouncing listener to
 * onFollowClick, with the clicked view cast to FollowButton. unbind undoes this once; a second
 * call throws.
 */
package com.ralnorio.blackcat.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;

public class PlatformDetailActivity$DetailFragment$DetailHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as cleared.
   */
  private PlatformDetailActivity.DetailFragment.DetailHolder target;

  /**
   * Kept only so unbind can remove the follow button's click listener.
   */
  private View followBtnView;

  @UiThread
  public PlatformDetailActivity$DetailFragment$DetailHolder_ViewBinding(final PlatformDetailActivity.DetailFragment.DetailHolder target,
      View source) {
    this.target = target;

    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", FollowNumberView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // A required lookup fails if the id is absent, so any view passed in must contain follow,
    // avatar, name and follow_btn.
    View view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onFollowClick'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", FollowButton.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick(Utils.castParam(p0, "doClick", 0, "onFollowClick", 0, FollowButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformDetailActivity.DetailFragment.DetailHolder target = this.target;
    // Clearing target before anything else makes a repeated unbind throw rather than clear the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.follow = null;
    target.avatar = null;
    target.name = null;
    target.followBtn = null;

    followBtnView.setOnClickListener(null);
    followBtnView = null;
  }
}
