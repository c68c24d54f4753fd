/*
 * Animated 200dp sun on a horizon: a filled, outlined circle with eight rotating rays, a line just
 * below its centre, and two dots sliding side to side. onSizeChanged builds every paint, the
 * geometry and two AlphaAnimations that serve only as clocks, so it must run before onDraw. onDraw
 * reads each animation's 0 to 1 alpha at the frame's drawing time, turns the values into a
 * rotation angle and a dot offset, and asks for the next frame. The view therefore redraws
 * continuously while shown, and anything below the clip rectangle, which ends 8dp under the
 * centre, stays hidden.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * @describe 太阳的view
 */

public class SunView extends View {
    private Paint linePaint;
    private Paint dotPaint;
    private Paint rayPaint;
    private Paint fillPaint;

    /**
     * 太阳的半径
     */
    private float sunRadius;
    /**
     * 组件中心位置
     */
    private int center;
    /**
     * 左边的点
     */
    private PointF leftDot;
    /**
     * 中心点
     */
    private PointF centerDot;
    /**
     * 可视区域
     */
    private Rect clipRect;

    /**
     * Fraction of one full ray turn, from 0 to 1, refreshed every frame.
     */
    private float rotationProgress;
    /**
     * Fraction of the dot slide distance, rising to 1 and falling back.
     */
    private float slideProgress;

    private float rayInnerRadius;
    private float rayOuterRadius;

    private Transformation transformation;
    /**
     * 旋转动画
     */
    private AlphaAnimation rotateAnimation;
    /**
     * 滑动动画
     */
    private AlphaAnimation slideAnimation;

    public SunView(Context context) {
        super(context);
    }

    public SunView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs and always asks for a 200dp square.
        setMeasuredDimension((int) dpToPx(200), (int) dpToPx(200));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //直线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#C8C8C8"));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2F));

        //底部点画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.parseColor("#C8C8C8"));
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStrokeWidth(dpToPx(6F));

        //太阳画笔
        rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rayPaint.setColor(Color.parseColor("#C8C8C8"));
        rayPaint.setStyle(Paint.Style.STROKE);
        rayPaint.setStrokeWidth(dpToPx(2.5F));

        /*
          填充画笔
         */
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#FFF2CB"));
        fillPaint.setStyle(Paint.Style.FILL);

        /*
          计算设置半径与可视区域起始坐标
         */
        sunRadius = dpToPx(45);
        // At density 2 the view is 400px square, so center is 200, sunRadius 90, the left dot sits
        // at x 146 and the clip ends at y 216.
        center = Math.min(w, h) / 2;
        leftDot = new PointF(center - sunRadius * 0.6F, center);
        centerDot = new PointF(center, center);
        // Clipping 8dp below the centre hides the lower half of the sun and any ray pointing down,
        // with the horizon line on the clip's bottom edge.
        clipRect = new Rect(0, 0, w, (int) (center + dpToPx(8)));


        //设置射线内圆半径与外圆半径
        rayInnerRadius = sunRadius + dpToPx(10);
        // At density 2 the rays run from 110px to 134px out from the centre, clear of the 90px
        // sun.
        rayOuterRadius = rayInnerRadius + dpToPx(12);

        transformation = new Transformation();
        //准备旋转动画
        rotateAnimation = new AlphaAnimation(0, 1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // Linear and restarting, so progress climbs from 0 to 1 and jumps back: one ray turn every
        // five seconds.
        rotateAnimation.setDuration(5000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // START_ON_FIRST_FRAME: the clock starts at the first getTransformation call.
        rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);

        //准备滑动动画
        slideAnimation = new AlphaAnimation(0, 1);
        // REVERSE with infinite repeats makes progress go 0 to 1 and back to 0, each leg lasting
        // 1000 ms.
        slideAnimation.setRepeatMode(Animation.REVERSE);
        slideAnimation.setRepeatCount(Animation.INFINITE);
        slideAnimation.setDuration(1000);
        slideAnimation.setInterpolator(new LinearInterpolator());
        slideAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            /*
          获取动画进度并刷新自身
         */
            long time = getDrawingTime();
            // Both animations are sampled at the same drawing time, and alpha is read right after
            // each call, so one Transformation object serves both.
            rotateAnimation.getTransformation(time, transformation);
            rotationProgress = transformation.getAlpha();

            slideAnimation.getTransformation(time, transformation);
            slideProgress = transformation.getAlpha();
            // Schedules the next frame; without it the picture would freeze after one draw.
            postInvalidateOnAnimation();

        //设置可视区域
        canvas.clipRect(clipRect);
        canvas.drawCircle(center, center, sunRadius, fillPaint);
        canvas.drawCircle(center, center, sunRadius, rayPaint);
        canvas.drawLine(clipRect.left, clipRect.bottom, clipRect.right, clipRect.bottom, linePaint);

        drawRays(canvas);
    /*
      绘制底部的两个点
     */
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        final int saveCount = canvas.save();
        // At full progress the shift equals the gap between the dots, 54px at density 2, so the
        // left dot reaches the centre dot's place and the centre dot moves the same distance
        // right.
        canvas.translate((centerDot.x - leftDot.x) * slideProgress, 0);
        canvas.drawPoint(leftDot.x, leftDot.y, dotPaint);
        canvas.drawPoint(centerDot.x, centerDot.y, dotPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void drawRays(Canvas canvas) {
        final int saveCount = canvas.save();

        //设置旋转
        canvas.rotate(rotationProgress * 360, center, center);
        // Eight rays 45 degrees apart; cos and sin are subtracted from the centre, so angle 0
        // points left and 90 degrees points straight up.
        int rayCount = 8;
        float rayStep = (float) (Math.PI * 2 / rayCount);

        for (int i = 0; i < rayCount; i++) {
            final float rayAngle = i * rayStep;

            final float rayStartX = center - (float) Math.cos(rayAngle) * rayInnerRadius;
            final float rayStartY = center - (float) Math.sin(rayAngle) * rayInnerRadius;
            final float rayEndX = center - (float) Math.cos(rayAngle) * rayOuterRadius;
            final float rayEndY = center - (float) Math.sin(rayAngle) * rayOuterRadius;
            // Rays use the 2dp round-capped line paint; rayPaint only outlines the sun.
            canvas.drawLine(rayStartX, rayStartY, rayEndX, rayEndY, linePaint);
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * dp转pixels
     */
    private float dpToPx(float dp) {
        // Uses the current display density, so 200dp becomes 400px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
