/*
 * Stand-in for the called members of blankj AndroidUtilCode (the served 1.30.7 is built on AndroidX
 * and lacks these classes). Written from its callers in this app.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;

public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(withAlpha(color, alpha));
    }

    /**
     * This stub ignores isDecor and tints the window's status bar black. The library instead uses
     * isDecor to choose whether its translucent bar view goes into the decor view or into the
     * content view.
     */
    public static void setStatusBarAlpha(Activity activity, int alpha, boolean isDecor) {
        setStatusBarColor(activity, Color.BLACK, alpha);
    }

    public static void setStatusBarColor4Drawer(Activity activity, DrawerLayout drawer, View fakeStatusBar,
                                                int color, int alpha, boolean isTop) {
        drawer.setFitsSystemWindows(false);
        fakeStatusBar.getLayoutParams().height = getStatusBarHeight();
        fakeStatusBar.setBackgroundColor(withAlpha(color, alpha));
        setStatusBarColor(activity, Color.TRANSPARENT, 0);
    }

    /** alpha 0 keeps the colour as it is; 255 makes it black. */
    private static int withAlpha(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a);
        int green = (int) (Color.green(color) * a);
        int blue = (int) (Color.blue(color) * a);
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
