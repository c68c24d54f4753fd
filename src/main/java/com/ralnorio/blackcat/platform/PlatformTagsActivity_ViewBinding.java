/*
 * Binds PlatformTagsActivity's tab layout and view pager fields to their views, and clears them
 * again on unbind.
 */
package com.ralnorio.blackcat.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.tablayout.SlidingTabLayout;
import com.ralnorio.blackcat.R;

public class PlatformTagsActivity_ViewBinding implements Unbinder {
    private PlatformTagsActivity target;

    @UiThread
    public PlatformTagsActivity_ViewBinding(PlatformTagsActivity target) {
        // Without an explicit root view, lookups search under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlatformTagsActivity_ViewBinding(PlatformTagsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type, and the quoted text
        // names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformTagsActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
