/*
 * Wraps a SmartRefreshLayout created in code behind RefreshView and forwards the layout's pull
 * callbacks to a single RefreshListener. MasterRefreshHeader draws the header as a ring of dots.
 * While the user pulls, onPullingDown sets how much of the ring is drawn. Between onStartAnimator
 * and onFinish, onDraw instead drives the angle and a rotation from an endlessly reversing alpha
 * animation, and it schedules a new frame on every draw.
 */
package com.ralnorio.base.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * SmartRefreshLayout刷新封装
 *
 */
public class SmartRefreshDelegate implements OnRefreshListener, RefreshView {
    /**
     * Created once in the constructor and never replaced; callers reach it through getRefreshView
     * to place it in their hierarchy.
     */
    private SmartRefreshLayout layout;
    /**
     * Null until setOnRefreshListener is called; onRefresh checks it, so pulls made before then
     * only run the header animation.
     */
    private RefreshListener refreshListener;

    /**
     * Passes this as the OnRefreshListener, so onRefresh below forwards pulls to refreshListener.
     */
    public SmartRefreshDelegate(@NonNull Context context) {
        layout = new SmartRefreshLayout(context);
        layout.setRefreshHeader(new MasterRefreshHeader(context));
        layout.setEnableLoadmore(false); //是否启用上拉加载功能
        layout.setOnRefreshListener(this);

    }

    /**
     * 设置刷新状态
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            layout.autoRefresh();
        } else {
            layout.finishRefresh();
        }
    }

    /**
     * 设置是否可刷新
     */
    @Override
    public void setEnabled(boolean enabled) {
        layout.setEnableRefresh(enabled);
    }

    /**
     * 添加子视图
     */
    @Override
    public void addChildView(View child) {
        layout.addView(child);
    }

    @Override
    public ViewGroup getRefreshView() {
        return layout;
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        // Passing null turns forwarding off, because onRefresh skips a null listener.
        this.refreshListener = refreshListener;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 自定义刷新样式
     */
    static class MasterRefreshHeader extends View implements RefreshHeader {

        /**
         * Scales pull percent to degrees, so a pull percent of 1.0 draws the full ring.
         */
        private static final int FULL_CIRCLE_DEGREES = 360;

        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Flipped on every repeat of the alpha animation and reset to false in onStartAnimator;
         * onDraw rotates the canvas only while it is false.
         */
        private boolean flashVisible;
        /**
         * Set in onStartAnimator and cleared in onFinish; onDraw uses it to choose between the
         * animated angle and the angle set by pulling.
         */
        private boolean refreshing;

        /**
         * Built in onInitialized; drawDots reads its centre and size, so onInitialized has to run
         * before the header draws.
         */
        private RectF arcBounds;
        private float currentAngle;
        private float overflowAngle;

        private Path path;

        private AlphaAnimation alphaAnimation;
        private final Transformation transformation;
        /**
         * The dots are spread over currentAngle, so at 360 degrees they are 36 degrees apart; dot
         * 0 sits at 0 degrees and dot 9 at 324, so the ring never closes on itself.
         */
        private int dotCount = 10;

        public MasterRefreshHeader(Context context) {
            super(context);

            // A round cap with a 2dp stroke makes each drawPoint call render as a round dot 2dp
            // across.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ConvertUtils.dp2px(2));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.parseColor("#9E9E9E"));

            path = new Path();

            transformation = new Transformation();
            // Runs alpha 1 to 0 and then back up to 1, 800ms per leg. On the first leg
            // flashVisible is false, so the ring shrinks from 360 to 0 degrees while it rotates
            // through a full turn. After the repeat it regrows from 0 to 360 without rotating.
            alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    flashVisible = !flashVisible;
                }
            });
            alphaAnimation.setDuration(800);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        }

        @Override
        public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
            // Example: a percent of 0.5 gives 180 degrees; a percent of 1.2 gives 432, which is
            // clamped to 360 with 72 kept in overflowAngle.
            currentAngle = FULL_CIRCLE_DEGREES * percent;

            if (currentAngle > FULL_CIRCLE_DEGREES) {
                overflowAngle = currentAngle - FULL_CIRCLE_DEGREES;
                currentAngle = FULL_CIRCLE_DEGREES;
            } else {
                overflowAngle = 0f;
            }
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 高度固定为60dp
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ConvertUtils.dp2px(60), MeasureSpec.EXACTLY));
        }

        @Override
        public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

        }

        @Override
        public void onInitialized(RefreshKernel kernel, int headerHeight, int extendHeight) {
            // A square headerHeight on each side, centred horizontally, then inset by 18dp on
            // every side; with a 60dp header this leaves a 24dp square, a ring with a radius of
            // 12dp.
            arcBounds = new RectF(
                    getMeasuredWidth() / 2 - headerHeight / 2,
                    0f,
                    getMeasuredWidth() / 2 + headerHeight / 2,
                    headerHeight);

            int arcMargin = ConvertUtils.dp2px(18);

            arcBounds.inset(arcMargin, arcMargin);

        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
            refreshing = true;
            // The animation is rewound, and its start time is set with System.currentTimeMillis
            // because onDraw samples it with that same clock, so each refresh begins at alpha 1
            // with the full ring.
            alphaAnimation.reset();
            flashVisible = false;
            alphaAnimation.setStartTime(System.currentTimeMillis());
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            // Once this is cleared, onDraw stops scheduling frames, and the ring keeps the last
            // animated angle until the next pull updates it.
            refreshing = false;
            return 0;
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(@ColorInt int... colors) {
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.save();

            if (refreshing) {
                // Asks for another frame on each draw while refreshing, which keeps the animation
                // loop running until onFinish clears the flag.
                postInvalidateOnAnimation();
                alphaAnimation.getTransformation(System.currentTimeMillis(), transformation);

                if (!flashVisible) {
                    // Rotates about the ring's centre by up to a full turn as alpha falls, for
                    // example by -180 degrees at alpha 0.5.
                    canvas.rotate(-360f * (1f - transformation.getAlpha()), arcBounds.centerX(), arcBounds.centerY());
                }

                // Overrides the pull-driven angle on every frame while refreshing.
                currentAngle = FULL_CIRCLE_DEGREES * transformation.getAlpha();
            }

            drawContent(canvas);

            canvas.restore();
        }

        private void drawContent(Canvas canvas) {
            drawDots(canvas);
        }

        private void drawDots(Canvas canvas) {
            // Converts degrees to radians and divides by the dot count, so 360 degrees gives about
            // 0.628 radians between dots.
            float angleBetweenDots = (float) (Math.PI / 180 * currentAngle / dotCount);

            for (int dotIndex = 0; dotIndex < dotCount; dotIndex++) {
                float angle = dotIndex * angleBetweenDots;
                float x0 = (float) Math.cos(angle) * arcBounds.height() / 2f + arcBounds.centerX();
                // y subtracts the sine because screen y grows downwards, which places successive
                // dots counter-clockwise from the right of the centre.
                float y0 = arcBounds.centerY() - (float) Math.sin(angle) * arcBounds.width() / 2f;
                canvas.drawPoint(x0, y0, paint);
            }

        }
    }
}
