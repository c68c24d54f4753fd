package com.ralnorio.base.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Dark status bar icons through MIUI's window extra flags. False where the ROM has none.
     */
    public static boolean setMiuiDarkIcons(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkFlag : 0, darkFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dark status bar icons through Flyme's window attributes. False where the ROM has none.
     */
    public static boolean setFlymeDarkIcons(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Drops the translucent status flag so a colour set afterwards shows.
     */
    public static void resetStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Moves the view's content below the status bar: the top padding, and a fixed height, grow by
     * the status bar height.
     */
    public static void addStatusBarPadding(View view) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height > 0) {
            lp.height += statusBarHeight;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Keeps the button enabled only while the input holds at least minLength characters.
     */
    public static void applyInputState(View button, int minLength, TextView input) {
        button.setEnabled(input.length() >= minLength);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(s.length() >= minLength);
            }
        });
    }

    /**
     * The lines the text takes in the view's paint, across the screen width less reservedDp.
     */
    public static int getLineCount(String text, TextView textView, int reservedDp) {
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(reservedDp);
        return new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false).getLineCount();
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Sets the left drawable; the others stay.
     */
    public static void setCompoundIcon(TextView textView, int resId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.getContext(), resId),
                drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Sets the right drawable; the others stay.
     */
    public static void setDrawableRight(TextView textView, int resId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                ContextCompat.getDrawable(textView.getContext(), resId), drawables[3]);
    }
}
