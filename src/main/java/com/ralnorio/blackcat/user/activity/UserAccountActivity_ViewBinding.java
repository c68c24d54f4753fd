/*
 * Connects UserAccountActivity's phone and password cells to its fields and routes password-cell
 * clicks to psdClick through a debouncing listener. It keeps that view so unbind() can detach the
 * listener, and unbind() throws if called after the bindings are cleared.
 */
package com.ralnorio.blackcat.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;

public class UserAccountActivity_ViewBinding implements Unbinder {
  private UserAccountActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View passwordView;

  @UiThread
  public UserAccountActivity_ViewBinding(UserAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAccountActivity_ViewBinding(final UserAccountActivity target, View source) {
    this.target = target;

    View view;
    // The phone cell is bound as a field only. A missing id in the layout makes this lookup throw.
    target.mClPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'mClPhone'", CellLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_password, "field 'mClPassword' and method 'psdClick'");
    target.mClPassword = Utils.castView(view, R.id.cl_password, "field 'mClPassword'", CellLayout.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind both cell fields are null, so later use of them in the activity fails.
    target.mClPhone = null;
    target.mClPassword = null;

    passwordView.setOnClickListener(null);
    passwordView = null;
  }
}
