package com.ralnorio.blackcat.user.api;

import com.baoyz.treasure.Treasure;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.network.RetrofitProvider;
import com.ralnorio.base.prefs.AppSettings;
import com.ralnorio.base.prefs.UserPrefs;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.blackcat.AppConfig;
import com.ralnorio.blackcat.user.model.IsRegisterResult;
import com.ralnorio.blackcat.user.model.SendCode;

import rx.Observable;

/**
 * Account calls: registration, login, verification codes and the user's own data.
 */
public class UserRepository {

    private static UserRepository instance = new UserRepository();
    private final UserApi api = RetrofitProvider.getRetrofit(AppConfig.API_BASE_URL).create(UserApi.class);

    public static UserRepository getInstance() {
        return instance;
    }

    private UserRepository() {
    }

    public Observable<ApiResponse<IsRegisterResult>> checkRegister(String phone) {
        return api.checkRegister(phone);
    }

    /**
     * imgCode is null until the server asks for an image code.
     */
    public Observable<ApiResponse<SendCode>> sendCode(String phone, String verifyType, String imgCode) {
        return api.sendCode(phone, verifyType, imgCode);
    }

    public Observable<ApiResponse> validateCaptcha(String code, String phone, String verifyType) {
        return api.validateCaptcha(code, phone, verifyType);
    }

    public Observable<ApiResponse<UserInfo>> register(String phone, String password) {
        return api.register(phone, password);
    }

    public Observable<ApiResponse<UserInfo>> login(String phone, String password) {
        return api.login(phone, password);
    }

    public Observable<ApiResponse<UserInfo>> resetPassword(String phone, String password) {
        return api.resetPassword(phone, password);
    }

    /**
     * A guest account, so a logged-out user can follow platforms.
     */
    public Observable<ApiResponse<UserInfo>> registerTemporaryUser() {
        return api.registerTemporaryUser();
    }

    public Observable<ApiResponse<UserInfo>> fetchUserInfo() {
        return api.getUserInfo();
    }

    /**
     * Hands this device's push token to the server for the current account, unless it was already
     * saved for it; logging in clears the saved one. Without a session there is no account to send.
     */
    public void refreshSession() {
        String pushToken = Treasure.get(com.ralnorio.base.AppConfig.getContext(), AppSettings.class).getPushToken();
        UserPrefs userPrefs = AccountManager.getInstance().getUserService();
        if (AccountManager.getInstance().hasToken() && pushToken != null && !pushToken.equals(userPrefs.getLastSavePushToken())) {
            api.savePushToken(pushToken)
                    .compose(RxTransformers.mainThread())
                    .filter(ApiResponse::isSuccess)
                    .subscribe(response -> userPrefs.setLastSavePushToken(pushToken), ThrowableExtension::printStackTrace);
        }
    }
}
