/*
 * A FrameLayout that clips its children to a rounded rectangle and strokes a border along that
 * outline. The constructor reads border width, corner radius and colour from attributes.
 * onSizeChanged builds the shared bounds and clip path, and dispatchDraw uses them, so drawing
 * depends on a size change having come first.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralnorio.base.R;

/**
 * 圆角FrameLayout
 */
public class RoundLayout extends FrameLayout {

    /**
     * Used for both the clip path and the border stroke.
     */
    float cornerRadius;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;
    Path clipPath;
    private RectF bounds;

    public RoundLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);

            // Defaults are a 0.5 dp border and a 5 dp radius; at density 2 these become 1 px and
            // 10 px. Without attributes both stay 0 and the colour stays the paint's default.
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundLayout_border_width, dpToPx(0.5f));
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundLayout_round_radius, dpToPx(5f));

            borderPaint.setColor(typedArray.getColor(R.styleable.RoundLayout_border_color, getResources().getColor(R.color.color_c4c4c4)));

            typedArray.recycle();
        }
        borderPaint.setStrokeWidth(borderWidth);


    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = canvas.save();
        // Children are clipped to the path; the border is drawn after the restore so the clip does
        // not cut it.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
        // Inset by half the stroke so the centred stroke stays inside the view; e.g. a 2 px border
        // on 100 x 50 gives bounds from 1,1 to 99,49.
        bounds.inset(borderWidth / 2, borderWidth / 2);
        clipPath = new Path();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    public void setCornerRadius(int cornerRadius) {
        // The border and, once sized, the clip path take the new radius at once.
        this.cornerRadius = cornerRadius;
        // Before the first size change there is no path yet, and onSizeChanged will build it with
        // the new radius.
        if (clipPath != null) {
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        invalidate();
    }
}
