package com.ralnorio.base.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation for avatars and thumbnails: centre crop, corners rounded by size (dp), and
 * a border of the given colour and width (dp) drawn over the edge when the width is above 0.
 */
public class AvatarTransformation extends BitmapTransformation {
    private static final String ID = "com.ralnorio.base.image.transform.AvatarTransformation";

    private final int size;
    private int borderColor;
    private float borderWidth;

    public AvatarTransformation(int size) {
        this.size = size;
    }

    public AvatarTransformation setBorder(int color, float width) {
        this.borderColor = color;
        this.borderWidth = width;
        return this;
    }

    /**
     * Ends the setup chain; the transformation is ready as it stands.
     */
    public AvatarTransformation build() {
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int radius = SizeUtils.dp2px(size);
        Bitmap result = TransformationUtils.roundedCorners(pool, cropped, radius);
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(SizeUtils.dp2px(borderWidth));
            borderPaint.setColor(borderColor);
            // The stroke is centred on its path, so the path is inset by half the width.
            RectF bounds = new RectF(0, 0, result.getWidth(), result.getHeight());
            bounds.inset(borderPaint.getStrokeWidth() / 2, borderPaint.getStrokeWidth() / 2);
            new Canvas(result).drawRoundRect(bounds, radius, radius, borderPaint);
        }
        return result;
    }

    private String getKey() {
        return ID + "(" + size + "," + borderColor + "," + borderWidth + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AvatarTransformation && getKey().equals(((AvatarTransformation) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getKey().getBytes(CHARSET));
    }
}
