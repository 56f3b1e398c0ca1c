/*
 * Holds one process-wide ThreadPoolExecutor behind a lazily created singleton; callers get it with
 * getInstance and hand it tasks through execute.
 */
package com.branefen.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @function: 线程池管理类
 */

public class ThreadPoolManager {
    /**
     * The work queue is an unbounded LinkedBlockingDeque, so once 5 threads exist new tasks wait
     * in the queue, and the executor does not start more threads toward MAX_POOL_SIZE.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 8;
    /**
     * A keep-alive of zero applies only to threads above the core size.
     */
    private static final int KEEP_ALIVE_SECONDS = 0;
    private static volatile ThreadPoolManager instance;
    private ThreadPoolExecutor executor = null;

    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue);
        }
    }

    public static ThreadPoolManager getInstance() {
        // Double-checked locking: the volatile field together with the second null check inside
        // the lock means concurrent first calls construct only one instance.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private void shutdown() {
        executor.shutdown();
    }

}
