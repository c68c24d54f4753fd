/*
 * Adds device identification headers to every outgoing request, plus a token header when
 * AccountManager holds one.
 */
package com.ralnorio.base.network;

import android.os.Build;

import com.ralnorio.base.AppConfig;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.util.ViewFocusUtils;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends, so a header of the same name already on the request is kept alongside
        // the new one.
        Request original = chain.request();
        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("UUID", ViewFocusUtils.getUuid())
                .addHeader("appVer", "" + ViewFocusUtils.getAppVersion(AppConfig.getContext()))
                .addHeader("OSType", "1")
                .addHeader("OSVer", "" + Build.VERSION.SDK_INT);
        // With no stored token the header is left out rather than sent empty.
        if (AccountManager.getInstance().getToken() != null) {
            requestBuilder.addHeader("token", AccountManager.getInstance().getToken());
        }
        Request request = OkHttp3Instrumentation.build(requestBuilder);
        return chain.proceed(request);
    }
}
