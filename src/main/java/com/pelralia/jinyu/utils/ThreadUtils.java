package com.pelralia.jinyu.utils;

import java.util.concurrent.ExecutorService;

/**
 * Thread pool helpers.
 */
public class ThreadUtils {

    /** Stops the executor: queued tasks are dropped and running ones interrupted. Null is skipped. */
    public static void shutdownExecutor(ExecutorService executor) {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }
}
