/*
 * Connects an IndustryAdapter.ViewHolder to the views of one row. The constructor looks up each
 * view by id in the source view and stores it in the holder's matching field, and unbind later
 * clears those fields. An instance serves one holder and can be unbound only once.
 */
package com.ralnorio.blackcat.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.widget.FollowNumberView;

public class IndustryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private IndustryAdapter.ViewHolder target;

  @UiThread
  public IndustryAdapter$ViewHolder_ViewBinding(IndustryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error quoting the field description if the id is missing or the
    // view is not of the requested type. A layout without one of these ids therefore cannot be
    // bound.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFollowBtn = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn'");
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", FollowNumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than clearing an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFollowBtn = null;
    target.mIvIcon = null;
    target.mTvContent = null;
    target.mTvNum = null;
  }
}
