/*
 * Stand-in for the called members of blankj AndroidUtilCode (the served 1.30.7 is built on AndroidX
 * and lacks these classes). Written from its callers in this app.
 */
package com.blankj.utilcode.util;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
