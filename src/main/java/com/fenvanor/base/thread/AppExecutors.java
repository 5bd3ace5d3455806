/*
 * Singleton handing out two executors: an IO executor taken from the shared ThreadPools pool, and
 * a main-thread executor backed by one Handler on the main Looper. Both are created lazily on
 * first use. The delayed-post and remove methods go through that same main Handler, so a Runnable
 * posted with postMainDelayed can be cancelled by passing the same instance.
 */
package com.fenvanor.base.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class AppExecutors {

    private Executor mainExecutor;
    private Executor ioExecutor;

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return Holder.instance;
    }

    private void ensureIoExecutor() {
        // The pool's Executor is cached after the first call, so later calls return that same
        // reference.
        if (ioExecutor == null) ioExecutor = ThreadPools.getExecutor().getExecutor();
    }

    private void ensureMainExecutor() {
        if (mainExecutor == null) mainExecutor = new MainThreadExecutor();
    }

    public Executor getIoExecutor() {
        ensureIoExecutor();
        return ioExecutor;
    }

    public Executor getMainExecutor() {
        ensureMainExecutor();
        return mainExecutor;
    }

    public void postMainDelayed(Runnable runnable, long delay) {
        ensureMainExecutor();
        if (mainExecutor instanceof MainThreadExecutor) {
            ((MainThreadExecutor) mainExecutor).postDelayed(runnable, delay);
        }
    }

    public void removeMainCallbacks(Runnable runnable) {
        ensureMainExecutor();
        if (mainExecutor instanceof MainThreadExecutor) {
            ((MainThreadExecutor) mainExecutor).removeCallbacks(runnable);
        }
    }

    private static class MainThreadExecutor implements Executor {

        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void removeCallbacks(Runnable runnable) {
            mainHandler.removeCallbacks(runnable);
        }

        public void postDelayed(Runnable runnable, long delay) {
            mainHandler.postDelayed(runnable, delay);
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            // The main thread is detected by its name. Work submitted from it runs synchronously
            // before execute returns, while other threads only enqueue it.
            if ("main".equals(Thread.currentThread().getName())) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    private static final class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call. Class
         * initialization makes this thread-safe without locking.
         */
        static final AppExecutors instance = new AppExecutors();
    }
}
