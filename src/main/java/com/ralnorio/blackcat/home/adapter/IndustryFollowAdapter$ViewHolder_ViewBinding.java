/*
 * Wires an IndustryFollowAdapter.ViewHolder to one row. The constructor looks up every view by id
 * into the holder's fields. It also attaches click listeners that call headClick from both the
 * head image and the head title, and forwardClick from the forward view. These three clickable
 * views are also kept here, so unbind can remove their listeners after clearing the holder's
 * fields. unbind may run only once.
 */
package com.ralnorio.blackcat.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class IndustryFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndustryFollowAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach this view's listener. The holder's own field is cleared
   * separately.
   */
  private View headImgView;

  private View headTitleView;

  private View forwardView;

  @UiThread
  public IndustryFollowAdapter$ViewHolder_ViewBinding(IndustryFollowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched once and used both for the typed field and for the listener. If it is
    // missing, the error text names the field and the method.
    view = Utils.findRequiredView(source, R.id.item_head_img, "field 'mItemHeadImg' and method 'headClick'");
    target.mItemHeadImg = Utils.castView(view, R.id.item_head_img, "field 'mItemHeadImg'", ImageView.class);
    headImgView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap routes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    // The title uses the same handler as the image, so tapping either one opens the same page.
    view = Utils.findRequiredView(source, R.id.item_head_title, "field 'mItemHeadTitle' and method 'headClick'");
    target.mItemHeadTitle = Utils.castView(view, R.id.item_head_title, "field 'mItemHeadTitle'", TextView.class);
    headTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'mItemImg'", ImageView.class);
    target.mItemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mItemDate'", TextView.class);
    target.mItemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'mItemNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_forward, "field 'mItemForward' and method 'forwardClick'");
    target.mItemForward = Utils.castView(view, R.id.item_forward, "field 'mItemForward'", TextView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardClick();
      }
    });
    target.mFollowNumber = Utils.findRequiredViewAsType(source, R.id.follow_number, "field 'mFollowNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryFollowAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemHeadImg = null;
    target.mItemHeadTitle = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mItemImg = null;
    target.mItemDate = null;
    target.mItemNum = null;
    target.mItemForward = null;
    target.mFollowNumber = null;

    // The listeners are removed after the fields because each anonymous listener holds the target.
    // Detaching them releases the holder from these views.
    headImgView.setOnClickListener(null);
    headImgView = null;
    headTitleView.setOnClickListener(null);
    headTitleView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
  }
}
