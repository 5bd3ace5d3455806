package com.fenvanor.ui.click;

import android.os.SystemClock;

/**
 * Cross-component rapid click guard.
 * Returns true when called within 500 ms of the last accepted click.
 */
public class ClickGuard {
    private static long lastClickTime = 0;
    
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click leaves lastClickTime alone, so taps at 0, 300 and 600 ms accept the
        // first and third.
        boolean between = (now - lastClickTime) < 500L;
        if (!between) lastClickTime = now;
        return between;
    }
}
