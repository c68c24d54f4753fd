/*
 * Turns strings into navigation. open sends a URL to WebActivity, to the activity router, or to
 * the system through an ACTION_VIEW intent. The route helpers prefix ROUTE_SCHEME before calling
 * open. UrlBuilder collects URL-encoded query parameters and appends them to a route when opened.
 */
package com.ralnorio.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ralnorio.base.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class UrlRouter {

    public static final String KEY_SOURCE = "source";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_REDIRECT_URI = "redirect_uri";
    public static final String KEY_DATA = "data";
    public static final String KEY_ID = "id";


    public static final String ROUTE_SCHEME = "blackcat";

    public static void init(Context context) {
    }

    public static boolean open(Context context, String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            try {
                if (urlString.startsWith("http")) {
                    WebActivity.start(context, urlString);
                    return true;
                }
                if (urlString.startsWith(ROUTE_SCHEME)) {
                    Routers.open(context, urlString);
                    return true;
                }
                if (urlString.startsWith("intent://")) {
                    Intent intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                    Routers.open(context, intent.getData());
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return false;
    }

    public static boolean isAppLink(String url) {
        // Null gives false; any other string not starting with "http" gives true.
        return url != null && !url.startsWith("http");
    }

    public static class HomeRoutes {
        public static final String HOME = "home";
        public static final String HOME_TAB_0 = "home?tab=0";
        public static final String HOME_TAB_1 = "home?tab=1";
    }

    public static void openRoute(Context context, String route) {
        open(context, toRouteUrl(route));
    }

    public static void openWithRedirect(Context context, String route, String redirectUri) {
        open(context, toRouteUrl(route) + querySeparator(route) + "redirect_uri=" + redirectUri);
    }

    public static void openWithSource(Context context, String route, String source) {
        open(context, toRouteUrl(route) + querySeparator(route) + "source=" + source);
    }

    /**
     * "&" when the URL already has a query, such as "home?tab=0", else "?".
     */
    private static String querySeparator(String url) {
        return url.contains("?") ? "&" : "?";
    }

    public static String toRouteUrl(String urlRoute) {
        if (TextUtils.isEmpty(urlRoute) || !urlRoute.startsWith("http")) {
            return ROUTE_SCHEME + "://" + urlRoute;
        }
        return urlRoute;
    }

    /**
     * Cuts at the first '?', so "home?tab=1" gives "home"; null comes back as null.
     */
    public static String stripQuery(String url) {
        if (url != null) {
            int idx = url.indexOf('?');
            if (idx >= 0) {
                url = url.substring(0, idx);
            }
        }
        return url;
    }

    public static class DebugRoutes {

        public static final String DEBUG = "debug";
        public static final String DEBUG_ROUTER = "debug/router";

    }


    public static class UrlBuilder {

        String url;
        /**
         * A HashMap, so parameters come out in no fixed order. It stays null until a parameter is
         * accepted.
         */
        Map<String, String> params;
        Context context;

        public UrlBuilder(Context context) {
            this.context = context;
        }

        public UrlBuilder setRoute(String route) {
            url = toRouteUrl(route);
            return this;
        }

        /**
         * Pairs with an empty key or value are dropped. Values are URL-encoded but keys are not,
         * and a repeated key keeps its last value.
         */
        public UrlBuilder param(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put(key, EncodeUtils.urlEncode(value));
            }
            return this;
        }

        public UrlBuilder param(String key, int value) {
            return param(key, String.valueOf(value));
        }

        public UrlBuilder param(String key, boolean value) {
            return param(key, String.valueOf(value));
        }

        public void open() {
            if (params != null) {
                StringBuilder sbParams = new StringBuilder();
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    sbParams.append(key).append("=").append(value).append("&");
                }
                if (sbParams.length() > 0) {
                    // Drops the trailing '&' left by the loop.
                    sbParams.deleteCharAt(sbParams.length() - 1);
                    url += querySeparator(url) + sbParams.toString();
                }
            }
            UrlRouter.open(context, url);
        }

    }
}
