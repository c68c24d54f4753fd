package com.ralnorio.push.core;

import com.ralnorio.base.AppConfig;

/**
 * The app's push module: binds the push channel (Getui) to the logged-in account, so that the
 * account's messages reach this device.
 */
public class PushManager {

    public static void bindAccount(String userCode) {
        com.igexin.sdk.PushManager.getInstance().bindAlias(AppConfig.getContext(), userCode);
    }

    public static void unbindAccount(String userCode) {
        com.igexin.sdk.PushManager.getInstance().unBindAlias(AppConfig.getContext(), userCode, true);
    }
}
