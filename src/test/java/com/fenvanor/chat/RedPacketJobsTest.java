/*
 * Signs a user in, starts the IM session with the stored account, funds the wallet with 500 coins
 * and sets up a group with a second member who posts into it. It then drives the UI from the chat
 * tab into that group's chat and its red packet screen, and fills in a count, a total and a remark
 * before sending. The test checks that the wallet dropped by the total and that the backend holds
 * a packet with that remark and count. The as helper makes HTTP calls as a chosen user against the
 * same in-process backend.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.findText;
import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.ChatHomeRoutes;

import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sending a red packet into a group: the coins leave the sender's wallet and the packet waits for its takers. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {
    /**
     * Built inside the test itself; tearDown stops it after each run.
     */
    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sendingARedPacketTakesItsCoinsFromTheWallet() throws Exception {
        app = new AppDriver();
        MainActivity main = app.startSignedIn("kim@example.com");
        String me = AppRouter.getLoginService().getUserInfo().id;
        // the IM here starts once per test process: the stored account logs in as the sign-in screens do
        Object[] im = new Object[1];
        // The one-element array lets the observer lambda record the result, since a lambda can
        // only capture effectively final locals; await then polls until the observer has fired.
        AppRouter.getNimService().fetchImToken(me, LoginInfoManager.getLoginInfo().imToken).observeForever(r -> im[0] = r);
        await(() -> im[0] != null);
        // Seeded to 500 so that the screen's balance check and the final assertion line up: 500
        // minus the 100 typed as total leaves 400.
        app.backend.wallet(me).coins = 500;
        // The "data" field of the creation answer is the new group id, used for the join request
        // and, prefixed with "t", as the IM team session id.
        String groupId = JsonParser.parseString(as(me, "/im/group/add?name=Family&joinMode=0")).getAsJsonObject().get("data").getAsString();
        as("30005", "/im/group/joinApply?groupId=" + groupId);
        // The member's message reaches the team session before the chat tab opens; the test then
        // waits for "Family" to appear in the list.
        ImServer.get().deliverMessage("30005", MessageBuilder.createTextMessage("t" + groupId, SessionTypeEnum.Team, "hi all"));

        // the chat tab, the group's chat, its red packet entry
        ((BottomNavigationView) main.findViewById(com.qs.fenvanor.lite.R.id.main_bottom_bottomnavigationview))
                .setSelectedItemId(com.qs.fenvanor.lite.R.id.main_menu_chat_tab);
        View[] row = new View[1];
        await(() -> (row[0] = findText(main.getWindow().getDecorView(), "Family")) != null);
        while (!(row[0].getParent() instanceof RecyclerView)) row[0] = (View) row[0].getParent();
        tap(row[0]);
        Activity chat = next();
        tap(chat, R.id.chat_frag_ext_gifts_iv);
        Activity screen = next();
        // Waits for the seeded balance of 500 to show before typing, so the send acts on a loaded
        // wallet.
        await(() -> "500".contentEquals(((TextView) screen.findViewById(R.id.chat_red_packet_diamond_tv)).getText()));
        AppDriver.type(screen, R.id.chat_red_packet_num_edt, "2");
        AppDriver.type(screen, R.id.chat_red_packet_total_diamond_edt, "100");
        AppDriver.type(screen, R.id.chat_red_packet_remark_edt, "Happy new year");
        tap(screen, R.id.chat_red_packet_send_tv);

        // The screen finishing marks the send as complete; the wallet and the packet are read only
        // after that.
        await(screen::isFinishing);
        assertEquals(400, app.backend.wallet(me).coins);
        // Takes the first packet in the map; this test sends only one.
        ChatHomeRoutes.RedPacket packet = ChatHomeRoutes.of(app.backend).redPackets.values().iterator().next();
        assertEquals("Happy new year", packet.remark);
        assertEquals(2, packet.totalCount);
    }

    /** A user's own client calls the API: the answer's body. */
    private String as(String userId, String path) throws Exception {
        // The backend's token for userId goes in the Authorization header, so the call acts as
        // that user; getInputStream throws on an error status, which fails the test, and the body
        // is decoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", app.backend.issueToken(userId));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
