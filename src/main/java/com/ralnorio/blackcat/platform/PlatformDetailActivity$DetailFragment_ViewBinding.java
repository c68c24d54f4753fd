/*
 * Binds a DetailFragment's floating layout and follower count view from source and sets no
 * listeners. unbind nulls both fields and throws if it is called a second time.
 */
package com.ralnorio.blackcat.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.widget.FollowNumberView;

public class PlatformDetailActivity$DetailFragment_ViewBinding implements Unbinder {
  private PlatformDetailActivity.DetailFragment target;

  @UiThread
  public PlatformDetailActivity$DetailFragment_ViewBinding(PlatformDetailActivity.DetailFragment target,
      View source) {
    this.target = target;

    // The floating layout is kept as a plain View because the fragment only moves it and reads its
    // size.
    target.mDetailFloatLayout = Utils.findRequiredView(source, R.id.detail_float_layout, "field 'mDetailFloatLayout'");
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", FollowNumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformDetailActivity.DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailFloatLayout = null;
    target.follow = null;
  }
}
