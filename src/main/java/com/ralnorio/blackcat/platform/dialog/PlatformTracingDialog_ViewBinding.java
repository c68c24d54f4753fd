/*
 * Binds a PlatformTracingDialog's views: the title field plus three buttons. Close and ok both
 * route to onCloseClick, and delete routes to onDeleteClick. Each button is kept in its own field
 * so unbind can remove its listener, and all three listeners are debounced against rapid repeat
 * clicks.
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

public class PlatformTracingDialog_ViewBinding implements Unbinder {
  private PlatformTracingDialog target;

  private View closeView;

  private View okView;

  private View deleteView;

  @UiThread
  public PlatformTracingDialog_ViewBinding(final PlatformTracingDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The ok button reuses onCloseClick but still needs its own listener and field, because the
    // one annotated method lists two ids.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onCloseClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformTracingDialog target = this.target;
    // A repeat unbind throws here; after that the title reference and all three listeners are
    // cleared, so the views no longer reach the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
