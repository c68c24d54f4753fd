package com.ralnorio.blackcat.user.api;

import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.blackcat.user.model.IsRegisterResult;
import com.ralnorio.blackcat.user.model.SendCode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service for the account endpoints. Paths are relative to AppConfig.API_BASE_URL.
 */
public interface UserApi {

    /**
     * Success when the number is registered; code "2" when it is not.
     */
    @FormUrlEncoded
    @POST("user/login/checkRegister")
    Observable<ApiResponse<IsRegisterResult>> checkRegister(@Field("mobile") String mobile);

    /**
     * type is "1" to register and "9" to reset the password. A reply with ImgCaptcha (a base64
     * PNG) sends no SMS: the same call is made again with the image code read from it.
     */
    @FormUrlEncoded
    @POST("user/login/sendCode")
    Observable<ApiResponse<SendCode>> sendCode(@Field("mobile") String mobile, @Field("type") String type, @Field("imgCode") String imgCode);

    @FormUrlEncoded
    @POST("user/login/validateCaptcha")
    Observable<ApiResponse> validateCaptcha(@Field("code") String code, @Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/login/register")
    Observable<ApiResponse<UserInfo>> register(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/login/login")
    Observable<ApiResponse<UserInfo>> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/login/resetPassword")
    Observable<ApiResponse<UserInfo>> resetPassword(@Field("mobile") String mobile, @Field("password") String password);

    @POST("user/login/registerTemporaryUser")
    Observable<ApiResponse<UserInfo>> registerTemporaryUser();

    @POST("user/userInfo")
    Observable<ApiResponse<UserInfo>> getUserInfo();

    @FormUrlEncoded
    @POST("user/savePushToken")
    Observable<ApiResponse> savePushToken(@Field("pushToken") String pushToken);
}
