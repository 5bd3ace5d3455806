package com.fenvanor.websocket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.PushSocketServer;

@RunWith(RobolectricTestRunner.class)
public class SocketJobsTest {
    private PushSocketServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final EventListener listener = (event, data) -> events.add(event + ":" + data);

    @Before
    public void setUp() throws Exception {
        server = new PushSocketServer((userId, token) -> "42".equals(userId) && "tok 42".equals(token), "s1"::equals);
        server.start();
        EventBus.getInstance().register(listener, EventID.SOCKET_CONNECTED, EventID.TASK_CENTER);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(listener);
        SocketManager.getInstance().release();
        server.stop();
    }

    private void connect() {
        // the form SessionCookieJar.buildSessionUrl gives: imWssUrl + session, url-encoded token, userId
        SocketManager.getInstance().init(RuntimeEnvironment.getApplication(), server.url() + "session=s1&token=tok+42&userId=42");
        await(() -> server.isConnected("42") && events.contains("SOCKET_CONNECTED:"), 10_000);
    }

    private static void await(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void connectsWithSessionAndTokenHeartbeatsAndDeliversPushedCommand() {
        connect();
        SocketManager.getInstance().switchHeartbeat(true);
        await(() -> server.heartbeats("42") >= 1, 5_000);
        String pushId = server.report("42", 85, Collections.singletonMap("coins", 10));
        await(() -> events.contains("TASK_CENTER:{\"coins\":10}") && server.isAcked(pushId), 5_000);
        assertTrue(SocketManager.getInstance().isConnected());
    }

    @Test
    public void lostConnectionReconnectsWhenNetworkComesBack() {
        connect();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Network network = ShadowNetwork.newInstance(1);
        shadow.setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            callback.onLost(network);
        }
        await(() -> !server.isConnected("42"), 5_000);
        events.clear();
        shadow.setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        await(() -> server.isConnected("42") && events.contains("SOCKET_CONNECTED:"), 20_000);
    }
}
