/*
 * Wraps a content view in a FrameLayout that stacks, bottom to top, the content, an error view, a
 * full-screen loading view and an optional extra view. The content sits inside a RefreshView when
 * isRefreshEnabled is true. startRefresh, also reached from the error view's retry button, shows
 * the loading view and calls the onRefresh hook. setLoadingMore(false) then fades that view out,
 * and later calls drive the pull-to-refresh spinner instead. Toast, loading-dialog and message
 * calls are forwarded to the LoadingView callback.
 */
package com.ralnorio.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnorio.base.mvp2.BaseView;
import com.ralnorio.base.mvp2.LoadingView;
import com.ralnorio.base.mvp2.PagedView;
import com.ralnorio.base.refresh.RefreshView;
import com.ralnorio.base.refresh.RefreshViewFactory;

public class RefreshHelper implements BaseView, PagedView, RefreshView.RefreshListener {

    private final LoadingView callback;
    Context context;
    private RefreshView refreshLayout;

    private View extraView;
    private boolean extraViewAttached;

    private View contentView;
    private View loadingView;
    private View errorView;

    public RefreshHelper(LoadingView callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void reset() {
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    private FrameLayout container;
    private boolean loadingStarted;

    /**
     * Builds the container once; later calls return that container and ignore their arguments. A
     * null content returns null and builds nothing, so a later call can still succeed.
     * savedInstanceState only reaches createExtraView.
     */
    public View createContentView(View content, Bundle savedInstanceState) {

        // Created...
        if (container != null) {
            return container;
        }

        // Null content...
        contentView = content;
        if (contentView == null) {
            return null;
        }

        container = new FrameLayout(context);

        // Inflate the loading view
        loadingView = LayoutInflater.from(context).inflate(
                R.layout.view_start_refresh, container, false);
        loadingView.setVisibility(View.GONE);

        // Inflate the error view
        errorView = LayoutInflater.from(context).inflate(R.layout.view_error, container, false);
        // Retry restarts loading through onRetryClick.
        errorView.findViewById(R.id.refresh).setOnClickListener(new RetryClickListener(this));
        errorView.setVisibility(View.GONE);


        // Setup the refresh layout
        if (isRefreshEnabled()) {

            // The content goes inside the refresh view, and the extra view is built with the
            // refresh view as its parent.
            refreshLayout = createRefreshLayout(container);
            refreshLayout.setOnRefreshListener(this);

            // Add the content view as a child of the refresh layout
            refreshLayout.addChildView(contentView);

            // Add the refresh layout to the container
            container.addView(refreshLayout.getRefreshView());

            // Create the extra view if the subclass provides one
            extraView = createExtraView(LayoutInflater.from(context),
                    refreshLayout.getRefreshView(), savedInstanceState);
        } else {

            // Add the content view directly to the container
            container.addView(contentView);

            // Create the extra view if the subclass provides one
            extraView = createExtraView(LayoutInflater.from(context), container, savedInstanceState);
        }

        // Add extra views
        container.addView(errorView);
        // Added after the error view so the loading view draws above it.
        container.addView(loadingView);

        // Add the extra view if we have one, defaulted to gone
        if (extraView != null) {
            extraViewAttached = false;
            extraView.setVisibility(View.GONE);
            container.addView(extraView);
        }

        // Tell the refresh layout if we are enabled
        setRefreshEnabled(isRefreshEnabled());

        return container;
    }

    /**
     * Package-private entry point for RetryClickListener; final, so subclasses cannot change what
     * retry does.
     */
    final void onRetryClick(View view) {
        startRefresh();
    }

    @NonNull
    protected RefreshView createRefreshLayout(ViewGroup parent) {
        // The default ignores parent and asks RefreshViewFactory for a view built on this context.
        return RefreshViewFactory.create(context);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    /**
     * Ends either the first full-screen load or a pull-to-refresh, depending on the state
     * setLoadingMore is in.
     */
    public void hideLoading() {
        setLoadingMore(false);
    }

    /**
     * Setting loadingStarted first sends the next call to the full-screen loading view rather than
     * the spinner; onRefresh then runs.
     */
    public void startRefresh() {
        loadingStarted = true;
        setLoadingMore(true);
        onRefresh();
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // While loadingStarted is set, the loading view is shown or faded out. Otherwise the value
        // goes to refreshLayout's spinner, and with refresh disabled nothing happens. Example:
        // startRefresh and then setLoadingMore(false) fade the view, and a later
        // setLoadingMore(true) only sets refreshing.
        if (loadingStarted) {
            if (loadingMore) {
                // Cancelling first stops a running fade, so the alpha and visibility set next
                // hold.
                loadingView.animate().cancel();
                loadingView.setAlpha(1f);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                // Cleared before the fade starts, so calls made during the 300 ms fade already go
                // to refreshLayout.
                loadingStarted = false;
                loadingView.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        loadingView.setVisibility(View.GONE);
                    }
                }).start();
            }
        } else if (refreshLayout != null) {
            refreshLayout.setRefreshing(loadingMore);
        }
    }

    @Override
    public void finishLoadMore() {

    }

    /**
     * Subclass hook; returning null adds no extra view.
     */
    public View createExtraView(LayoutInflater inflater,
                                @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public boolean hasExtraView() {
        return extraViewAttached;
    }

    /**
     * These methods forward to the LoadingView callback.
     */
    @Override
    public void showToast(String msg) {
        callback.showToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        callback.showLongToast(msg);
    }

    @Override
    public void showToastRes(int msgRes) {
        callback.showToastRes(msgRes);
    }

    @Override
    public void showLoading(boolean cancelable) {
        callback.showLoading(cancelable);
    }

    @Override
    public void showUncancelableLoading() {
        callback.showUncancelableLoading();
    }

    @Override
    public boolean isLoading() {
        return callback.isLoading();
    }

    @Override
    public void dismissLoading() {
        callback.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        callback.showMessage(msg);
    }
}
