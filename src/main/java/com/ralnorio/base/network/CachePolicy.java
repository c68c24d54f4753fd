package com.ralnorio.base.network;

/**
 * How ResponseCacheTransformer treats a cached response.
 */
public interface CachePolicy {

    /**
     * How long a cached response stays valid; zero or less means no expiry.
     */
    long getValidMillis();

    /**
     * True to answer from a valid cache alone, without the network response.
     */
    boolean isEnabled();
}
