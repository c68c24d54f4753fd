/*
 * Abstracts a pull-to-refresh container: callers add their content as a child, toggle the
 * refreshing and enabled states, and receive pulls through RefreshListener.
 */
package com.ralnorio.base.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * 定义刷新控件
 */
public interface RefreshView {
    void setRefreshing(boolean isRefreshing);

    void setEnabled(boolean enabled);

    void addChildView(View child);

    ViewGroup getRefreshView();

    void setOnRefreshListener(RefreshListener refreshListener);

    interface RefreshListener {
        void onRefresh();
    }
}
