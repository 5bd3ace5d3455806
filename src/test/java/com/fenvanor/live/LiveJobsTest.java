package com.fenvanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.fenvanor.common.CommonApplication;
import com.fenvanor.home.HomeJobsTest.Host;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.live.ui.LiveHouseListFragment;
import com.fenvanor.login.AppDriver;
import com.fenvanor.websocket.SocketManager;

import backend.BackendServer;
import backend.PushSocketServer;

import com.fenvanor.live.dialog.pk.PkContributionListDf;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class LiveJobsTest {

    private static final String ME = "10001";
    private BackendServer server;
    private PushSocketServer push;
    private ActivityController<Host> controller;

    @Before
    public void setUp() throws Exception {
        // the PK dialog asks its activity context for a display, as on a device
        System.setProperty("robolectric.createActivityContexts", "true");
        server = BackendServer.start(0);
        HttpsConfig.apiBaseUrl = server.baseUrl();
        push = new PushSocketServer((userId, token) -> true, session -> true);
        push.start();
        HttpsConfig.imWssUrl = push.url();
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = ME;
        me.token = server.issueToken(ME);
        LoginInfoManager.saveLoginInfo(me);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        SocketManager.getInstance().release();
        push.stop();
        server.stop();
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** Another client (a host or a viewer) calls the API; returns the answer's data. */
    private JsonElement api(String userId, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestProperty("Authorization", server.issueToken(userId));
        try (InputStream in = c.getInputStream()) {
            JsonObject envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
            return envelope.get("data");
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void liveListShowsTheServersOpenRoomsAndATapAsksToEnterOne() {
        server.live.profile("30001", "Alice", null);
        server.live.profile("30002", "Bella", null);
        server.live.profile("30003", "Cora", null);
        server.live.openRoom("30001");
        server.live.openRoom("30002");
        server.live.openRoom("30003").status = 0;

        controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        LiveHouseListFragment fragment = new LiveHouseListFragment();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        fragment.setArguments(args);
        host.show(fragment);

        View root = host.getWindow().getDecorView();
        AppDriver.await(() -> findText(root, "Alice") != null);
        assertNotNull(findText(root, "Bella"));
        assertNull(findText(root, "Cora"));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("/im/live/list") && "1".equals(c.param("page.current"))));

        View cell = findText(root, "Alice");
        while (!(cell.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) cell = (View) cell.getParent();
        AppDriver.tap(cell);
        // the live service asks the server to enter that room
        AppDriver.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("/im/live/enter")));
    }

    @Test
    public void pkContributionListShowsWhoGaveToEachSide() throws Exception {
        server.live.profile("40001", "Dora", null);
        server.live.profile("40002", "Erin", null);
        server.live.openRoom("30001");
        server.live.openRoom("30002");
        String pk = api("30001", "/im/pk/start?channelName=live-30001&toUserId=30002&type=3").getAsString();
        api("30002", "/im/pk/accept?channelName=live-30002&pkLogId=" + pk + "&status=1");
        server.home.setCoins("40001", 100);
        server.home.setCoins("40002", 100);
        api("40001", "/im/gift/sendLive?channelName=live-30001&toUserId=30001&giftId=2&giftNum=3");
        api("40002", "/im/gift/sendLive?channelName=live-30002&toUserId=30002&giftId=3&giftNum=1");
        assertEquals(70, server.home.coins("40001"));

        controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        PkContributionListDf.Companion.newInstance("live-30001", pk, true).show(host.getSupportFragmentManager(), "pk");
        View[] root = new View[1];
        AppDriver.await(() -> {
            PkContributionListDf df = (PkContributionListDf) host.getSupportFragmentManager().findFragmentByTag("pk");
            root[0] = df == null || df.getDialog() == null ? null : df.getDialog().getWindow().getDecorView();
            return root[0] != null && findText(root[0], "Dora") != null;
        });
        assertNotNull(findText(root[0], "30"));
        assertNull(findText(root[0], "Erin"));

        AppDriver.tap(root[0].findViewById(R.id.tv_to));
        AppDriver.await(() -> findText(root[0], "Erin") != null);
        assertNull(findText(root[0], "Dora"));
    }
}
