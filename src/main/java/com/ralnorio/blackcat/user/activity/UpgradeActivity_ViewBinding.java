/*
 * Connects UpgradeActivity's four views to its fields and routes clicks on the close and OK views
 * to closeClick and okClick through debouncing listeners. Those two views are kept so unbind() can
 * detach their listeners. unbind() may run once and throws if the bindings were already cleared.
 */
package com.ralnorio.blackcat.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as cleared.
   */
  private UpgradeActivity target;

  private View closeView;

  private View okView;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    // Looks up views from the window's decor view, which covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.close is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'closeClick'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
    // The version text and feature list are bound as fields only, with no click handling.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mLlFeature = Utils.findRequiredViewAsType(source, R.id.ll_feature, "field 'mLlFeature'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'okClick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the activity's view fields are null, so code reading them after unbind fails.
    target.mClose = null;
    target.mTvVersion = null;
    target.mLlFeature = null;
    target.mOk = null;

    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
