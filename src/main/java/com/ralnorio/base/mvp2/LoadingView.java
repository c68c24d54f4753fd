/*
 * Declares the loading-indicator operations a view exposes (show, query and dismiss) together with
 * the toast and message helpers that go with them.
 */
package com.ralnorio.base.mvp2;

import android.support.annotation.StringRes;

/**
 * 表示加载状况指示器
 *
 */
public interface LoadingView {
    void showLoading(boolean cancelable);

    void showToast(String msg);

    void showLongToast(String msg);

    void showToastRes(@StringRes int msgRes);

    void showMessage(String message);

    void showUncancelableLoading();

    boolean isLoading();

    void dismissLoading();
}
