/*
 * Converts an ApiResponse whose payload implements HasList into one whose payload is that list,
 * copying the code and message unchanged. When the payload is null, the new response's data is
 * left unset.
 */
package com.ralnorio.blackcat.platform.api;

import com.ralnorio.base.network.ApiResponse;

import java.util.List;

import rx.functions.Func1;

public class ResponseListMapper<T> implements Func1<ApiResponse<? extends HasList<T>>, ApiResponse<List<T>>> {

    @Override
    public ApiResponse<List<T>> call(ApiResponse<? extends HasList<T>> response) {
        ApiResponse<List<T>> ret = ApiResponse.create();
        ret.setCode(response.getCode());
        ret.setMessage(response.getMessage());
        if (response.getData() != null) {
            ret.setData(response.getData().getList());
        }
        return ret;
    }
}
