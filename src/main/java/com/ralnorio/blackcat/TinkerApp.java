/*
 * Application entry point that hands startup to the Tinker loader with all patch types enabled,
 * which then starts the application class named by its string.
 */
package com.ralnorio.blackcat;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Tinker 集成的入口
 */
public class TinkerApp extends TinkerApplication {

    public TinkerApp() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.ralnorio.blackcat.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
