/*
 * A FrameLayout measured at exactly the display width and height, ignoring both specs from its
 * parent.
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
 * 宽高固定为屏幕宽高
 */
public class MatchWidthHeightFrameLayout extends FrameLayout {

    public MatchWidthHeightFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MatchWidthHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchWidthHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchWidthHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both display sizes become EXACTLY specs; e.g. on a 1080 x 1920 display the layout
        // measures 1080 x 1920 even inside a smaller parent.
        int displayWidthSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);
        int displayHeightSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, MeasureSpec.EXACTLY);

        super.onMeasure(displayWidthSpec, displayHeightSpec);

    }

}
