/*
 * A SmartRefreshLayout subclass that is itself a RefreshView, so it can be declared in a layout
 * file instead of being wrapped like SmartRefreshDelegate. After inflation it installs the same
 * MasterRefreshHeader, turns off load-more and sets the rebound duration. Its RefreshView methods
 * map directly onto the layout's own API, and setOnRefreshListener adapts the library's listener
 * to RefreshListener.
 */
package com.ralnorio.base.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout的外观代理
 */
public class RefreshDelegateView extends SmartRefreshLayout implements RefreshView {
    public RefreshDelegateView(@NonNull Context context) {
        super(context);
    }

    public RefreshDelegateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshDelegateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Skipped in the layout editor preview, so the custom header and these settings apply only
        // at runtime.
        if (!isInEditMode()) {
            setRefreshHeader(new SmartRefreshDelegate.MasterRefreshHeader(getContext()));
            setEnableLoadmore(false);
            setReboundDuration(500);
        }
    }

    @Override
    public void addChildView(View view) {
        addView(view);
    }

    @Override
    public ViewGroup getRefreshView() {
        return this;
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        // A null listener is ignored rather than cleared, so any listener set earlier keeps
        // receiving pulls.
        if (refreshListener != null) {
            super.setOnRefreshListener(refreshLayout -> {
                refreshListener.onRefresh();
            });
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Stopping uses finishRefresh(0) here, while SmartRefreshDelegate uses finishRefresh().
        if (refreshing) {
            autoRefresh();
        } else {
            finishRefresh(0);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }
}
