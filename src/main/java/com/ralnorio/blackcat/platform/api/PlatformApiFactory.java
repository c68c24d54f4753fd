/*
 * Builds a PlatformApi proxy from the Retrofit instance that RetrofitProvider returns for the
 * fixed API base URL.
 */
package com.ralnorio.blackcat.platform.api;

import com.ralnorio.base.network.RetrofitProvider;

public class PlatformApiFactory {
    public static PlatformApi createApi() {
        return RetrofitProvider
                .getRetrofit("https://api.tracker.example/api/v1/")
                .create(PlatformApi.class);
    }
}
