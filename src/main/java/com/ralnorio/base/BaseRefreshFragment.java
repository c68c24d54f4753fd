package com.ralnorio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragment counterpart of BaseRefreshActivity: the layout is wrapped by a RefreshHelper, which
 * adds pull-to-refresh and a full-screen loading view.
 */
public class BaseRefreshFragment extends BaseFragment {

    private RefreshHelper refreshHelper;
    /**
     * The inflated layout; getContentContainer is the frame around it.
     */
    protected View contentLayout;
    private ViewGroup contentContainer;
    private boolean shown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentLayout = super.onCreateView(inflater, container, savedInstanceState);
        refreshHelper = new RefreshHelper(this, context) {
            @Override
            protected boolean isRefreshEnabled() {
                return BaseRefreshFragment.this.isRefreshEnabled();
            }

            @Override
            public void onRefresh() {
                BaseRefreshFragment.this.onRefresh();
            }
        };
        contentContainer = (ViewGroup) refreshHelper.createContentView(contentLayout, savedInstanceState);
        return contentContainer;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    /**
     * Read once, when the view is created.
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Called on a pull, a retry and startRefresh. Override me.
     */
    public void onRefresh() {
    }

    /**
     * Shows the full-screen loading view and calls onRefresh.
     */
    public void startRefresh() {
        refreshHelper.startRefresh();
    }

    /**
     * Hides the loading view, or the pull spinner.
     */
    public void finishRefresh() {
        refreshHelper.hideLoading();
    }

    public void onLoadSuccess() {
        finishRefresh();
    }

    public void onLoadError() {
        finishRefresh();
    }

    /**
     * Called by RefreshClickListener.
     */
    final void onRetryClick(View view) {
        startRefresh();
    }

    //================ First visible

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            checkFirstVisible();
        }
    }

    private void checkFirstVisible() {
        if (!shown && getUserVisibleHint()) {
            shown = true;
            onFirstVisible();
        }
    }

    /**
     * Runs once, the first time the fragment is resumed while visible to the user: a page of a
     * ViewPager when it is first selected, any other fragment on its first resume.
     */
    public void onFirstVisible() {
    }
}
