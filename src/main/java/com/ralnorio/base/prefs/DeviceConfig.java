/*
 * Lazily builds one instance from the application context held by AppConfig, so AppConfig.init
 * must run before the first getInstance. Screen flags and times are written straight to the
 * private "deviceconfig" SharedPreferences file with apply, which saves in the background. The
 * density and guide flags go to AppSettings. The follow counts go to the user service of
 * AccountManager.
 */
package com.ralnorio.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.baoyz.treasure.Treasure;
import com.ralnorio.base.AppConfig;
import com.ralnorio.base.account.AccountManager;

/**
 * Settings of this install: the app settings, the follow counts kept with the user, and the flags
 * and times the screens keep in the "deviceconfig" file, which logout clears.
 */
public class DeviceConfig {
    private static DeviceConfig instance;
    private final AppSettings appSettings;
    private final SharedPreferences preferences;

    private DeviceConfig(Context context) {
        appSettings = Treasure.get(context, AppSettings.class);
        preferences = context.getSharedPreferences("deviceconfig", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each build an instance and end up holding different
     * ones.
     */
    public static synchronized DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig(AppConfig.getContext());
        }
        return instance;
    }

    /**
     * Fetched on every call and not kept in a field, so the counts always go to whichever user
     * service AccountManager holds at that moment.
     */
    public static UserPrefs getUserPrefs() {
        return AccountManager.getInstance().getUserService();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean needsDensityAdjust() {
        return appSettings.isAutoDensity();
    }

    public boolean isShowGuide() {
        return appSettings.isShowGuide();
    }

    public void setShowGuide(boolean showGuide) {
        appSettings.setShowGuide(showGuide);
    }

    /**
     * Defaults to true while "showlogin" is unset, and again after clear.
     */
    public boolean isShowLogin() {
        return preferences.getBoolean("showlogin", true);
    }

    public void setShowLogin(boolean showLogin) {
        preferences.edit().putBoolean("showlogin", showLogin).apply();
    }

    /** Followed platforms. */
    public int getSubscribeCount() {
        return getUserPrefs().getPlatformSubscribeCount();
    }

    public void setSubscribeCount(int count) {
        getUserPrefs().setPlatformSubscribeCount(count);
    }

    /** Followed themes. */
    public int getIndustrySubscribeCount() {
        return getUserPrefs().getIndustrySubscribeCount();
    }

    public void setIndustrySubscribeCount(int count) {
        getUserPrefs().setIndustrySubscribeCount(count);
    }

    /**
     * Returns 0 when no login time is stored; the two timestamps below also return 0 in that case.
     */
    public long getLoginTime() {
        return preferences.getLong("logintime", 0);
    }

    public void setLoginTime(long time) {
        preferences.edit().putLong("logintime", time).apply();
    }

    public long getPlatformLastTimestamp() {
        return preferences.getLong("platformlasttimestamp", 0);
    }

    public void setPlatformLastTimestamp(long timestamp) {
        preferences.edit().putLong("platformlasttimestamp", timestamp).apply();
    }

    public long getFollowLastTimestamp() {
        return preferences.getLong("followlasttimestamp", 0);
    }

    public void setFollowLastTimestamp(long timestamp) {
        preferences.edit().putLong("followlasttimestamp", timestamp).apply();
    }

    public void setFollowTab(int tab) {
        preferences.edit().putInt("followtab", tab).apply();
    }

    /**
     * Defaults to true, so the pending state holds until false is written; clear makes it true
     * again.
     */
    public boolean isFirstLoadingPending() {
        return preferences.getBoolean("firstloadingpending", true);
    }

    public void setFirstLoadingPending(boolean pending) {
        preferences.edit().putBoolean("firstloadingpending", pending).apply();
    }

    public void setFirstLoadingTime(long time) {
        preferences.edit().putLong("firstloadingtime", time).apply();
    }

    /**
     * Empties only the "deviceconfig" file; AppSettings and the user's follow counts are left as
     * they are.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
