/*
 * Butter Knife view binding for AddTraceDialog. The constructor looks up each view by id in the
 * inflated source, stores it in the dialog's fields and attaches debounced click listeners that
 * forward to the dialog's handler methods. unbind undoes both by nulling the dialog's fields and
 * clearing each listener, and it can run only once.
 */
package com.ralnorio.blackcat.platform.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;

public class AddTraceDialog_ViewBinding implements Unbinder {
  private AddTraceDialog target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners. Step two's
   * next button, step four's next button and the close buttons have no field in the dialog.
   */
  private View step1NextView;
  private View step3NextView;
  private View step2NextView;
  private View step4NextView;
  private View step1CloseView;
  private View step2CloseView;
  private View step3CloseView;

  @UiThread
  public AddTraceDialog_ViewBinding(final AddTraceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field or method for that error.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mStep1 = Utils.findRequiredView(source, R.id.step1, "field 'mStep1'");
    target.mStep2 = Utils.findRequiredView(source, R.id.step2, "field 'mStep2'");
    target.mStep3 = Utils.findRequiredView(source, R.id.step3, "field 'mStep3'");
    target.mStep4 = Utils.findRequiredView(source, R.id.step4, "field 'mStep4'");
    target.mStep1Name = Utils.findRequiredViewAsType(source, R.id.step1_name, "field 'mStep1Name'", CellLayout.class);
    view = Utils.findRequiredView(source, R.id.step1_next, "field 'mStep1Next' and method 'onStep1NextClick'");
    target.mStep1Next = view;
    step1NextView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a
    // double tap does not send addTrace twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep1NextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.step3_next, "field 'mStep3Next' and method 'onStep3NextClick'");
    target.mStep3Next = view;
    step3NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep3NextClick();
      }
    });
    target.mStep3Text = Utils.findRequiredViewAsType(source, R.id.step3_text, "field 'mStep3Text'", EditText.class);
    target.mStep2Hint = Utils.findRequiredViewAsType(source, R.id.step2_hint, "field 'mStep2Hint'", TextView.class);
    target.mStep3Hint = Utils.findRequiredViewAsType(source, R.id.step3_hint, "field 'mStep3Hint'", TextView.class);
    target.mStep4Hint = Utils.findRequiredViewAsType(source, R.id.step4_hint, "field 'mStep4Hint'", TextView.class);
    // step2_next binds only the method, since the dialog keeps no field for that button.
    view = Utils.findRequiredView(source, R.id.step2_next, "method 'onStep2NextClick'");
    step2NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep2NextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.step4_next, "method 'onStep4NextClick'");
    step4NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep4NextClick();
      }
    });
    // The three close buttons and step4_next all forward to onStep4NextClick, which only
    // dismisses.
    view = Utils.findRequiredView(source, R.id.step1_close, "method 'onStep4NextClick'");
    step1CloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep4NextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.step2_close, "method 'onStep4NextClick'");
    step2CloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep4NextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.step3_close, "method 'onStep4NextClick'");
    step3CloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep4NextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTraceDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the dialog.
    this.target = null;

    target.mContainer = null;
    target.mStep1 = null;
    target.mStep2 = null;
    target.mStep3 = null;
    target.mStep4 = null;
    target.mStep1Name = null;
    target.mStep1Next = null;
    target.mStep3Next = null;
    target.mStep3Text = null;
    target.mStep2Hint = null;
    target.mStep3Hint = null;
    target.mStep4Hint = null;

    // Each listener is removed and the view reference dropped, so the views stop holding the
    // dialog through the anonymous listeners that capture it.
    step1NextView.setOnClickListener(null);
    step1NextView = null;
    step3NextView.setOnClickListener(null);
    step3NextView = null;
    step2NextView.setOnClickListener(null);
    step2NextView = null;
    step4NextView.setOnClickListener(null);
    step4NextView = null;
    step1CloseView.setOnClickListener(null);
    step1CloseView = null;
    step2CloseView.setOnClickListener(null);
    step2CloseView = null;
    step3CloseView.setOnClickListener(null);
    step3CloseView = null;
  }
}
