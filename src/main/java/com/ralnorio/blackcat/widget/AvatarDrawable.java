/*
 * Draws a rounded-corner avatar: a background drawable, optionally a line of white text near the
 * bottom, and a thin grey border. The constructor picks the background and default sizes, and the
 * setters convert dp to pixels. onBoundsChange, reached through setBounds, works out the inset
 * content rectangle, the clip path and the text position. draw then clips to that path, draws the
 * content and strokes the border over the clip edge, so bounds must be set before the first draw.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.ralnorio.blackcat.R;

public class AvatarDrawable extends Drawable {


    private final Drawable background;
    private String text;
    /**
     * 裁剪用的圆角路径
     */
    private Path clipPath;
    private float borderWidth;
    private Paint borderPaint;
    /**
     * 是否存在文字
     */
    private boolean hasText;
    private RectF contentBounds;
    private float textX;
    private float textY;
    private TextPaint textPaint;
    private Rect textBounds = new Rect();
    private float cornerRadius;

    public AvatarDrawable(Context context) {
        this(context, null);
    }

    /**
     * * 有文字和无文字的背景是不一样的
     */

    public AvatarDrawable(Context context, String text) {
        this.text = text;
        // A null or empty text counts as no text, which selects the no-text background and skips
        // all text layout and drawing.
        hasText = !TextUtils.isEmpty(text);
        background = context.getResources().getDrawable(hasText ? R.drawable.bg_avatar_with_text : R.drawable.bg_avatar_no_text);
        /*初始化默认的边框宽度*/
        borderWidth = SizeUtils.dp2px(0.5f);
        cornerRadius = SizeUtils.dp2px(10);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(context.getResources().getColor(R.color.color_d2d2d2));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * 设置圆像角
     */

    public AvatarDrawable setCornerRadius(float cornerRadius) {
        // Takes dp; the new radius reaches the clip path only at the next onBoundsChange.
        this.cornerRadius = SizeUtils.dp2px(cornerRadius);
        return this;
    }

    public AvatarDrawable setBorderWidth(float borderWidth) {
        // Takes dp. The stroke takes it now; like the corner radius, the inset and clip path take
        // it only at the next onBoundsChange.
        this.borderWidth = SizeUtils.dp2px(borderWidth);
        borderPaint.setStrokeWidth(this.borderWidth);
        return this;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        //切割圆角矩形
        final int saveCount = canvas.save();
        // The clip limits background and text to the rounded shape; restoring before the border
        // keeps the outer half of the stroke from being cut off along the path.
        canvas.clipPath(clipPath);
        drawContent(canvas);
        canvas.restoreToCount(saveCount);
        canvas.drawRoundRect(contentBounds, cornerRadius, cornerRadius, borderPaint);
    }

    /**
     * @param canvas 绘制内容
     */
    protected void drawContent(Canvas canvas) {
        // Its bounds are the full drawable bounds, so whatever it paints beyond the rounded path
        // is removed by the clip.
        background.draw(canvas);
        if (hasText) {
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    /**
     * 设置边界的时候，也要设置边界范围
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        background.setBounds(getBounds());
        //原point
        contentBounds = new RectF(getBounds());
        //down to boder point
        contentBounds.inset(borderWidth / 2, borderWidth / 2);
        //圆角裁剪路径
        clipPath = new Path();
        clipPath.addRoundRect(contentBounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
        if (hasText) {
            // Integer division: bounds 100px high give a 25px text size.
            textPaint.setTextSize(bounds.height() / 4);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Centres the measured glyph box horizontally; both terms are measured from the canvas
            // origin, not from bounds.left.
            textX = contentBounds.width() / 2 - textBounds.width() / 2;
            //计算坐标的偏移量  取高度的1/2的中位置
            textY = contentBounds.height() - ((bounds.height() / 2.6f - borderWidth - textBounds.height()) / 2);
        }

    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    /**
     * @return 半透明
     */
    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded corners is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        // Drawable.setBounds calls onBoundsChange only when the bounds actually differ, so passing
        // the same bounds again keeps the earlier layout.
        super.setBounds(bounds);

    }


}
