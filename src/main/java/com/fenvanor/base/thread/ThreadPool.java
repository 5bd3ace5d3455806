/*
 * Wraps one ThreadPoolExecutor built lazily from the sizes given at construction. The pool is
 * rebuilt when it has been shut down or terminated, so getExecutor returns a pool that was not
 * shut down when checked.
 */
package com.fenvanor.base.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    private final int corePoolSize;        // 核心线程数
    private final int maximumPoolSize;    // 最大线程数
    private final long keepAliveTime;    // 生存时间
    private volatile ThreadPoolExecutor executor; // 线程池
    private final AtomicInteger threadCounter = new AtomicInteger(0);        // 线程创建统计

    ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    /**
     * 线程池不存在或已关闭时重新创建
     */
    private void ensureExecutor() {
        // Double-checked creation. The lock is the ThreadPool class, so all instances share it,
        // and the volatile field lets the unlocked first check see a fully built pool.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (ThreadPool.class) {
                if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                    return;
                }

                // keepAliveTime is read in milliseconds.
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // Threads beyond the core count start only once these 128 slots are full. With the
                // maximum threads busy and the queue full, DiscardPolicy below drops the task
                // without an exception.
                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
                ThreadFactory threadFactory = new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        // The counter lives in the instance, so numbering continues where it
                        // stopped when the pool is rebuilt.
                        return new Thread(runnable, "Fenvanor-thread-" + threadCounter.getAndIncrement());
                    }
                };
                RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
                executor = new ThreadPoolExecutor(corePoolSize,
                        maximumPoolSize,
                        keepAliveTime,
                        unit,
                        workQueue,
                        threadFactory,
                        handler);
            }
        }
    }

    public Executor getExecutor() {
        ensureExecutor();
        return executor;
    }

}
