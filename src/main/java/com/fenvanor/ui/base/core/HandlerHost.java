package com.fenvanor.ui.base.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules Runnables on the shared main-thread {@link Handler}, using the host as token so that
 * its pending callbacks can be removed together.
 */
public interface HandlerHost {

  /**
   * Main-thread Handler.
   */
    Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * @return Main looper Handler.
   */
    Handler getHandler();

  /**
   * Schedules a Runnable on the main Handler at the given uptime.
   *
   * @param runnable Task to execute.
   * @param uptimeMillis Uptime at which to run the task.
   * @return true if the Runnable was successfully queued.
   */
    boolean postAtTime(Runnable runnable, long uptimeMillis);

  /**
   * Cancels all pending scheduled tasks.
   */
    void release();

  /**
   * Delays the execution of a Runnable by delayedMillis milliseconds.
   *
   * @param runnable      Task to execute.
   * @param delayedMillis Delay in milliseconds.
   * @return true if the Runnable was successfully queued.
   */
    boolean postDelayed(Runnable runnable, long delayedMillis);
}
