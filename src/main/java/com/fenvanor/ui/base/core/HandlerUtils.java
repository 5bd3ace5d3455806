/*
 * Backs HandlerHost methods with one static main-thread Handler. Every posted Runnable is tagged
 * with the host as its token, so removeCallbacks clears that host's pending work without touching
 * other hosts.
 */
package com.fenvanor.ui.base.core;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Default implementations for {@link HandlerHost}, backed by the shared main-thread {@link Handler}.
 */
public final class HandlerUtils {

  public static Handler getMainHandler(HandlerHost host) {
    return HandlerHost.mainHandler;
  }

  public static boolean postAtTime(
      HandlerHost host, Runnable runnable, long uptimeMillis) {
    return HandlerHost.mainHandler.postAtTime(runnable, host, uptimeMillis);
  }

  public static boolean postDelayed(HandlerHost host, Runnable runnable, long delayMillis) {
        // Negative delays are clamped, so -50 posts at the current uptime. The call goes through
        // host.postAtTime, so a host override still applies.
        long delay = (delayMillis < 0) ? 0 : delayMillis;
    return host.postAtTime(runnable, SystemClock.uptimeMillis() + delay);
  }

  public static void removeCallbacks(HandlerHost host) {
    HandlerHost.mainHandler.removeCallbacksAndMessages(host);
  }
}
