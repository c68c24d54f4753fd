/*
 * Binds GuideActivity's skip button, pager and indicator from the given root view, the window's
 * decor view by default, and clears them again in unbind. Each lookup fails when the layout lacks
 * the id or it has the wrong type.
 */
package com.ralnorio.blackcat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity activity;

  private View skipView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity activity, View view) {
    this.activity = activity;

    // The skip view is both a field and a click target; it is kept in skipView so unbind can
    // remove its listener.
    View iv_guide_skip = Utils.findRequiredView(view, R.id.iv_guide_skip, "field 'mIvGuideSkip' and method 'onSkipClick'");
    activity.mIvGuideSkip = Utils.castView(iv_guide_skip, R.id.iv_guide_skip, "field 'mIvGuideSkip'", ImageView.class);
    skipView = iv_guide_skip;
    iv_guide_skip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onSkipClick();
      }
    });
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    activity.mIvGuideIndicator = Utils.findRequiredViewAsType(view, R.id.iv_guide_indicator, "field 'mIvGuideIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity activity = this.activity;
    // activity is set to null below, so a second unbind throws; bindings can be undone only once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mIvGuideSkip = null;
    activity.mViewPager = null;
    activity.mIvGuideIndicator = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
