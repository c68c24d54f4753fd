package com.ralnorio.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps a content view above the soft keyboard: while the keyboard covers the window's bottom, the
 * content is moved up by the covered height, at most adjustHeight pixels.
 */
public class ViewUtils {

    public ViewUtils(Activity activity, View content, int adjustHeight) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int covered = root.getRootView().getHeight() - visible.bottom;
            content.setTranslationY(covered > 0 ? -Math.min(covered, adjustHeight) : 0);
        });
    }

    public static void showSoftInput(View view) {
        focusView(view);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void focusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
