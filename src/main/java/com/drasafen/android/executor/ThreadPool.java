/*
 * Holds one shared fixed-size pool created on demand. It has at least two threads, or one per
 * processor when there are more.
 */
package com.drasafen.android.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池，init() 后 execute 提交任务（未 init 时 execute 会先初始化）
 */
public final class ThreadPool {

    private static ExecutorService executor;

    private ThreadPool() {
    }

    /**
     * synchronized so concurrent first calls build only one pool, and a shut-down pool is
     * replaced. On 8 cores the pool has 8 threads; on 1 core it has 2.
     */
    public static synchronized void init() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
    }

    public static void execute(Runnable runnable) {
        if (executor == null) {
            init();
        }
        executor.execute(runnable);
    }
}
