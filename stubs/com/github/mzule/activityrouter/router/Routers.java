/*
 * Stand-in for ActivityRouter's entry point (the library is not served). It resolves a route URL
 * such as blackcat://platform/detail?id=7 against the @Router annotations of the activities that
 * the manifest declares, puts the query parameters into extras by their declared type, adds the
 * raw URL, and starts the activity.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Routers {

    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    private Routers() {
    }

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    public static boolean open(Context context, Uri uri) {
        Intent intent = resolve(context, uri);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static Intent resolve(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String route = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        while (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        for (Class<?> activity : declaredActivities(context)) {
            Router router = activity.getAnnotation(Router.class);
            if (router != null && Arrays.asList(router.value()).contains(route)) {
                Intent intent = new Intent(context, activity);
                for (String key : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(key);
                    if (Arrays.asList(router.intParams()).contains(key)) {
                        intent.putExtra(key, Integer.parseInt(value));
                    } else if (Arrays.asList(router.booleanParams()).contains(key)) {
                        intent.putExtra(key, Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
                intent.putExtra(KEY_RAW_URL, uri.toString());
                return intent;
            }
        }
        return null;
    }

    /**
     * Routes are found at each call by loading every activity the manifest declares and reading
     * its annotation, whereas ActivityRouter looks them up in a mapping class that its annotation
     * processor generates at build time.
     */
    private static List<Class<?>> declaredActivities(Context context) {
        List<Class<?>> classes = new ArrayList<>();
        try {
            ActivityInfo[] infos = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : infos == null ? new ActivityInfo[0] : infos) {
                try {
                    classes.add(Class.forName(info.name));
                } catch (ClassNotFoundException e) {
                    // declared but not in this build
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package: nothing to route to
        }
        return classes;
    }
}
