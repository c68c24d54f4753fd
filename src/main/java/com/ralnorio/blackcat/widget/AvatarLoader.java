/*
 * Supplies Glide request options that crop images into rounded avatars. Each option looks up an
 * AvatarTransformation in a static map keyed by size, border colour and border width, creating and
 * storing one on a miss. Requests with identical settings therefore reuse one transformation
 * instance. loadAvatar also attaches AvatarDrawable placeholders: the placeholder never shows
 * text, while the error drawable shows the given text when it is non-empty. The other options fix
 * some arguments and forward to loadAvatar or loadImage.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.graphics.Color;

import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;
import com.ralnorio.base.image.transform.AvatarTransformation;
import com.ralnorio.blackcat.R;

import java.util.HashMap;
import java.util.Map;

public class AvatarLoader {
    private AvatarLoader() {
    }

    /*通过hashmap缓存*/
    private static final Map<CacheKey, AvatarTransformation> cache = new HashMap<>();

    @GlideOption
    public static void loadAvatar(RequestOptions builder, Context context,
                                  int size, int borderColor, float borderWidth, String text) {
        AvatarDrawable avatar = new AvatarDrawable(context, text)
                .setCornerRadius(size).setBorderWidth(borderWidth);
        AvatarDrawable placeHolder = new AvatarDrawable(context)
                .setCornerRadius(size).setBorderWidth(borderWidth);
        CacheKey cacheKey = new CacheKey(size, borderColor, borderWidth);
        AvatarTransformation avatarTransformation =cache.get(cacheKey);

        if (avatarTransformation == null) {
            avatarTransformation = new AvatarTransformation(size).setBorder(borderColor, borderWidth);
            cache.put(cacheKey, avatarTransformation);
        }

        builder.transform(avatarTransformation).placeholder(placeHolder).error(avatar);
    }

    /****
     * @param builder     请求参数
     * @param size        尺寸大小
     * @param borderColor 边框颜色
     */
    @GlideOption
    public static void loadAvatarDefaultBorder(RequestOptions builder, Context context, int size,
                                               int borderColor, String text) {
        loadAvatar(builder, context, size, borderColor, 0.5f, text);
    }

    @GlideOption
    public static void loadAvatarGrayBorder(RequestOptions builder, Context context, int size, String text) {
        loadAvatarDefaultBorder(builder, context, size, context.getResources().getColor(R.color.color_dcdcdc), text);
    }

    @GlideOption
    public static void loadPlainImage(RequestOptions builder, int size) {
        // A width of -1 fails the borderWidth > 0 test in loadImage, so this gives a borderless
        // transformation cached under size, -1, -1.
        loadImage(builder, size, -1, -1);
    }

    @GlideOption
    public static void loadLightGrayImage(RequestOptions builder, int size) {
        loadImage(builder, size, Color.parseColor("#ececec"), 0.5f);
    }

    @GlideOption
    public static void loadImage(RequestOptions builder, int size, int borderColor, float borderWidth) {
        CacheKey cacheKey = new CacheKey(size, borderColor, borderWidth);
        AvatarTransformation avatarTransformation = cache.get(cacheKey);
        if (avatarTransformation == null) {
            // Zero or negative widths build a transformation without a border, though the colour
            // still takes part in the cache key.
            if (borderWidth > 0) {
                avatarTransformation = new AvatarTransformation(size).setBorder(borderColor, borderWidth).build();
            } else {
                avatarTransformation = new AvatarTransformation(size).build();
            }
            cache.put(cacheKey, avatarTransformation);
        }
        builder.transform(avatarTransformation);
    }

    private static class CacheKey {
        int size;
        int borderColor;
        float borderWidth;

        public CacheKey(int size, int borderColor, float borderWidth) {
            this.size = size;
            this.borderColor = borderColor;
            this.borderWidth = borderWidth;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (size != cacheKey.size) return false;
            if (borderColor != cacheKey.borderColor) return false;
            // Float.compare treats 0.0f and -0.0f as different and NaN as equal to itself, unlike
            // ==.
            return Float.compare(cacheKey.borderWidth, borderWidth) == 0;

        }


        @Override
        public int hashCode() {
            int result = size;
            result = 31 * result + borderColor;
            // Both zeros hash to 0 here because -0.0f != +0.0f is false, so equal keys still share
            // a hash.
            result = 31 * result + (borderWidth != +0.0f ? Float.floatToIntBits(borderWidth) : 0);
            return result;
        }
    }
}
