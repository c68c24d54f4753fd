/*
 * ButterKnife binding for NotificationDialog. It finds the title, switch and cancel views under
 * the dialog's decor view, assigns the title field, and routes switch and click events to the
 * dialog's handlers. unbind reverses this and may run only once.
 */
package com.ralnorio.blackcat.industry.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.blackcat.R;

public class NotificationDialog_ViewBinding implements Unbinder {
  private NotificationDialog target;

  private View switchView;
  private View cancelView;

  @UiThread
  public NotificationDialog_ViewBinding(NotificationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDialog_ViewBinding(final NotificationDialog target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field or method if the layout lacks the
    // view.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    switchView = Utils.findRequiredView(source, R.id.notification_switch, "method 'onSwitchChange'");
    ((CompoundButton) switchView).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          @Instrumented
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The analytics agent is told of the change before the dialog's handler runs.
            VdsAgent.onCheckedChanged(this,buttonView,isChecked);
            target.onSwitchChange(isChecked);
          }
        });
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onCloseClick'");
    // Debouncing drops repeated taps that land before the first one is handled.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialog target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
