/*
 * Wires the title, login, back and search views of PlatformGridActivity from a source view, which
 * defaults to the window's decor view. Clicks on login, back and search go through debouncing
 * listeners to onLoginClick, onBackClick and onSearchClick. unbind nulls the fields, removes the
 * listeners and throws on a second call.
 */
package com.ralnorio.blackcat.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class PlatformGridActivity_ViewBinding implements Unbinder {
  private PlatformGridActivity target;

  /**
   * This reference, backView and searchView are held only so unbind can remove their click
   * listeners.
   */
  private View loginView;

  private View backView;

  private View searchView;

  @UiThread
  public PlatformGridActivity_ViewBinding(PlatformGridActivity target) {
    // The decor view is the window's root, so every view in the activity can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformGridActivity_ViewBinding(final PlatformGridActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the activity's views must include title, login, back and search.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onLoginClick'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClick'");
    // back and search are kept as plain Views, so no cast is needed.
    target.mBack = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onSearchClick'");
    target.mSearch = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws.
    this.target = null;

    target.mTitle = null;
    target.mLogin = null;
    target.mBack = null;
    target.mSearch = null;

    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
