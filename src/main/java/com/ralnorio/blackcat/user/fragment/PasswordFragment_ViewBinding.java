/*
 * Connects PasswordFragment's layout to its fields and handlers. The title, password input and
 * hint are plain field bindings. The ok, forget, cancel and close views also get debouncing
 * listeners that call okClick, onForgetClick, cancelClick and closeClick. unbind nulls all six
 * fragment fields and detaches the four listeners. It refuses a second call.
 */
package com.ralnorio.blackcat.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;

public class PasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a released binding.
   */
  private PasswordFragment target;

  private View okView;

  private View forgetView;

  private View cancelView;

  private View closeView;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPsd'", CellLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // A view used as both field and click source is found once, so the field and the listener
    // refer to the same instance. castView fails if that view is not a TextView.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'okClick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onForgetClick'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'cancelClick'");
    // Kept as a plain View, so no cast is needed; the fragment only toggles its visibility.
    target.mCancelView = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFragment target = this.target;
    // A second unbind fails here, before any of the nulled view fields below are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtPsd = null;
    target.mTvHint = null;
    target.mOk = null;
    target.mTvForget = null;
    target.mCancelView = null;

    okView.setOnClickListener(null);
    okView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
