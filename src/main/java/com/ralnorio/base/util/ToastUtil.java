/*
 * Shows short or long toasts from a string or a string resource. Every overload ends in the
 * private show, which skips a null context or an empty message.
 */
package com.ralnorio.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int msgRes) {
        // context.getString runs before the null check, so this overload needs a non-null context.
        show(context, context.getString(msgRes), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // The toast is built on the application context, not on the context passed in.
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        }
    }
}
