/*
 * Wires six click targets in a ShareDialog's layout to the dialog's handler methods, and later
 * undoes that wiring. The constructor looks up each view by id and keeps it in a field. It then
 * installs a debouncing listener on that view that forwards to one target method. unbind removes
 * every listener and drops the references. It may run only once per binding.
 */
package com.ralnorio.blackcat.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private ShareDialog target;

  private View cancelView;

  private View wechatFriendView;

  private View wechatTimelineView;

  private View weiboView;

  private View qqView;

  private View moreView;

  /**
   * Uses the dialog window's decor view as the lookup root, so the dialog's content must already
   * be in the window or the required lookups throw.
   */
  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the handler in the message, so a
    // layout missing any of the six ids fails at bind time, not on click.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCloseClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_friend, "method 'onWechatFriendClick'");
    wechatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline, "method 'onWechatTimelineClick'");
    wechatTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatTimelineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo, "method 'onWeiboClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onQQClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener drops that listener's reference to the dialog, so a view that
    // outlives the binding no longer keeps the dialog reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    wechatFriendView.setOnClickListener(null);
    wechatFriendView = null;
    wechatTimelineView.setOnClickListener(null);
    wechatTimelineView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
