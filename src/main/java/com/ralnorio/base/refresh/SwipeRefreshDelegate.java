/*
 * Implements RefreshView over the support SwipeRefreshLayout: it tints the spinner with
 * base_color, passes refreshing and enabled straight through, and forwards each user pull to the
 * registered RefreshListener.
 */
package com.ralnorio.base.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ralnorio.base.R;

/**
 * SwipeRefresh刷新代理
 *
 */
public class SwipeRefreshDelegate implements SwipeRefreshLayout.OnRefreshListener, RefreshView {

    private SwipeRefreshLayout swipeLayout;
    private RefreshListener refreshListener;

    public SwipeRefreshDelegate(@NonNull Context context) {
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.base_color);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        swipeLayout.setRefreshing(isRefreshing);
        // When stopping, it also drops the layout's drawing cache and clears any running animation
        // on it.
        if (!isRefreshing) {
            swipeLayout.destroyDrawingCache();
            swipeLayout.clearAnimation();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        swipeLayout.setEnabled(enabled);
    }

    @Override
    public void addChildView(View child) {
        swipeLayout.addView(child);
    }

    @Override
    public ViewGroup getRefreshView() {
        return swipeLayout;
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onRefresh() {
        // With no listener set, a pull only shows the spinner, and the spinner keeps turning until
        // setRefreshing(false) is called.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
