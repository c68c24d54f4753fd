/*
 * Keeps the signed-in account in a UserPrefs store that Treasure builds from the app context,
 * behind one eagerly created shared instance. The login variants all write the token first and
 * then call saveUserInfo. saveUserInfo stores the profile and its two subscription counts and
 * binds push to the user code. The variants then set the login and recommend flags that isLogin
 * and isLoggedInAndVerified later read. logout undoes this: it unbinds push, then clears the
 * prefs, the device config, the response disk cache and the customer-service user.
 */
package com.ralnorio.base.account;

import android.support.annotation.NonNull;

import com.baoyz.treasure.Treasure;
import com.qiyukf.unicorn.api.Unicorn;
import com.ralnorio.base.AppConfig;
import com.ralnorio.base.network.ResponseCacheTransformer;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.prefs.UserPrefs;
import com.ralnorio.push.core.PushManager;

public class AccountManager {
    private static AccountManager instance = new AccountManager();
    /**
     * Built while the eager singleton is constructed, so AppConfig must already hold a context the
     * first time this class is referenced.
     */
    private final UserPrefs userService = Treasure.get(AppConfig.getContext(), UserPrefs.class);

    public static AccountManager getInstance() {
        return instance;
    }

    @NonNull
    public UserPrefs getUserService() {
        return userService;
    }

    /**
     * 如果没有登录，不一定有信息
     */
    public UserInfo getUserInfo() {
        return userService.getUserInfo();
    }

    /**
     * 更新用户资料
     */
    public void saveUserInfo(UserInfo userInfo) {
        userService.setUserInfo(userInfo);
        userService.setPlatformSubscribeCount(userInfo.getPlatformTrackCountValue());//更新平台订阅数量
        userService.setIndustrySubscribeCount(userInfo.getThemeTrackCountValue());//更新行业订阅数量
        // Runs on every save, so updateUserInfo and each login variant rebind push to the current
        // user code.
        PushManager.bindAccount(userInfo.getUserCode());
    }

    /**
     * Unlike loginAndSaveUserInfo, this also stores the gesture points and leaves the
     * skip-recommend flag and the last push token as they were.
     */
    public void saveUserInfoWithGesture(UserInfo userInfo, int[] gesture) {
        userService.setToken(userInfo.getToken());
        saveUserInfo(userInfo);
        userService.setGesture(gesture);
        userService.setLogin(true);
    }

    public void loginAndSaveUserInfo(UserInfo userInfo) {
        userService.setToken(userInfo.getToken());
        saveUserInfo(userInfo);
        userService.setLogin(true);
        // With a non-null token, this makes isLoggedInAndVerified return true.
        userService.setSkipRecommend(true);
        userService.setLastSavePushToken(null);
    }

    /**
     * 以游客身份登录
     */
    public void saveUserInfoAsGuest(UserInfo userInfo) {
        userService.setToken(userInfo.getToken());
        saveUserInfo(userInfo);
        // Example: after this call hasToken() is true when the token was non-null, but isLogin()
        // and isLoggedInAndVerified() are both false.
        userService.setLogin(false);
        userService.setSkipRecommend(false);
        userService.setLastSavePushToken(null);
    }

    /**
     * 更新 token 和用户信息
     */
    public void updateUserInfo(UserInfo userInfo) {
        // Leaves the login and skip-recommend flags untouched, so the session kind does not
        // change.
        userService.setToken(userInfo.getToken());
        saveUserInfo(userInfo);
    }


    public void saveGesture(int[] points) {
        userService.setGesture(points);
    }

    /**
     * 是否已经登录（注册登录，手机登录）
     */
    public boolean isLogin() {
        return userService.isLogin();
    }

    /**
     * 是否已经获取了token
     */
    public boolean hasToken() {
        // Only checks for null, so an empty stored token still counts as having one.
        return getToken() != null;
    }

    /**
     * 退出登录，清除所有相关信息
     */
    public void logout() {
        // Push is unbound with the stored user code before clearAll wipes the prefs that hold it.
        // Reversing the order would lose the code. Without a stored user nothing is bound.
        UserInfo userInfo = userService.getUserInfo();
        if (userInfo != null) {
            PushManager.unbindAccount(userInfo.getUserCode());
        }
        userService.clearAll();
        DeviceConfig.getInstance().clear();
        //清空缓存
        ResponseCacheTransformer.clearDiskCache();
        //七鱼客服退出登录
        Unicorn.setUserInfo(null);
    }

    public String getToken() {
        return userService.getToken();
    }

    public int[] getGesture() {
        return userService.getGesture();
    }

    /**
     * 是否已经获取了token并跳过了推荐
     */
    public boolean isLoggedInAndVerified() {
        return hasToken() && userService.isSkipRecommend();
    }
}
