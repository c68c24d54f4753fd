/*
 * Generic envelope that Gson fills from the server's result, message and data fields. Success
 * means the result string equals "1"; the int codes are compared by ErrorHandler with an
 * ApiException code parsed from the same string. Example: result "358" is not success, and
 * ApiException(response) gets code 358, which matches CODE_RELOGIN.
 */
package com.ralnorio.base.network;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    public static final String SUCCESS_CODE = "1";
    public static final String TOKEN_TYPE = "T";
    public static final int CODE_OK = 200;
    public static final int CODE_ERROR = 300;
    public static final int CODE_RELOGIN = 358; // 需要重新登录
    public static final int CODE_FORBIDDEN = 388;

    @SerializedName(value = "result")
    private String code;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "data")
    private T data;

    /**
     * An empty envelope: no code, so isSuccess is false until a code is set.
     */
    public static <T> ApiResponse<T> create() {
        return new ApiResponse<>();
    }

    /**
     * Leaves code null, so isSuccess stays false even with data present.
     */
    public static <T> ApiResponse<T> create(T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setData(data);
        return response;
    }

    public static <T> ApiResponse<T> success() {
        ApiResponse<T> response = new ApiResponse<>();
        response.setCode(SUCCESS_CODE);
        return response;
    }

    /**
     * Builds a successful envelope locally, with isSuccess true.
     */
    public static <T> ApiResponse<T> success(T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setCode(SUCCESS_CODE);
        response.setData(data);
        return response;
    }

    public boolean isSuccess() {
        // Exact string comparison, so a null code or "01" is not success.
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String result) {
        this.code = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
