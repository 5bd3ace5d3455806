/*
 * Robolectric tests of the named LiveData bus, a single-delivery LiveData and the app executors.
 * Each test drives a hand-made lifecycle owner or real threads, then checks what reached the
 * observers or which thread ran the work.
 */
package com.fenvanor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.fenvanor.base.livedatabus.LiveDataBus;
import com.fenvanor.base.livedatabus.LiveDataWrapper;
import com.fenvanor.base.livedatabus.SingleLiveData;
import com.fenvanor.base.thread.AppExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    /**
     * Lifecycle owner pinned to a chosen state, so a test can observe as a resumed or destroyed
     * component without an activity.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner(Lifecycle.State state) {
            registry.setCurrentState(state);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void busDeliversToLiveOwnerOnlyAndOnlyNewValues() {
        LiveDataWrapper<String> bus = LiveDataBus.getDefault().getOrCreateWrapper("event");
        // Set before anyone observes; the expected ["after"] below shows this older value is not
        // replayed to new observers.
        bus.setValue("before");
        List<String> live = new ArrayList<>();
        List<String> dead = new ArrayList<>();
        Owner liveOwner = new Owner(Lifecycle.State.RESUMED);
        Owner deadOwner = new Owner(Lifecycle.State.CREATED);
        // Moved on to DESTROYED; the assertion below expects nothing to reach this owner.
        deadOwner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        bus.observe(liveOwner, live::add);
        bus.observe(deadOwner, dead::add);

        bus.setValue("after");

        assertEquals(List.of("after"), live);
        assertTrue(dead.isEmpty());
        // A second lookup of the key must return the same wrapper, so publishers and subscribers
        // on one name share it.
        assertEquals(bus, LiveDataBus.getDefault().getOrCreateWrapper("event"));
    }

    @Test
    public void singleLiveDataDeliversOnceToOneObserver() {
        SingleLiveData<String> data = new SingleLiveData<>();
        List<String> got = new ArrayList<>();
        Owner owner = new Owner(Lifecycle.State.RESUMED);
        data.observe(owner, got::add);
        // Two distinct method references on one owner; the expected [a, b] holds each value once,
        // so only one registration may receive.
        data.observe(owner, got::add);

        data.setValue("a");
        data.setValue("b");

        assertEquals(List.of("a", "b"), got);
    }

    @Test
    public void executorsRunOnIoAndPostBackToMain() throws Exception {
        AtomicReference<String> ioThread = new AtomicReference<>();
        AtomicReference<Thread> mainThread = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        AppExecutors executors = AppExecutors.getInstance();

        executors.getIoExecutor().execute(() -> {
            ioThread.set(Thread.currentThread().getName());
            // Posted from the IO thread to the main executor; it stays queued until the main
            // looper is idled below.
            executors.getMainExecutor().execute(() -> mainThread.set(Thread.currentThread()));
            latch.countDown();
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // Runs the queued main-thread task so mainThread is set before the checks.
        ShadowLooper.idleMainLooper();

        // The message shows the actual thread name on failure; the prefix ties the task to the
        // app's IO pool.
        assertTrue(ioThread.get(), ioThread.get().startsWith("Fenvanor-thread-"));
        assertNotEquals(Looper.getMainLooper().getThread().getName(), ioThread.get());
        assertEquals(Looper.getMainLooper().getThread(), mainThread.get());
    }
}
