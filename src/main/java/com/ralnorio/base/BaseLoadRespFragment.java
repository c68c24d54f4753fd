package com.ralnorio.base;

import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.rx.RxTransformers;

import java.util.List;

import rx.Observable;

/**
 * A BaseLoadFragment whose pages arrive as ApiResponse lists; failures are shown in a dialog.
 */
public abstract class BaseLoadRespFragment<T> extends BaseLoadFragment<T> {

    /**
     * lastData is the last item shown so far, null for page 1.
     */
    protected abstract Observable<ApiResponse<List<T>>> createRequest(int page, T lastData);

    @Override
    protected Observable<List<T>> loadData(int page) {
        List<T> items = getDataList();
        T lastData = page == 1 || items.isEmpty() ? null : items.get(items.size() - 1);
        return createRequest(page, lastData)
                .compose(RxTransformers.dialogOnFailure(this))
                .map(ApiResponse::getData);
    }
}
