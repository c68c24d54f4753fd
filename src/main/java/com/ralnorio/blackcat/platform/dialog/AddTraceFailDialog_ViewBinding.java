/*
 * Binds the content text view of AddTraceFailDialog and wires debounced clicks on close and
 * my_platform to onCloseClick and onMyPlatformClick. unbind clears the field and both listeners,
 * and it throws if called a second time.
 */
package com.ralnorio.blackcat.platform.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class AddTraceFailDialog_ViewBinding implements Unbinder {
  private AddTraceFailDialog target;

  /**
   * Kept only so that unbind can detach the listeners, because the dialog has no fields for these
   * two buttons.
   */
  private View closeView;
  private View myPlatformView;

  @UiThread
  public AddTraceFailDialog_ViewBinding(final AddTraceFailDialog target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_platform, "method 'onMyPlatformClick'");
    myPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyPlatformClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTraceFailDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    // Removing the listeners drops the anonymous listeners that capture the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    myPlatformView.setOnClickListener(null);
    myPlatformView = null;
  }
}
