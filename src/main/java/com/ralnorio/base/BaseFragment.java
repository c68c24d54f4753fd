package com.ralnorio.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralnorio.base.mvp2.LoadingView;
import com.ralnorio.base.mvp2.SubscriptionHolder;
import com.ralnorio.base.ui.TopBar;
import com.ralnorio.base.ui.TopBarActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment counterpart of BaseActivity: it inflates getLayoutId and binds it, and shows its
 * toasts, messages and loading dialog through the host activity.
 */
public class BaseFragment extends Fragment implements SubscriptionHolder, LoadingView {

    /**
     * Set in onAttach. The host is always a BaseActivity.
     */
    protected BaseActivity activity;
    protected Context context;
    protected CompositeSubscription subscriptions;

    private Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (BaseActivity) getActivity();
    }

    protected int getLayoutId() {
        // override me
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() <= 0) {
            return null;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    //================ Subscriptions

    @Override
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void release() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public boolean isReleased() {
        return subscriptions == null || subscriptions.isUnsubscribed();
    }

    //================ LoadingView

    @Override
    public void showToast(String msg) {
        activity.showToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        activity.showLongToast(msg);
    }

    @Override
    public void showToastRes(int msgRes) {
        activity.showToastRes(msgRes);
    }

    @Override
    public void showMessage(String message) {
        activity.showMessage(message);
    }

    @Override
    public void showLoading(boolean cancelable) {
        activity.showLoading(cancelable);
    }

    @Override
    public void showUncancelableLoading() {
        showLoading(false);
    }

    @Override
    public boolean isLoading() {
        return activity.isLoading();
    }

    @Override
    public void dismissLoading() {
        activity.dismissLoading();
    }

    //================ Handler

    /**
     * Posts to the main thread, so it also serves callers on other threads, e.g. a JavaScript
     * bridge.
     */
    public void runOnUiThread(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long millis) {
        handler.postDelayed(r, millis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    //================ Host

    /**
     * The host's top bar; the host must be a TopBarActivity.
     */
    public TopBar getTopBar() {
        return ((TopBarActivity) activity).getTopBar();
    }

    /**
     * Goes back as the Back key does: pops the back stack, or closes the screen when it is empty.
     */
    public void popBackStack() {
        activity.onBackPressed();
    }

    //============== Router
    public void openRoute(String url) {
        UrlRouter.openRoute(activity, url);
    }

    public UrlRouter.UrlBuilder routeBuilder(String route) {
        return new UrlRouter.UrlBuilder(activity).setRoute(route);
    }
}
