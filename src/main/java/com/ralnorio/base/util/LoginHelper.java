/*
 * Answers whether a user is signed in by asking the AccountManager singleton.
 */
package com.ralnorio.base.util;

import android.content.Context;

import com.ralnorio.base.account.AccountManager;

public class LoginHelper {

    /**
     * context is not used.
     */
    public static boolean isLoggedIn(Context context) {
        return AccountManager.getInstance().isLogin();
    }
}
