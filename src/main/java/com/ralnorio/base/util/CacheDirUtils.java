package com.ralnorio.base.util;

import android.content.Context;

import java.io.File;

public class CacheDirUtils {

    /**
     * A folder of that name in the app's cache dir, made if missing.
     */
    public static File getCacheFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
