/*
 * Builds an IndustryApi implementation from the shared Retrofit instance for the fixed API base
 * URL.
 */
package com.ralnorio.blackcat.industry.api;

import com.ralnorio.base.network.RetrofitProvider;

public class IndustryApiProvider {

    public static IndustryApi getApi() {
        return RetrofitProvider.getRetrofit("https://api.newsapp.example/api/v1/")
                .create(IndustryApi.class);
    }
}
