package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory {
    private static final Map<String, ExecutorService> pools = new HashMap<>();

    private ExecutorServiceFactory() {
    }

    /** One fixed pool per key, made on the first call; later sizes are ignored. */
    public static synchronized ExecutorService getThreadPool(String key, int size) {
        ExecutorService pool = pools.get(key);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(size);
            pools.put(key, pool);
        }
        return pool;
    }
}
