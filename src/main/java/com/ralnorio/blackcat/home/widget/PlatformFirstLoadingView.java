/*
 * A full-screen placeholder with a looping loading GIF and a caption, shown while a platform list
 * first loads. show makes it visible and records the time. hideAfterMinimum then fades it out,
 * delaying if needed so it stays up at least two seconds, and fadeOut sets it GONE once the alpha
 * animation ends. Call show before hideAfterMinimum, since the delay is measured from showTime.
 */
package com.ralnorio.blackcat.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.ralnorio.blackcat.R;

public class PlatformFirstLoadingView extends LinearLayout {
    /**
     * Wall-clock time of the last show call; it is zero until then, which makes hideAfterMinimum
     * fade out at once.
     */
    private long showTime;

    public PlatformFirstLoadingView(Context context) {
        this(context, null);
    }

    public PlatformFirstLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformFirstLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.color.window_background);
        ImageView gif = new ImageView(context);
        Glide.with(context).asGif().load(R.mipmap.ic_loading_first).into(gif);
        // The GIF is 175dp square and placed 150dp below the top; sizes go through dp2px so they
        // scale with screen density.
        LayoutParams gifLayoutParams = new LayoutParams(SizeUtils.dp2px(175), SizeUtils.dp2px(175));
        gifLayoutParams.topMargin = SizeUtils.dp2px(150);
        addView(gif, gifLayoutParams);
        TextView desc = new TextView(context);
        desc.setGravity(Gravity.CENTER);
        desc.setTextSize(12);
        desc.setTextColor(getResources().getColor(R.color.color_c4c4c4));
        desc.setLineSpacing(SizeUtils.dp2px(8), 1);
        desc.setText("正在追踪你投资的平台，背景实力、最新产品、负面预警、最新动态等……");
        LayoutParams descLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.topMargin = SizeUtils.dp2px(11);
        descLayoutParams.leftMargin = SizeUtils.dp2px(45);
        descLayoutParams.rightMargin = descLayoutParams.leftMargin;
        addView(desc, descLayoutParams);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        showTime = System.currentTimeMillis();
    }

    public void hideAfterMinimum() {
        long duration = System.currentTimeMillis() - showTime;
        long minimum = 2000;
        // stay on screen for at least the minimum time before fading out
        if (duration < minimum) {
            // Example: hideAfterMinimum called 500 ms after show waits another 1500 ms before
            // fading.
            postDelayed(this::fadeOut, minimum - duration);
        } else {
            fadeOut();
        }
    }

    private void fadeOut() {
        animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting GONE only after the fade finishes lets the animation play out, then
                // takes the view out of layout and touch handling.
                setVisibility(View.GONE);
            }
        }).start();
    }
}
