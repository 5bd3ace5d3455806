package com.fenvanor.common.prefs;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds down on the main thread: onTick with the seconds left after each second,
 * then onFinish when none are left. stop() cancels what is pending.
 */
public class CountdownController {

    public interface Listener {
        void onTick(long remainSeconds);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable step;

    public void start(long seconds, Listener listener) {
        stop();
        step = new Runnable() {
            long remain = seconds;

            @Override
            public void run() {
                remain--;
                if (remain > 0) {
                    listener.onTick(remain);
                    handler.postDelayed(this, 1000);
                } else {
                    step = null;
                    listener.onFinish();
                }
            }
        };
        handler.postDelayed(step, 1000);
    }

    public void stop() {
        if (step != null) {
            handler.removeCallbacks(step);
            step = null;
        }
    }
}
