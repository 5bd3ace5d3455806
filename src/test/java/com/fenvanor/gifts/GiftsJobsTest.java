package com.fenvanor.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvanor.chat.R;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.gifts.bean.GiftPanelData;
import com.fenvanor.gifts.bean.GiftsScenes;
import com.fenvanor.login.AppDriver;
import com.fenvanor.websocket.SocketManager;

import backend.BackendServer;
import backend.PushSocketServer;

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
public class GiftsJobsTest {

    /** A chat screen's bottom area: the panel slides up in this container. */
    public static class Host extends AppCompatActivity {
        FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            setContentView(container);
        }
    }

    private static final String ME = "10001", HER = "20001";
    private BackendServer server;
    private PushSocketServer push;
    private ActivityController<Host> controller;

    @Before
    public void setUp() throws Exception {
        // the recharge dialog asks its activity context for a display, as on a device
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
        server.home.addGift(7, "Rose", 10, "Hot");
        server.home.addGift(8, "Crown", 500, "Hot");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        SocketManager.getInstance().release();
        push.stop();
        server.stop();
        System.clearProperty("robolectric.createActivityContexts");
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

    private GiftsPanel panel;

    /** Opens the panel in a one-to-one chat with HER, as the chat screen does. */
    private Host openPanel() {
        return openPanel(new GiftPanelData());
    }

    private Host openPanel(GiftPanelData data) {
        controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        panel = new GiftsPanel(host, host);
        data.setContainer(host.container);
        panel.bindData(data, host.getSupportFragmentManager(), host);
        panel.setChannelName(HER);
        panel.show(host.getSupportFragmentManager(), false);
        View root = host.getWindow().getDecorView();
        AppDriver.await(() -> findText(root, "Rose") != null);
        return host;
    }

    /** The item cell of a gift: the user taps the cell, not its label. */
    private static View cell(TextView name) {
        View v = name;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void panelListsTheServersGiftsAndSendingOneTakesTheCoins() {
        server.home.setCoins(ME, 100);
        Host host = openPanel();
        View root = host.getWindow().getDecorView();
        assertNotNull(findText(root, "Crown"));
        AppDriver.await(() -> "100".contentEquals(((TextView) host.findViewById(R.id.chat_gifts_panel_balance_tv)).getText()));

        AppDriver.tap(cell(findText(root, "Rose")));
        AppDriver.tap(host.findViewById(R.id.chat_gifts_panel_give_tv));
        AppDriver.await(() -> server.home.coins(ME) == 90);
        assertEquals(10, server.home.coins(HER));
        AppDriver.await(() -> "90".contentEquals(((TextView) host.findViewById(R.id.chat_gifts_panel_balance_tv)).getText()));
    }

    @Test
    public void aBackpackGiftIsSentFromTheBagWithoutCoins() {
        server.home.setCoins(ME, 100);
        server.home.addToBackpack(ME, 8, 3);
        Host host = openPanel();
        AppDriver.tap(host.findViewById(R.id.chat_gift_packet_iv));
        View bag = host.findViewById(R.id.chat_gift_packet_root_fl);
        AppDriver.await(() -> findText(bag, "x3") != null);

        AppDriver.tap(cell(findText(bag, "Crown")));
        AppDriver.tap(host.findViewById(R.id.chat_gifts_panel_give_tv));
        AppDriver.await(() -> !server.home.sentGifts.isEmpty());
        assertEquals(0, server.home.sentGifts.get(0).coins);
        assertEquals(100, server.home.coins(ME));
        AppDriver.await(() -> findText(bag, "x2") != null);
    }

    @Test
    public void aGiftInALiveRoomGoesToTheRoomAndClosesThePanel() {
        server.home.setCoins(ME, 100);
        server.live.openRoom(HER);
        GiftPanelData live = new GiftPanelData();
        live.setScenes(GiftsScenes.LIVE_BROADCAST);
        live.setChannelName("live-" + HER);
        Host host = openPanel(live);
        AppDriver.await(() -> panel.getVisible());
        AppDriver.tap(cell(findText(host.getWindow().getDecorView(), "Rose")));
        AppDriver.tap(host.findViewById(R.id.chat_gifts_panel_give_tv));
        AppDriver.await(() -> server.live.rooms.get("live-" + HER).coin == 10);
        assertEquals(90, server.home.coins(ME));
        AppDriver.await(() -> !panel.getVisible());
    }

    @Test
    public void tooFewCoinsSendsNothingAndTheBalanceLeadsToRecharge() {
        server.home.setCoins(ME, 100);
        Host host = openPanel();
        View root = host.getWindow().getDecorView();
        AppDriver.tap(cell(findText(root, "Crown")));
        AppDriver.tap(host.findViewById(R.id.chat_gifts_panel_give_tv));
        AppDriver.await(() -> server.calls().stream().anyMatch(c -> c.path.equals(HttpsConfig.SEND_GIFTS)));
        assertEquals(100, server.home.coins(ME));
        assertTrue(server.home.sentGifts.isEmpty());

        AppDriver.tap(host.findViewById(R.id.chat_gifts_panel_balance_tv));
        AppDriver.await(() -> host.getSupportFragmentManager().findFragmentByTag("RechargeHalfScreenDf") != null);
    }
}
