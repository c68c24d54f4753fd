package com.ralnorio.push.core;

/**
 * The app's push module: binds the push channel to the logged-in account.
 */
public class PushManager {

    private static String boundAccount;

    public static void bindAccount(String userCode) {
        boundAccount = userCode;
    }

    public static void unbindAccount(String userCode) {
        if (userCode != null && userCode.equals(boundAccount)) {
            boundAccount = null;
        }
    }
}
