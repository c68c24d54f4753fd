/*
 * Checks the order in which ResponseCacheTransformer emits a cached value and a network value for
 * the same request. Each call uses a CachePolicy with 60 seconds of validity and picks its own
 * enabled flag.
 */
package com.ralnorio.base.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.Request;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ResponseCacheTransformerTest {

    private static CachePolicy policy(boolean enabled) {
        return new CachePolicy() {
            @Override
            public long getValidMillis() {
                return 60000;
            }

            @Override
            public boolean isEnabled() {
                return enabled;
            }
        };
    }

    @Test
    public void cachedResponseComesBeforeTheNetworkOne() {
        // Starts from an empty disk cache so the first call finds nothing stored.
        ResponseCacheTransformer.clearDiskCache();
        Request request = new Request.Builder().url("http://127.0.0.1/api/v1/list").build();
        // Trace: with nothing stored, only the network value "first" comes out. The next call
        // emits the stored "first" ahead of the new "second". With the policy enabled and the
        // entry under 60 s old, only the cached "second" is emitted, and the network value "third"
        // is not.
        assertEquals(Collections.singletonList("first"), Observable.just("first")
                .compose(ResponseCacheTransformer.<String>create(policy(false), request, String.class))
                .toList().toBlocking().single());
        assertEquals(Arrays.asList("first", "second"), Observable.just("second")
                .compose(ResponseCacheTransformer.<String>create(policy(false), request, String.class))
                .toList().toBlocking().single());
        assertEquals(Collections.singletonList("second"), Observable.just("third")
                .compose(ResponseCacheTransformer.<String>create(policy(true), request, String.class))
                .toList().toBlocking().single());
    }
}
