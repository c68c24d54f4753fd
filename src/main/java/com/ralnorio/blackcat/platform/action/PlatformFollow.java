/*
 * Gates following a platform behind an allowance: a logged-in account, or a device that follows
 * fewer than 3 platforms. When allowed, the platform is subscribed through PlatformManager, the
 * callback runs at once and the method returns true. Otherwise a LoginCallback is registered on
 * the App before LoginActivity starts, and the method returns false. The subscribe and the
 * callback then wait until a LoginActivity is destroyed while the account is logged in.
 */
package com.ralnorio.blackcat.platform.action;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.blackcat.App;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.user.LoginActivity;

import rx.functions.Action0;

public class PlatformFollow {

    public static boolean followPlatform(Fragment fragment, final PlatformInfo platform, final Action0 callback) {
        return followPlatform(fragment.getContext(), platform, callback);
    }

    public static boolean followPlatform(Context context, final PlatformInfo platform, final Action0 callback) {

        // isLoggedIn() also passes for users with fewer than 3 followed platforms, so those users
        // skip the login screen.
        if (!isLoggedIn()) {
            // The listener is registered before LoginActivity starts so that the activity's
            // destruction is observed. The lambda runs later from the lifecycle callback, not
            // inside this call.
            App.getInstance().registerActivityLifecycleCallbacks(new LoginCallback(() -> {
                if (callback != null) {
                    PlatformManager.getInstance().subscribe(platform);
                    callback.call();
                }
            }));
            LoginActivity.start(context, 3);
            return false;
        }

        PlatformManager.getInstance().subscribe(platform);
        callback.call();
        return true;
    }

    /**
     * Example: a logged-out device following 2 platforms passes, and one following 3 does not.
     */
    public static boolean isLoggedIn() {
        // True when the account is logged in, or when the followed-platform count is below 3 even
        // without an account.
        return AccountManager.getInstance().isLogin() || DeviceConfig.getInstance().getSubscribeCount() < 3;
    }

    public static void openPlatformArticle(BaseFragment fragment, PlatformArticle article) {

        // A null fragment or article is ignored and nothing opens.
        if (fragment == null || article == null) {
            return;
        }

        // The whole article travels as a Gson JSON string under the key article, so the
        // article/platform route receives the shape Gson writes.
        fragment.routeBuilder("article/platform")
                .param("article", new Gson().toJson(article))
                .open();
    }

    public interface LoginSuccessListener {
        void onSuccess();
    }

    /**
     * A one-shot, App-wide lifecycle listener in which only onActivityDestroyed acts. It
     * unregisters itself on the first LoginActivity destroyed after registration, whichever code
     * started that activity and whether or not login succeeded.
     */
    public static class LoginCallback implements Application.ActivityLifecycleCallbacks {

        LoginSuccessListener action;

        public LoginCallback(@NonNull LoginSuccessListener action) {
            this.action = action;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Reacts to the destruction of any LoginActivity. It checks AccountManager directly,
            // so the below-3-follows rule does not count as success here.
            if (activity instanceof LoginActivity) {
                if (action != null && AccountManager.getInstance().isLogin()) {
                    action.onSuccess();
                }
                // Unregistering even after a failed login keeps a backed-out login from leaving
                // the listener behind. The next follow attempt registers a new one.
                App.getInstance().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

}
