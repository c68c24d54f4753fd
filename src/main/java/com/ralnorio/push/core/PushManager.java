package com.ralnorio.push.core;

import android.content.Context;

import com.baoyz.treasure.Treasure;
import com.ralnorio.base.AppConfig;
import com.ralnorio.base.prefs.AppSettings;

/**
 * The app's push module: binds the push channel (Getui) to the logged-in account, so that the
 * account's messages reach this device.
 */
public class PushManager {

    /**
     * Starts the push client and keeps this device's client id as the push token, which
     * UserRepository.refreshSession hands to the server.
     */
    public static void init(Context context) {
        com.igexin.sdk.PushManager.getInstance().initialize(context);
        Treasure.get(context, AppSettings.class).setPushToken(com.igexin.sdk.PushManager.getInstance().getClientid(context));
    }

    public static void bindAccount(String userCode) {
        com.igexin.sdk.PushManager.getInstance().bindAlias(AppConfig.getContext(), userCode);
    }

    public static void unbindAccount(String userCode) {
        com.igexin.sdk.PushManager.getInstance().unBindAlias(AppConfig.getContext(), userCode, true);
    }
}
