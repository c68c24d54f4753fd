/*
 * Unchecked error carrying a numeric status code and an optional URL, which ErrorHandler uses to
 * choose a reaction. Only the status constructors set code; the wrapping constructor leaves it 0.
 */
package com.ralnorio.base.network;

import android.support.annotation.NonNull;

import com.ralnorio.base.util.AmountUtils;

public class ApiException extends RuntimeException {

    private int code;
    private String url;

    public ApiException(int statusCode, String message) {
        super(message);
        this.code = statusCode;
    }

    public ApiException(int statusCode, String message, String url) {
        super(message);
        this.code = statusCode;
        this.url = url;
    }

    public ApiException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ApiException(ApiResponse response) {
        this(AmountUtils.parseInt(response.getCode()), response.getMessage());
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public static ApiException of(Throwable throwable) {
        // Passes an ApiException through unchanged. Anything else becomes code -1 with its
        // message, and null becomes message "Null".
        return throwable instanceof ApiException ? (ApiException) throwable
                : new ApiException(-1, throwable == null ? "Null" : throwable.getMessage());
    }

    public String getUrl() {
        return url;
    }
}
