/*
 * Switches three optional views (empty, loading and content) by setting their visibility, and
 * every method null-checks each view before touching it. showContent and showLoading fall back to
 * showing the empty view when their own view is null, and showIdle shows the empty view only when
 * setShowPlaceholder(true) was called. refreshEmptyState reads the current visibility of the other
 * two views rather than any stored state.
 */
package com.ralnorio.base.mvp.state;

import android.view.View;

/**
 * 状态切换
 */

public class ViewSwitcher {
    private View emptyView;
    private View loadingView;
    private View contentView;
    /**
     * Defaults to false, and only showIdle reads it, so showIdle hides the empty view until
     * setShowPlaceholder(true) is called.
     */
    private boolean showPlaceholder;

    public ViewSwitcher(View emptyView, View loadingView, View contentView) {
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            if (loadingView != null) loadingView.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.GONE);
        } else {
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (contentView != null) contentView.setVisibility(View.GONE);
        } else {
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        if (contentView != null) contentView.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载和内容视图，占位视图按设置决定是否显示
     */
    public void showIdle() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (contentView != null) contentView.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(showPlaceholder ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The empty view is shown only when neither the loading view nor the content view is VISIBLE;
     * INVISIBLE counts as not shown, so loading GONE with content INVISIBLE still shows the empty
     * view.
     */
    public void refreshEmptyState() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
        } else if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
        } else {
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否显示占位视图
     */
    public void setShowPlaceholder(boolean show) {
        this.showPlaceholder = show;
    }
}
