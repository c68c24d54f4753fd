package com.ralnorio.base.network;

import com.ralnorio.base.AppConfig;
import com.ralnorio.base.util.AmountUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit of each API: one OkHttp client with the app headers and gzipped bodies, Gson,
 * and RxJava 1 Observables that run on the io scheduler, deliver on the main thread and pass their
 * errors to ErrorHandler, a reply with a session code included.
 */
public class RetrofitProvider {

    /**
     * The hosts of the base URLs handed in here; AppConfig.apiHost replaces them.
     */
    private static final Set<String> apiHosts = Collections.synchronizedSet(new HashSet<>());
    private static OkHttpClient client;

    public static Retrofit getRetrofit(String baseUrl) {
        apiHosts.add(HttpUrl.get(baseUrl).host());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new SessionCallAdapterFactory())
                .build();
    }

    /**
     * Also for absolute URLs on the API hosts, such as article PDFs.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(RetrofitProvider::toApiHost)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new GzipRequestInterceptor())
                    .build();
        }
        return client;
    }

    private static Response toApiHost(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl host = AppConfig.apiHost == null ? null : HttpUrl.get(AppConfig.apiHost);
        if (host != null && apiHosts.contains(request.url().host())) {
            request = request.newBuilder()
                    .url(request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build())
                    .build();
        }
        return chain.proceed(request);
    }

    /**
     * A reply whose code is 300, 358 or 388 ends the session, so it goes on as an ApiException.
     */
    private static Object checkSession(Object body) {
        if (body instanceof ApiResponse) {
            int code = AmountUtils.parseInt(((ApiResponse) body).getCode());
            if (code == ApiResponse.CODE_ERROR || code == ApiResponse.CODE_RELOGIN || code == ApiResponse.CODE_FORBIDDEN) {
                throw new ApiException((ApiResponse) body);
            }
        }
        return body;
    }

    private static class SessionCallAdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory rxJava = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            CallAdapter<Object, ?> adapter = (CallAdapter<Object, ?>) rxJava.get(returnType, annotations, retrofit);
            if (adapter == null || getRawType(returnType) != Observable.class) {
                return adapter;
            }
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    return ((Observable<Object>) adapter.adapt(call))
                            .map(RetrofitProvider::checkSession)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext(ErrorHandler.create());
                }
            };
        }
    }
}
