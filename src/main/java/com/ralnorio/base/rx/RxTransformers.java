package com.ralnorio.base.rx;

import com.ralnorio.base.mvp2.LoadingView;
import com.ralnorio.base.network.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Transformers for the screens' Rx chains: work on the io scheduler with results on the main
 * thread, the LoadingView's indicator while a request runs, and a failure shown to the user. The
 * failure ones end the stream once it is shown, so a subscriber without an error callback is safe.
 */
public class RxTransformers {

    public static <T> Observable.Transformer<T, T> mainThread() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A loading indicator the user can cancel, shown from subscribe until the stream ends. It is
     * shown from the main thread, also when a transformer composed after it subscribes on io.
     */
    public static <T> Observable.Transformer<T, T> loading(LoadingView view) {
        return observable -> observable.compose(RxTransformers.<T>mainThread())
                .doOnSubscribe(() -> view.showLoading(true))
                .doOnUnsubscribe(view::dismissLoading)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like loading, but the user cannot cancel it.
     */
    public static <T> Observable.Transformer<T, T> dialogLoading(LoadingView view) {
        return observable -> observable.compose(RxTransformers.<T>mainThread())
                .doOnSubscribe(view::showUncancelableLoading)
                .doOnUnsubscribe(view::dismissLoading)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> toastOnFailure(LoadingView view) {
        return observable -> observable.compose(RxTransformers.<T>mainThread())
                .onErrorResumeNext(throwable -> {
                    view.showToast(ApiException.of(throwable).getMessage());
                    return Observable.empty();
                });
    }

    public static <T> Observable.Transformer<T, T> dialogOnFailure(LoadingView view) {
        return observable -> observable.compose(RxTransformers.<T>mainThread())
                .onErrorResumeNext(throwable -> {
                    view.showMessage(ApiException.of(throwable).getMessage());
                    return Observable.empty();
                });
    }

    /**
     * Loading goes last: a subscribeOn after it would show the indicator from the io thread.
     */
    public static <T> Observable.Transformer<T, T> toastAndLoading(LoadingView view) {
        return observable -> observable.compose(RxTransformers.<T>toastOnFailure(view)).compose(RxTransformers.<T>loading(view));
    }

    public static <T> Observable.Transformer<T, T> errorAndLoading(LoadingView view) {
        return observable -> observable.compose(RxTransformers.<T>dialogOnFailure(view)).compose(RxTransformers.<T>loading(view));
    }
}
