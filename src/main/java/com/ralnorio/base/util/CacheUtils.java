package com.ralnorio.base.util;

import android.content.Context;

import com.ralnorio.base.AppConfig;
import com.ralnorio.base.network.ResponseCacheTransformer;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders, the internal and the external one.
 */
public class CacheUtils {

    private static final CacheUtils instance = new CacheUtils();

    public static CacheUtils getInstance() {
        return instance;
    }

    /**
     * In megabytes with one decimal, e.g. "1.5M".
     */
    public String getCacheSize() {
        long size = 0;
        for (File dir : getCacheDirs()) {
            size += getSize(dir);
        }
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    /**
     * The response cache is closed through its owner first, so it reopens empty.
     */
    public void clearCache() {
        ResponseCacheTransformer.clearDiskCache();
        for (File dir : getCacheDirs()) {
            deleteContents(dir);
        }
    }

    private File[] getCacheDirs() {
        Context context = AppConfig.getContext();
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private long getSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }

    private void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}
