/*
 * Build constants for a release build with debug and logging switched off; as static final
 * primitives and strings they are compile-time constants, copied into every class that reads them.
 */
package com.ralnorio.blackcat;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.imsupercard.blackcat";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "1.2.1";
    public static final String API_BASE_URL = "https://api.service.example/api/v1/";
    public static final boolean ENABLE_LOG = false;
}
