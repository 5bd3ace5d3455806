/*
 * Sends network log calls to the logger held by NetworkManager on one background thread, so
 * callers do not wait on printing. Each public method checks the log-enabled flag on the calling
 * thread and returns at once when logging is off. Otherwise it queues a task that builds a tag and
 * calls the matching print method. The logger is fetched when the task runs, not when it is
 * queued.
 */
package app.http;

import app.core.http.request.RequestTask;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncLogger {
    /**
     * One worker thread and an unbounded queue run messages one at a time, in the order they were
     * submitted. Tasks the pool rejects, for example after shutdown, are silently dropped by
     * DiscardPolicy.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
            Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Runs on the worker thread and adds the owner's simple class name to the base tag. For
     * example, base "Net" and an owner of class MainActivity give "Net MainActivity". A null task
     * yields the base tag alone.
     */
    private static String describeTask(final RequestTask<?> task) {
        final String base = NetworkManager.getInstance().getLogTag();
        if (task == null) return base;
        return base + " " + task.getOwner().getClass().getSimpleName();
    }

    public static void logDebug(final RequestTask<?> task, final String msg) {
        if (!NetworkManager.getInstance().isLogEnabled()) return;
        executor.execute(() -> NetworkManager.getInstance().getLogger().printDebug(describeTask(task), msg));
    }

    public static void logTagged(final RequestTask<?> task, final String label, final String body) {
        if (!NetworkManager.getInstance().isLogEnabled()) return;
        executor.execute(() -> NetworkManager.getInstance().getLogger().printTagged(describeTask(task), label, body));
    }

    public static void logRequestEnd(final RequestTask<?> task) {
        if (!NetworkManager.getInstance().isLogEnabled()) return;
        executor.execute(() -> NetworkManager.getInstance().getLogger().printRequestEnd(describeTask(task)));
    }

    public static void logMessage(final RequestTask<?> task, final String msg) {
        if (!NetworkManager.getInstance().isLogEnabled()) return;
        executor.execute(() -> NetworkManager.getInstance().getLogger().printMessage(describeTask(task), msg));
    }

    public static void logStackTrace(final RequestTask<?> task, final StackTraceElement[] trace) {
        if (!NetworkManager.getInstance().isLogEnabled()) return;
        executor.execute(() -> NetworkManager.getInstance().getLogger().printStackTrace(describeTask(task), trace));
    }

    public static void logException(final RequestTask<?> task, final Throwable t) {
        if (!NetworkManager.getInstance().isLogEnabled()) return;
        executor.execute(() -> NetworkManager.getInstance().getLogger().printException(describeTask(task), t));
    }
}
