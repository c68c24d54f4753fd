/*
 * Binds a PlatformTraceFailDialog to a source view: mTitle is filled from the title id, and the
 * close and delete buttons get debounced click listeners that call onCloseClick and onDeleteClick.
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

public class PlatformTraceFailDialog_ViewBinding implements Unbinder {
  private PlatformTraceFailDialog target;

  private View closeView;

  private View deleteView;

  @UiThread
  public PlatformTraceFailDialog_ViewBinding(final PlatformTraceFailDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id; the quoted text names
    // the field or method in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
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
    PlatformTraceFailDialog target = this.target;
    // Nulling target before the views are cleared makes repeat unbind calls throw, and removing
    // the listeners stops the buttons from calling back into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    closeView.setOnClickListener(null);
    closeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
