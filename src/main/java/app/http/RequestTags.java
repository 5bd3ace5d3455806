package app.http;

import android.os.Handler;
import android.os.Looper;

/** Tags that tie requests to their owner for cancelling, and the main-thread handler of the stack. */
public final class RequestTags {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestTags() {
    }

    /** A string is its own tag; any other object is tagged by its class and identity. */
    public static String getTag(Object target) {
        if (target == null) return null;
        if (target instanceof String) return (String) target;
        return target.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(target));
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
