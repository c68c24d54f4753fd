/*
 * Stand-in for the Getui push SDK's client (not served): it gives this installation a client id,
 * made once and kept, and keeps the alias this device is bound to, which is what the push service
 * would address its messages to.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private String alias;

    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientId", clientId).apply();
        }
    }

    /**
     * Null until initialize has run.
     */
    public String getClientid(Context context) {
        return clientId;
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
