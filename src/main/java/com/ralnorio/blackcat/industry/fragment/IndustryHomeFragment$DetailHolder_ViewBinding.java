/*
 * Binds the four views of a DetailHolder from a source view by resource id and routes clicks on
 * the follow button to the holder's onFollowClick. The constructor fills the holder's fields and
 * keeps the button in followButtonView so that unbind can later detach its listener. unbind nulls
 * the fields and the listener, and it may run only once: a second call finds target already null
 * and throws.
 */
package com.ralnorio.blackcat.industry.fragment;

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

public class IndustryHomeFragment$DetailHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null is how a repeated unbind is detected.
   */
  private IndustryHomeFragment.DetailHolder target;

  private View followButtonView;

  @UiThread
  public IndustryHomeFragment$DetailHolder_ViewBinding(final IndustryHomeFragment.DetailHolder target,
      View source) {
    this.target = target;

    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", FollowNumberView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    View view;
    // The description names both the field and the click method, so the error for a missing view
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onFollowClick'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", FollowButton.class);
    followButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam checks that the clicked view is a FollowButton before passing it to
        // onFollowClick.
        target.onFollowClick(Utils.castParam(clickedView, "doClick", 0, "onFollowClick", 0, FollowButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryHomeFragment.DetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.follow = null;
    target.avatar = null;
    target.name = null;
    target.followBtn = null;

    // Detaching the listener drops the anonymous class's reference to the holder.
    followButtonView.setOnClickListener(null);
    followButtonView = null;
  }
}
