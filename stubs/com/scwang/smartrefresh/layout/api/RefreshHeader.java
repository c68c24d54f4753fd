/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The view above the content that a pull uncovers. Percents are the pull offset over the header
 * height, so 1 means the header is fully out.
 */
public interface RefreshHeader {

    @NonNull
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    /**
     * Called on each move while the finger pulls.
     */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * Called on each step while the layout springs back after a release.
     */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /**
     * Returns how long, in ms, the header wants to show its finished state before it is hidden.
     */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
