/*
 * Stand-in for the Getui push SDK's service keeper (not served): there is no push service to keep
 * alive, so the activity it is handed is left as it is.
 */
package com.igexin.sdk;

import android.app.Activity;

public class GTServiceManager {

    private static final GTServiceManager instance = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return instance;
    }

    public void onActivityCreate(Activity activity) {
    }
}
