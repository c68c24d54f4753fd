/*
 * Stand-in for the Getui push SDK's client (not served): it keeps the alias this device is bound
 * to, which is what the push service would address its messages to.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    /**
     * isSelf: only this device gives up the alias.
     */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    public String getAlias() {
        return alias;
    }
}
