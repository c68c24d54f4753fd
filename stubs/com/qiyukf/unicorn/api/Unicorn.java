/*
 * Stand-in for the qiyukf Unicorn customer-service SDK (not served): it keeps the user profile it
 * is given; the service itself is not rebuilt.
 */
package com.qiyukf.unicorn.api;

public final class Unicorn {

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /**
     * No service sends messages here, so the unread count stays 0 and no listener is called.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }
}
