/*
 * Runs the app's own startup inside Tinker's DefaultApplicationLike. onCreate stores the
 * Application in a static field and then sets up configuration, preferences, utilities, logging,
 * customer service and push, in that order. The Application is stored first, since the calls below
 * take it and other code reaches it through getInstance. It also sets a Bugly upgrade listener
 * that reports available upgrades on the RxBus.
 */
package com.ralnorio.blackcat;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.baoyz.treasure.Treasure;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.qiyukf.unicorn.api.Unicorn;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.prefs.GsonPrefsConverterFactory;
import com.ralnorio.blackcat.user.model2.UpgradeAvailableEvent;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * The application's code, loaded by TinkerApp under this name. It sets up what the screens read
 * before the first one opens.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class App extends DefaultApplicationLike {

    /**
     * Set only in onCreate, so getInstance returns null until the application has been created.
     */
    private static Application instance;

    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = getApplication();
        com.ralnorio.base.AppConfig.init(instance);
        // Copies this package's AppConfig.DEBUG into the base module's separate AppConfig flag.
        com.ralnorio.base.AppConfig.isDebug = AppConfig.DEBUG;
        Treasure.setConverterFactory(new GsonPrefsConverterFactory());
        Utils.init(instance);
        // When logging is turned off in the config, XLog is set to LogLevel.NONE and drops every
        // message.
        XLog.init(AppConfig.ENABLE_LOG ? LogLevel.ALL : LogLevel.NONE);
        Unicorn.init(instance);
        com.ralnorio.push.core.PushManager.init(instance);
        // MainActivity opens the upgrade screen on this event.
        Beta.upgradeListener = (ret, upgradeInfo, isManual, isSilence) -> {
            // Only a result that carries upgradeInfo posts the event; a null result posts nothing.
            if (upgradeInfo != null) {
                RxBus.getInstance().post(new UpgradeAvailableEvent());
            }
        };
    }
}
