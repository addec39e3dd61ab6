package com.org.wal.libs.network.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs network work on a small shared pool of background threads and hands results back to the
 * main thread.
 */
public class RequestQueue {
    private static final int THREAD_POOL_SIZE = 4;

    private static ExecutorService sExecutor = null;

    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private static synchronized ExecutorService getExecutor() {
        if (sExecutor == null) {
            sExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
                private int mCount = 0;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "RequestQueue-" + (++mCount));
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return sExecutor;
    }

    /** Runs the task on a background thread. */
    public void add(Runnable task) {
        getExecutor().execute(task);
    }

    /** Runs the task on the main thread. */
    public void deliver(Runnable task) {
        mDelivery.post(task);
    }
}
