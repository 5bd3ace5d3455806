/*
 * Holds one eagerly created LifecycleOwner whose LifecycleRegistry receives ON_PAUSE when no
 * activity is resumed and ON_STOP when none is started. The constructor is private, so the static
 * instance is the only object. The delayed runnable dispatches pause before stop, and stop also
 * needs pauseSent to be true, so in that path ON_STOP cannot come before ON_PAUSE.
 */
package com.fenvanor.common.process;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private int startedActivityCount = 0;
    private int resumedActivityCount = 0;

    /**
     * Both flags start true, as if pause and stop had already been sent before any activity
     * counted.
     */
    private boolean pauseSent = true;
    private boolean stopSent = true;

    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    private final Runnable delayedPauseRunnable = new Runnable() {
        @Override
        public void run() {
            // Pause runs first because it sets pauseSent, which the stop check below needs before
            // it sends ON_STOP.
            dispatchPauseIfNeeded();
            dispatchStopIfNeeded();
        }
    };

    void dispatchPauseIfNeeded() {
        if (resumedActivityCount == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    void dispatchStopIfNeeded() {
        if (startedActivityCount == 0 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            stopSent = true;
        }
    }

    ProcessObserver observer = new ProcessObserver() {
    };

    private ProcessLifecycleOwner() {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
