/*
 * Turns an error from an Rx stream into a replacement Observable. An ApiException with code 300,
 * 358 or 388 marks the platform list for a first load, runs reLogin, shows the server message and
 * swallows the error by completing empty. Any other ApiException opens its URL in WebActivity if
 * it has one and is re-emitted as is. Other throwables are re-emitted wrapped in an ApiException
 * with a user-facing message, keeping the cause.
 */
package com.ralnorio.base.network;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.stream.MalformedJsonException;
import com.ralnorio.base.AppConfig;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.event.FinishEvent;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.ui.WebActivity;
import com.ralnorio.base.util.ToastUtil;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Func1;

class ErrorHandler<T> implements Func1<Throwable, Observable<T>> {

    public static <R> ErrorHandler<R> create() {
        return new ErrorHandler<>();
    }

    @Override
    public Observable<T> call(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
        Observable<T> observable;
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (ApiResponse.CODE_ERROR == apiException.getCode()) {
                DeviceConfig.getUserPrefs().setFirstLoadPlatform(true);
                reLogin();
                ToastUtil.show(AppConfig.getContext(), apiException.getMessage());
                // Completing empty means subscribers get onCompleted and no onError for these
                // codes.
                observable = Observable.empty();
            } else if (ApiResponse.CODE_RELOGIN == apiException.getCode()) {
                DeviceConfig.getUserPrefs().setFirstLoadPlatform(true);
                reLogin();
                ToastUtil.show(AppConfig.getContext(), apiException.getMessage());
                observable = Observable.empty();
            } else if (ApiResponse.CODE_FORBIDDEN == apiException.getCode()) {
                DeviceConfig.getUserPrefs().setFirstLoadPlatform(true);
                reLogin();
                ToastUtil.show(AppConfig.getContext(), apiException.getMessage());
                observable = Observable.empty();
            } else {
                if (!TextUtils.isEmpty(apiException.getUrl())) {
                    WebActivity.start(AppConfig.getContext(), apiException.getUrl());
                }
                // The original exception is re-emitted, so its code and URL reach the subscriber.
                observable = Observable.error(throwable);
            }
        } else {
            // MalformedJsonException extends IOException, so it must be tested before the
            // IOException branch; otherwise it would get the network message.
            if (throwable instanceof MalformedJsonException) {
                observable = Observable.error(new ApiException("数据解析错误", throwable));
            } else if (throwable instanceof IOException) {
                observable = Observable.error(new ApiException("加载失败，请检查网络连接", throwable));
            } else if (throwable instanceof HttpException) {
                observable = Observable.error(new ApiException("加载失败，请检查网络连接", throwable));
            } else {
                observable = Observable.error(new ApiException("发生未知错误，请稍后重试", throwable));
            }
        }
        return observable;
    }

    /**
     * A registered AppConfig.reLoginCallback replaces the default handling entirely. The default
     * logs out before posting FinishEvent and opening the home route, so the home screen starts
     * with cleared account data.
     */
    private void reLogin() {
        if (AppConfig.reLoginCallback != null) {
            AppConfig.reLoginCallback.onReLogin();
        } else {
            AccountManager.getInstance().logout();
            RxBus.getInstance().post(new FinishEvent());
            UrlRouter.openRoute(AppConfig.getContext(), "home");
        }
    }
}
