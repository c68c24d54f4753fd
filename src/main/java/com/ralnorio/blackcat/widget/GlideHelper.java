/*
 * Static entry points to the Glide singleton: photo cache directory lookups, access to the
 * instance, and test hooks that install or tear it down. The with overloads bind requests to a
 * context, activity, fragment or view. Each one casts Glide's RequestManager to
 * CardRequestManager, which works only when the app's Glide setup creates CardRequestManager
 * instances and otherwise throws ClassCastException.
 */
package com.ralnorio.blackcat.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideHelper {
    private GlideHelper() {
    }

    @Nullable
    public static File getCacheDir(Context context) {
        // Glide returns null when no cache directory can be obtained, hence @Nullable.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context,cacheName);
    }

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    @VisibleForTesting
    public static void setGlide(Glide glide) {
        Glide.init(glide);
    }

    @VisibleForTesting
    public static void resetGlide() {
        // Use between tests so that a later setGlide or getGlide starts from a fresh singleton.
        Glide.tearDown();
    }


    public static CardRequestManager with(Context context) {
        return (CardRequestManager) Glide.with(context);
    }

    public static CardRequestManager with(Activity activity) {
        return (CardRequestManager) Glide.with(activity);
    }

    public static CardRequestManager with(FragmentActivity activity) {
        return (CardRequestManager) Glide.with(activity);
    }

    public static CardRequestManager with(Fragment fragment) {
        return (CardRequestManager) Glide.with(fragment);
    }

    public static CardRequestManager with(android.support.v4.app.Fragment fragment) {
        return (CardRequestManager) Glide.with(fragment);
    }

    public static CardRequestManager with(View view) {
        return (CardRequestManager) Glide.with(view);
    }
}
