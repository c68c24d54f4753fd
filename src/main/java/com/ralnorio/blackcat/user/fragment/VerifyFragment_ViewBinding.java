/*
 * Binds VerifyFragment's hint, phone, code button and code input views to its fields, and sends
 * clicks on the cancel and close views to cancelClick and closeClick. The code button and input
 * get no listeners here; the fragment attaches its own callbacks to them. unbind nulls the five
 * fields and removes both listeners, and it throws on a second call.
 */
package com.ralnorio.blackcat.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.SecurityCodeButton;
import com.ralnorio.base.widget.VerifyFrameView;
import com.ralnorio.blackcat.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  private VerifyFragment target;

  private View cancelView;

  private View closeView;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

    View view;
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mBtCode = Utils.findRequiredViewAsType(source, R.id.bt_code, "field 'mBtCode'", SecurityCodeButton.class);
    target.mVerifyView = Utils.findRequiredViewAsType(source, R.id.verifyView, "field 'mVerifyView'", VerifyFrameView.class);
    // The cancel view backs both the mCancelView field and a click listener, so it is found once,
    // with a message that names both.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'cancelClick'");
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
    // Copied to a local before the field is cleared, so the fragment's view fields can still be
    // nulled below.
    VerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mTvPhone = null;
    target.mBtCode = null;
    target.mVerifyView = null;
    target.mCancelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
