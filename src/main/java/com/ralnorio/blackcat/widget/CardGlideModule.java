/*
 * Sets Glide's app-wide defaults when Glide is built: a disk cache of 50,000,000 bytes in a folder
 * under the app's internal cache directory, and a default decode format chosen from the device's
 * low-memory flag at that moment.
 */
package com.ralnorio.blackcat.widget;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * <p>
 * 描述用途:  自定义的glide配置（磁盘缓存与内存图片质量）
 */
public final class CardGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 磁盘缓存，约50MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_example_app", 50 * 1000 * 1000));
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {  //设置内存图片质量
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // lowMemory is read once, here, so the format becomes a default that individual
            // requests can still override; RGB_565 takes 2 bytes per pixel against 4 for
            // ARGB_8888, so an 800x600 image needs 960,000 bytes instead of 1,920,000.
            builder.setDefaultRequestOptions(RequestOptions.formatOf(memoryInfo.lowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888));
        }
    }

}
