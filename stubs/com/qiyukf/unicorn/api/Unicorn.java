/*
 * Stand-in for the qiyukf Unicorn customer-service SDK (not served): it keeps the user profile it
 * is given, the consultation the app opens and the unread-count listeners; the chat service itself
 * is not rebuilt. It counts as available once initialised, while the device has a network.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {

    private static YSFUserInfo userInfo;
    private static Context context;
    private static ConsultSource serviceSource;
    private static final List<UnreadCountChangeListener> unreadCountListeners = new ArrayList<>();

    private Unicorn() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /**
     * Registers the listener, or with add false removes it. No service sends messages here, so the
     * unread count stays 0 and no listener is called.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            unreadCountListeners.add(listener);
        } else {
            unreadCountListeners.remove(listener);
        }
    }

    public static int getUnreadCountListenerCount() {
        return unreadCountListeners.size();
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isServiceAvailable() {
        if (context == null) {
            return false;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Where the chat screen would open: the source of the consultation is kept.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        serviceSource = source;
    }

    public static ConsultSource getServiceSource() {
        return serviceSource;
    }

    /**
     * The stand-in keeps no chat history or files, so there is nothing to clear.
     */
    public static void clearCache() {
    }
}
