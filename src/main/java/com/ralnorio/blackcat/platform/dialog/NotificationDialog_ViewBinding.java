/*
 * Connects a NotificationDialog to its views. The constructor fills mTitle, sends the switch's
 * checked changes to onSwitchChange and sends cancel clicks to onCloseClick. It keeps both views
 * so unbind can later detach the listeners and clear the references. Every lookup is required, so
 * binding fails if those views are not in the source yet.
 */
package com.ralnorio.blackcat.platform.dialog;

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

  private View closeView;

  @UiThread
  public NotificationDialog_ViewBinding(NotificationDialog target) {
    // Without an explicit source view, the lookups run under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDialog_ViewBinding(final NotificationDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_switch, "method 'onSwitchChange'");
    switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent receives the listener, the button and the new state before the dialog's handler
        // runs; only the boolean reaches onSwitchChange.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onSwitchChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialog target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
