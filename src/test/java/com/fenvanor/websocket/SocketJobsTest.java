/*
 * Drives the push socket through network changes. Each test starts a signed-in app through
 * AppDriver and waits until the backend's push side sees the user connected. It then feeds lost
 * and available signals to the callbacks registered with Robolectric's ConnectivityManager. A
 * listener on the EventBus records SOCKET_CONNECTED events as "event:data" strings, so a reconnect
 * can be told apart from the first connect. The await helper pumps the main looper while it polls,
 * so work posted there keeps running.
 */
package com.fenvanor.websocket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenvanor.login.AppDriver;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;
import com.fenvanor.websocket.utils.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SocketJobsTest {
    private AppDriver app;
    private String kim;
    /**
     * A thread-safe list, since events may be added from another thread while await polls it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final EventListener listener = (event, data) -> events.add(event + ":" + data);

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Registered before the app starts, so the first connect is captured too; a test that
        // needs only later events clears the list first.
        EventBus.getInstance().register(listener, EventID.SOCKET_CONNECTED);
        // a stored sign-in: the app's start opens the push socket with its session
        app.startSignedIn("kim@example.com");
        kim = app.backend.login.account("kim@example.com").id;
        // The socket opens asynchronously after start, so every test begins from a live
        // connection.
        await(() -> app.push.isConnected(kim));
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(listener);
        app.stop();
    }

    private static void await(BooleanSupplier done) {
        // A two-minute limit; each pass runs the main looper's pending tasks and then sleeps 20
        // ms, so background threads progress while posted callbacks still run.
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void lostConnectionReconnectsWhenNetworkComesBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Network network = ShadowNetwork.newInstance(1);
        // Going offline is shown both ways: the active network info becomes null and every
        // registered callback gets onLost, so checks that read either one agree.
        shadow.setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            callback.onLost(network);
        }
        await(() -> !app.push.isConnected(kim));
        // Drops the first connect's event, so the later check passes only on a new
        // SOCKET_CONNECTED whose data prints as nothing, giving "SOCKET_CONNECTED:".
        events.clear();
        // Puts back the saved online info before onAvailable, so code that reads the active
        // network then sees it online.
        shadow.setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        await(() -> app.push.isConnected(kim) && events.contains("SOCKET_CONNECTED:"));
    }

    @Test
    public void theAppKnowsItIsOfflineOnceTheNetworkIsLost() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        Network network = ShadowNetwork.newInstance(1);
        // Validated Wi-Fi capabilities, handed to the monitor directly rather than through the
        // connectivity service.
        android.net.NetworkCapabilities wifi = new android.net.NetworkCapabilities.Builder()
                .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI).build();
        com.fenvanor.ui.network.NetworkMonitor monitor = com.fenvanor.ui.network.NetworkMonitor.getInstance();
        monitor.onCapabilitiesChanged(network, wifi);
        assertTrue(monitor.isConnected());
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadow.setActiveNetworkInfo(null);
        monitor.onLost(network);
        org.junit.Assert.assertFalse(monitor.isConnected());
        // Puts the active network info back as it was before the test.
        shadow.setActiveNetworkInfo(online);
    }

    @Test
    public void otherNetworkLostKeepsSocket() {
        // Waits on SocketManager's own state rather than the backend's view of the connection.
        await(() -> SocketManager.getInstance().isConnected());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Only a network with id 2 is reported lost while the active network info stays
            // online, and the assertion requires the socket to remain connected.
            callback.onLost(ShadowNetwork.newInstance(2));
        }
        assertTrue(SocketManager.getInstance().isConnected());
    }
}
