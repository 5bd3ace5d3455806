/*
 * Wraps CountDownTimer in one-second steps that report whole seconds left to a Listener. Only one
 * timer runs at a time, because start cancels the previous one first.
 */
package com.fenvanor.common.prefs;

import android.os.CountDownTimer;

/**
 * A seconds countdown: onTick with the seconds left, then onFinish.
 */
public class CountdownController {

    public interface Listener {
        void onTick(long remainingSeconds);

        default void onFinish() {
        }
    }

    private CountDownTimer timer;

    public void start(long seconds, Listener listener) {
        // Cancels a running countdown, so the old listener gets no further ticks.
        stop();
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 2,500 ms left reports 3 and 1 ms left reports 1.
                listener.onTick((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second stop call do nothing.
            timer = null;
        }
    }
}
