/*
 * Owns two single-thread executors, one for IO and one for events, each created lazily on first
 * use. Every method is synchronized on the instance. Tasks on the same executor run one at a time,
 * in the order they were submitted. Shutting down uses shutdownNow, which discards queued tasks
 * and interrupts running ones; the next execute call then creates a fresh executor.
 */
package com.fenvanor.websocket.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上层线程管理器
 */
public class ExecutorManager {
    private ExecutorService ioExecutor;
    private ExecutorService eventExecutor;

    public synchronized void shutdownAll() {
        shutdownIo();
        shutdownEvent();
    }

    public synchronized void shutdownIo() {
        if (null != ioExecutor) {
            try {
                ioExecutor.shutdownNow();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // The field is cleared even if shutdown throws, so the next executeIo always
                // creates a new executor.
                ioExecutor = null;
            }
        }
    }

    public synchronized void shutdownEvent() {
        if (null != eventExecutor) {
            try {
                eventExecutor.shutdownNow();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                eventExecutor = null;
            }
        }
    }

    public synchronized void executeIo(Runnable runnable) {
        if (null == ioExecutor) {
            // Runs only when no executor exists; a live executor is reused.
            resetIo();
        }
        ioExecutor.execute(runnable);
    }

    public synchronized void executeEvent(Runnable runnable) {
        if (null == eventExecutor) {
            resetEvent();
        }
        eventExecutor.execute(runnable);
    }

    public synchronized void resetIo() {
        // Replaces even a running executor. Tasks still queued on the old one are dropped.
        shutdownIo();
        ioExecutor = Executors.newSingleThreadExecutor();
    }

    public synchronized void resetEvent() {
        shutdownEvent();
        eventExecutor = Executors.newSingleThreadExecutor();
    }
}
