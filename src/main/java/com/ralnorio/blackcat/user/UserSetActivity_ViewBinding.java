/*
 * Connects UserSetActivity's views to its fields and click handlers. The constructor finds each
 * required view in source, assigns the matching field, and attaches a DebouncingOnClickListener
 * that forwards to the handler. It keeps each clickable view so unbind() can detach the listener
 * later. unbind() nulls the fields and listeners and throws if called a second time.
 */
package com.ralnorio.blackcat.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;

public class UserSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to mark the binding as already cleared.
   */
  private UserSetActivity target;

  /**
   * These view references exist only so unbind can remove the listeners. The protocol and
   * knowledge views have no matching activity field.
   */
  private View accountView;

  private View clearView;

  private View marketView;

  private View userProtocolView;

  private View knowledgePropertyView;

  private View logoutView;

  @UiThread
  public UserSetActivity_ViewBinding(UserSetActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetActivity_ViewBinding(final UserSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw when the id is missing from source, so the
    // layout must contain every id bound here. The description string names the field or method in
    // that error.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_account, "field 'mClAccount' and method 'onAccountClick'");
    target.mClAccount = Utils.castView(view, R.id.cl_account, "field 'mClAccount'", CellLayout.class);
    accountView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_clear, "field 'mClClear' and method 'onClearClick'");
    target.mClClear = Utils.castView(view, R.id.cl_clear, "field 'mClClear'", CellLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_market, "field 'mClMarket' and method 'onMarketClick'");
    target.mClMarket = Utils.castView(view, R.id.cl_market, "field 'mClMarket'", CellLayout.class);
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMarketClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'logoutClick'");
    target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logoutClick();
      }
    });
    // The protocol and knowledge views are bound for clicks only; the activity declares no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onUserProtocolClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserProtocolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.knowledge_property, "method 'onKnowledgePropertyClick'");
    knowledgePropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnowledgePropertyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that reads them after unbind fails.
    target.mVersion = null;
    target.mClAccount = null;
    target.mClClear = null;
    target.mClMarket = null;
    target.mLogout = null;

    // Each listener is removed before its reference is dropped, so no view still holds a callback
    // into the activity.
    accountView.setOnClickListener(null);
    accountView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    marketView.setOnClickListener(null);
    marketView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    knowledgePropertyView.setOnClickListener(null);
    knowledgePropertyView = null;
  }
}
