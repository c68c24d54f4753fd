/*
 * Groups the names of custom permissions used for push and message delivery; each string embeds
 * the same package name as AppConfig.APPLICATION_ID.
 */
package com.ralnorio.blackcat;

public final class PermissionHolder {

    public static final class Permission {
        public static final String PUSH_MESSAGE_PERMISSION = "com.imsupercard.blackcat.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.imsupercard.blackcat.permission.MIPUSH_RECEIVE";
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.imsupercard.blackcat";
        public static final String C2D_MESSAGE_PERMISSION = "com.imsupercard.blackcat.permission.C2D_MESSAGE";
    }
}
