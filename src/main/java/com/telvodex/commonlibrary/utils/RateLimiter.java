package com.telvodex.commonlibrary.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Remembers when each key was last fetched, so that a fetch can wait out the timeout.
 */
public class RateLimiter<K> {
    private final Map<K, Long> timestamps = new HashMap<>();
    private final long timeout;

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    public synchronized void reset(K key) {
        timestamps.remove(key);
    }
}
