package com.ralnorio.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.ralnorio.base.AppConfig;
import com.ralnorio.base.prefs.AppSettings;
import com.baoyz.treasure.Treasure;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.UUID;

public class ViewFocusUtils {

    /**
     * An intent for the class; outside an activity it starts a new task.
     */
    public static Intent createIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static String uuid;

    /**
     * The install's id, made once and kept in the app settings. Every request's headers read it,
     * so the settings are looked up only the first time.
     */
    public static synchronized String getUuid() {
        if (uuid == null) {
            AppSettings settings = Treasure.get(AppConfig.getContext(), AppSettings.class);
            uuid = settings.getUuid();
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                settings.setUuid(uuid);
            }
        }
        return uuid;
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public static void hideSoftInput(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    public static void clearFocus(EditText editText) {
        editText.clearFocus();
        hideSoftInput(editText);
    }
}
