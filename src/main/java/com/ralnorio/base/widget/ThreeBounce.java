/*
 * Draws three filled dots side by side that pulse in turn as a loading indicator. Each dot's
 * radius is a fixed maximum scaled by its own animator, which runs from 0 to 1 and back without
 * end; the second and third start 240 and 480 milliseconds later. The animators start when the
 * view is attached and are cancelled when it is detached. Every animation frame invalidates the
 * view, so onDraw reads the new fractions.
 */
package com.ralnorio.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.ConvertUtils;

public class ThreeBounce extends View {

    private Paint paint;
    private float width = 0;
    private float height = 0;
    /**
     * Largest dot radius, 6 dp converted to pixels; the animated fraction scales it down to zero.
     */
    private int dotRadius = ConvertUtils.dp2px(6);
    private ValueAnimator firstAnimator, secondAnimator, thirdAnimator;

    public ThreeBounce(Context context) {
        this(context, null);
    }

    public ThreeBounce(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeBounce(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ffd600"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept for onDraw, which places the dots from the measured size.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into three equal cells with a dot centred in each, so a 300-pixel
        // width gives centres at 50, 150 and 250. onDraw needs the animators, which the attach
        // handler creates.
        float itemWidth = width / 3;

        float scale = (float) firstAnimator.getAnimatedValue();
        canvas.drawCircle(itemWidth / 2, height / 2, scale * dotRadius, paint);

        scale = (float) secondAnimator.getAnimatedValue();
        canvas.drawCircle(itemWidth / 2 + itemWidth, height / 2, scale * dotRadius, paint);

        scale = (float) thirdAnimator.getAnimatedValue();
        canvas.drawCircle(itemWidth / 2 + itemWidth * 2, height / 2, scale * dotRadius, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimators();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimators();
    }

    private void stopAnimators() {
        cancelAnimator(firstAnimator);
        cancelAnimator(secondAnimator);

        cancelAnimator(thirdAnimator);
    }

    public void startAnimators() {
        // Stopping first keeps repeated calls from leaving old animators running and redrawing.
        stopAnimators();
        firstAnimator = createAnimator();
        firstAnimator.start();

        secondAnimator = createAnimator();
        secondAnimator.setStartDelay(240);
        secondAnimator.start();
        thirdAnimator = createAnimator();
        thirdAnimator.setStartDelay(480);
        thirdAnimator.start();
    }

    private ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // Each half-cycle lasts 500 ms, so with REVERSE a full grow and shrink takes one second.
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            invalidate();
        });
        return animator;
    }

    public void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            // Null is skipped, so stopping before the first start does nothing.
            clearAnimation();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
        }
    }
}
