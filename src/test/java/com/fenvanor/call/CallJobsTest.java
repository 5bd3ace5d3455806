package com.fenvanor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.http.LoadingController;
import app.http.NetworkManager;

import backend.BackendServer;
import backend.CallRoutes;
import backend.PushSocketServer;

import com.alibaba.android.arouter.core.ServiceDoubles;
import com.fenvanor.call.business.CallEventListener;
import com.fenvanor.call.business.CallManager;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.server.ReleaseServer;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.ILiveRoomService;
import com.fenvanor.nim.AppStart;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.ui.click.ClickGuard;
import com.netease.nimlib.ImServer;

import com.fenvanor.zego.data.ZegoStreamData;
import im.zego.zegoexpress.ZegoExpressEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** One-to-one calls and quick match, with the backend replacement and ImServer playing the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class CallJobsTest {

    private static final String ME = "10001";
    private static final String PEER = "20001";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private BackendServer server;
    private PushSocketServer push;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        HttpsConfig.apiBaseUrl = server.baseUrl();
        push = new PushSocketServer((userId, token) -> true, session -> true);
        push.start();
        HttpsConfig.imWssUrl = push.url();
        NetworkManager.with(new OkHttpClient()).setServer(new ReleaseServer()).apply();
        NetworkManager.getInstance().setHeader("Authorization", server.issueToken(ME));
        LoadingController.getInstance().setLoadingView(new LoadingController.LoadingView() {
            @Override public void show() { }
            @Override public void dismiss() { }
        });
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = ME;
        LoginInfoManager.saveLoginInfo(me);
        AppStart.once(app);
        // the live part's room service is not in the build yet: a recording double answers "not in a room"
        ServiceDoubles.register(ILiveRoomService.class, "/live_service/live");
        // signed in on the IM as the app does after sign-in
        ImServer.get().registerAccount(ME, "tok-" + ME);
        RespResult<?>[] login = new RespResult[1];
        AppRouter.getNimService().fetchImToken(ME, "tok-" + ME).observeForever(r -> login[0] = r);
        await(() -> login[0] != null);
        server.media.setCoins(ME, 1000);
        server.media.setCoins(PEER, 1000);
        // the double-tap guard keeps the last tap's clock time, and each test's clock starts anew
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        server.stop();
        SocketManager.getInstance().release();
        push.stop();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The other user's own client calling the API. */
    private void peerCalls(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", server.issueToken(PEER));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** A plain screen of the app on top, as the profile or chat page would be. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    @Test
    public void outgoingVideoCallRingsTheCalleeAndHangupEndsIt() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        screens.add(host);
        AppRouter.getCallService().startCall(PEER, TriggerScene.P2P_CHAT_PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.get().getSupportFragmentManager().findFragmentByTag("CallDialogFragment").requireView()
                .findViewById(com.fenvanor.chat.R.id.chat_call_video_tv).performClick();
        await(() -> CallManager.getInstance().isInCall());
        assertTrue(CallManager.getInstance().isCaller());
        assertTrue(CallManager.getInstance().isVideoCall());
        CallRoutes.MediaCall call = server.media.active(ME);
        assertNotNull(call);
        assertEquals(PEER, call.callee);
        assertTrue(server.media.pushes.stream().anyMatch(p -> p[0].equals(PEER) && p[1].contains("600")));

        CallManager.getInstance().hangup();
        await(() -> call.ended);
        assertTrue(CallManager.getInstance().isIdle());
    }

    @Test
    public void incomingCallAnsweredJoinsTheChannelAndPeerHangupOpensTheScorePage() throws Exception {
        // the app is in front (a call in the background only notifies)
        screens.add(Robolectric.buildActivity(Host.class).setup());
        AppRouter.getCallService();
        List<String> remoteStreams = new ArrayList<>();
        CallManager.getInstance().addListener(new CallEventListener() {
            @Override
            public void onStreamsAdded(String roomId, List<ZegoStreamData> streams) {
                for (ZegoStreamData s : streams) remoteStreams.add(s.getUserID() + "/" + s.getStreamID());
            }
        });
        peerCalls("/im/media/call?toUserId=" + ME + "&type=3");
        await(() -> CallManager.getInstance().isWaiting());
        assertFalse(CallManager.getInstance().isCaller());
        CallRoutes.MediaCall call = server.media.active(ME);

        CallManager.getInstance().answerCall(true);
        await(() -> call.answered);
        // the server picked the default vendor (Zego): the other user's stream comes into the room
        ZegoExpressEngine.deliverRemoteUser(call.channelName, PEER, call.channelName + "_" + PEER);
        await(() -> !remoteStreams.isEmpty());
        assertEquals(PEER + "/" + call.channelName + "_" + PEER, remoteStreams.get(0));
        assertTrue(CallManager.getInstance().isCalling());

        peerCalls("/im/media/hangup?channelName=" + call.channelName);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(CallEndActivity.class.getName()));
        assertTrue(CallManager.getInstance().isIdle());
        assertTrue(started[0].getBooleanExtra("toScorePage", false));

        ActivityController<CallEndActivity> end = Robolectric.buildActivity(CallEndActivity.class, started[0]).setup();
        screens.add(end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        end.get().findViewById(com.fenvanor.chat.R.id.chat_video_call_submit_tv).performClick();
        await(() -> call.eval != null);
        assertEquals(ME, call.eval.get("by"));
    }

    @Test
    public void quickMatchStartsAndStopsOnTheServer() {
        AppRouter.getMatchService().setMatching(true);
        await(() -> AppRouter.getMatchService().isMatching());
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("/im/speed-dating/start")));
        AppRouter.getMatchService().setMatching(false);
        await(() -> server.calls().stream().anyMatch(c -> c.path.equals("/im/speed-dating/stop")));
        assertFalse(AppRouter.getMatchService().isMatching());
    }
}
