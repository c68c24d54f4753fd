package com.ralnorio.base;

import android.content.Context;

/**
 * Process-wide settings of the base library, set up by the application before the first screen.
 */
public class AppConfig {

    public static int screenWidthDp;

    public static boolean isDebug;

    /**
     * Replaces the default relogin steps of the network error handler when set.
     */
    public static ReLoginCallback reLoginCallback;

    /**
     * When set (e.g. "http://127.0.0.1:8080"), every API request goes to this scheme, host and port
     * instead of the host written in the code.
     */
    public static String apiHost;

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
    }

    public static Context getContext() {
        return context;
    }

    public interface ReLoginCallback {
        void onReLogin();
    }
}
