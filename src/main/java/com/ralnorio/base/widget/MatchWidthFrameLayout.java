/*
 * A FrameLayout measured at exactly the display width, whatever width its parent offers; the
 * height spec from the parent is kept.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 宽度固定为屏幕宽度
 */
public class MatchWidthFrameLayout extends FrameLayout {

    public MatchWidthFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MatchWidthFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchWidthFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchWidthFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The display width, e.g. 1080 px, becomes an EXACTLY spec, so FrameLayout measures itself
        // and its children against 1080 regardless of layout_width.
        int displayWidthSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);

        super.onMeasure(displayWidthSpec, heightMeasureSpec);
    }

}
