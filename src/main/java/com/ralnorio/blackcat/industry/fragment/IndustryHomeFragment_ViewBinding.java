/*
 * Binds the fragment's floating layout field to the view with id detail_float_layout, failing at
 * once if the layout lacks it. unbind clears the field and throws if called twice.
 */
package com.ralnorio.blackcat.industry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class IndustryHomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private IndustryHomeFragment target;

  @UiThread
  public IndustryHomeFragment_ViewBinding(IndustryHomeFragment target, View source) {
    this.target = target;

    target.mDetailFloatLayout = Utils.findRequiredView(source, R.id.detail_float_layout, "field 'mDetailFloatLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailFloatLayout = null;
  }
}
