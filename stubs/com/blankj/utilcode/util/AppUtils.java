/*
 * Stand-in for the called members of blankj AndroidUtilCode (the served 1.30.7 is built on AndroidX
 * and lacks these classes). Written from its callers in this app.
 */
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppName() {
        ApplicationInfo info = Utils.getApp().getApplicationInfo();
        return String.valueOf(info.loadLabel(Utils.getApp().getPackageManager()));
    }

    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
