package com.telvodex.commonlibrary.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Per-key fetch timestamps. The repositories only reset a key after a failed fetch; nothing
 * consults the timeout, so it is not kept.
 */
public class RateLimiter<K> {
    private final Map<K, Long> timestamps = new HashMap<>();

    public RateLimiter(int timeout, TimeUnit timeUnit) {
    }

    public synchronized void reset(K key) {
        timestamps.remove(key);
    }
}
