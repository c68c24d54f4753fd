/*
 * Decides whether a theme follow can happen now or must wait for login. It returns true when it
 * followed immediately and false when it sent the user to log in.
 */
package com.ralnorio.blackcat.industry.util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.blackcat.App;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.platform.action.PlatformFollow;
import com.ralnorio.blackcat.user.LoginActivity;

public class LoginGate {

    public static boolean followTheme(Fragment fragment, ThemeItem theme, rx.functions.Action0 action) {
        return followTheme(fragment.getContext(), theme, action);
    }

    public static boolean followTheme(Context context, ThemeItem theme, rx.functions.Action0 action) {
        // When blocked, a PlatformFollow.LoginCallback is registered with a runnable that follows
        // the theme and runs the action. With a null action, that runnable follows nothing.
        if (!canFollow()) {
            App.getInstance()
                    .registerActivityLifecycleCallbacks(
                            new PlatformFollow.LoginCallback(
                                    () -> {
                                        if (action != null) {
                                            IndustryThemeRepository.getInstance().followTheme(theme);
                                            action.call();
                                        }
                                    }));
            LoginActivity.start(context, 3);
            return false;
        } else {
            IndustryThemeRepository.getInstance().followTheme(theme);
            if (action != null) {
                action.call();
            }
            return true;
        }
    }

    // logged-in users, or guests who follow fewer than three themes
    public static boolean canFollow() {
        // With a count of 2 a guest may still follow. That follow raises the count to 3, so the
        // guest's next follow goes to login.
        return AccountManager.getInstance().isLogin()
                || DeviceConfig.getInstance().getIndustrySubscribeCount() < 3;
    }

}
