/*
 * Adds a disk cache in front of a network Observable for cacheable requests. The cache key is the
 * lowercase MD5 of the URL, with form parameters appended for small POST forms. When caching
 * applies, a cached item is emitted first if present and still fresh, followed by the network
 * items. Each network item is written back with a timestamp, and with an enabled policy only the
 * first item passes. Every transformer shares one lazily opened DiskLruCache holding two values
 * per entry: the JSON at index 0 and the save time in millis at index 1. AccountManager.logout
 * deletes the cache through clearDiskCache.
 */
package com.ralnorio.base.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;
import com.ralnorio.base.AppConfig;
import com.ralnorio.base.util.CacheDirUtils;
import com.ralnorio.base.util.ViewFocusUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import rx.Observable;
import rx.Subscriber;

public class ResponseCacheTransformer<T> implements Observable.Transformer<T, T> {

    /**
     * Static and shared by all instances; openDiskCache creates it lazily and clearDiskCache drops
     * it.
     */
    private static DiskLruCache diskCache;
    private static final HashMap<String, Object> memoryKeys = new HashMap<>();
    private final Request request;
    private final String cacheKey;
    private final CachePolicy policy;
    private final Type responseType;

    private ResponseCacheTransformer(CachePolicy policy,
            Request request,
            Type responseType) {
        this.policy = policy;
        this.request = request;
        this.responseType = responseType;
        // Computed once here, after request is assigned; calling it before that assignment would
        // always give null and disable caching.
        cacheKey = computeCacheKey();
    }

    public static <T> Observable.Transformer<T, T> create(
            @NonNull CachePolicy policy, @NonNull Request request, @NonNull Type responseType) {
        return new ResponseCacheTransformer<>(policy, request, responseType);
    }

    @Override
    public Observable<T> call(Observable<T> upstream) {
        // Both checks are needed: a second-page form request has a key, but shouldUseCache rejects
        // it.
        if (shouldUseCache() && !TextUtils.isEmpty(cacheKey)) {
            // 先发出磁盘缓存中的有效数据，再发出网络数据，并把网络数据写入缓存
            upstream = Observable.concat(Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            emitCached((Subscriber<? super T>) o);
                        }

                        public void emitCached(Subscriber<? super T> subscriber) {
                            DiskLruCache cache = openDiskCache();
                            if (cache != null) {
                                try (DiskLruCache.Snapshot snapshot = cache.get(cacheKey)) {
                                    if (snapshot != null) {
                                        boolean valid = true;
                                        // A validMillis of zero or less makes entries never
                                        // expire. Example: with validMillis 60000 and an entry
                                        // saved 90000 ms ago, 90000 > 60000, so nothing is emitted
                                        // from cache.
                                        if (policy.getValidMillis() > 0) {
                                            long cachedTime = Long.parseLong(snapshot.getString(1));
                                            valid =
                                                    (System.currentTimeMillis() - cachedTime) <= policy.getValidMillis();
                                        }
                                        if (valid) {
                                            String cachedStr = snapshot.getString(0);
                                            subscriber.onNext(new Gson().fromJson(cachedStr, responseType));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any read or parse failure of the stored time or JSON is
                                    // logged and treated as a miss.
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                            // Completes on hit, miss or failure, so concat always moves on to the
                            // network source.
                            subscriber.onCompleted();
                        }
                    })
                            .filter(o ->
                                    o != null

                            ),
                    upstream.doOnNext(o -> {
                        try {
                            DiskLruCache cache = openDiskCache();
                            if (cache != null) {
                                // edit returns null while another edit of the same key is open,
                                // and that write is then skipped.
                                DiskLruCache.Editor editor = cache.edit(cacheKey);
                                if (editor != null) {
                                    editor.set(0, new Gson().toJson(o));
                                    // The save time read back by the freshness check above.
                                    editor.set(1, String.valueOf(System.currentTimeMillis()));
                                    editor.commit();
                                }
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }));

            if (policy.isEnabled()) {
                // On a hit, first() takes the cached item and unsubscribes, so the network is
                // never subscribed; on a miss it takes the first network item. Without it, a hit
                // yields the cached item and then the fresh one. If neither source emits, first()
                // signals NoSuchElementException.
                upstream = upstream.first();
            }
        }
        return upstream;
    }

    /**
     * GET always qualifies. POST qualifies with no body or an empty one, or with a form under 512
     * bytes that is not paging.
     */
    private boolean shouldUseCache() {
        boolean useCache = false;
        if (request != null) {
            if ("GET".equalsIgnoreCase(request.method())) {
                useCache = true;
            } else if ("POST".equalsIgnoreCase(request.method())) {
                RequestBody body = request.body();
                try {
                    if (body == null || body.contentLength() == 0) {
                        useCache = true;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    useCache = false;
                }
                if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) body;
                    if (formBody.contentLength() < 512) {
                        useCache = true;
                        // 翻页请求（第二页及以后）不走缓存
                        for (int i = 0; i < formBody.size(); i++) {
                            String name = formBody.name(i);
                            // Example: pageNo=2 or times=3 disables caching, while pageNo=1 keeps
                            // it.
                            if (("pageNo".equals(name) || "times".equals(name))
                                    && Integer.parseInt(formBody.value(i)) > 1) {
                                useCache = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return useCache;
    }

    /**
     * Follows the method checks of shouldUseCache: GET uses the full URL, an empty POST uses the
     * URL alone, and a small POST form uses URL?params. Example: a form pageNo=1 sent to /list
     * hashes "/list?pageNo=1" after the host. Any other request gets a null key, which disables
     * caching.
     */
    private String computeCacheKey() {
        String url = null;
        String cacheKey = null;
        if (request != null) {
            if ("GET".equalsIgnoreCase(request.method())) {
                url = request.url().toString();
            }
            if ("POST".equalsIgnoreCase(request.method())) {
                RequestBody body = request.body();
                try {
                    if (body == null || body.contentLength() == 0) {
                        url = request.url().toString();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) body;
                    if (formBody.contentLength() < 512) {
                        try {
                            Buffer buffer = new Buffer();
                            body.writeTo(buffer);
                            // The form-encoded body as written on the wire, such as a=1&b=2.
                            String params = buffer.readString(Charset.defaultCharset());
                            url = request.url().toString() + '?' + params;
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
        }
        if (url != null) {
            // Lowercase hex MD5 gives a 32-character key that uses only characters DiskLruCache
            // accepts in keys.
            cacheKey = EncryptUtils.encryptMD5ToString(url).toLowerCase();
        }
        return cacheKey;
    }

    /**
     * Synchronized so concurrent streams open one shared cache; a closed cache, such as after
     * delete, is reopened.
     */
    private static synchronized DiskLruCache openDiskCache() {
        DiskLruCache cache = null;
        if (diskCache == null || diskCache.isClosed()) {
            try {
                diskCache = DiskLruCache.open(CacheDirUtils.getCacheFile(AppConfig.getContext(), "response"),
                        ViewFocusUtils.getAppVersion(AppConfig.getContext()), 2, 10 * 1024 * 1024);
                cache = diskCache;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            cache = diskCache;
        }
        return cache;
    }

    public static void clearDiskCache() {
        try {
            // delete closes the cache and removes all its files; any failure is logged.
            openDiskCache().delete();
            // Reset so the next openDiskCache creates a fresh cache.
            diskCache = null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
