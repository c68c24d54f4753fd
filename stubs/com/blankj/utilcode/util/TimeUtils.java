/*
 * Stand-in for the called members of blankj AndroidUtilCode (the served 1.30.7 is built on AndroidX
 * and lacks these classes). Written from its callers in this app.
 */
package com.blankj.utilcode.util;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** The absolute span between two instants in the given unit (a TimeConstants value). */
    public static long getTimeSpan(long millis0, long millis1, int unit) {
        return Math.abs(millis0 - millis1) / unit;
    }
}
