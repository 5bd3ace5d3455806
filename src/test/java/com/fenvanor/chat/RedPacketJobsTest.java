package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.ME;
import static com.fenvanor.chat.ChatHomeDriver.await;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import backend.ChatHomeRoutes;

import com.fenvanor.chat.group.fragment.RedPacketFragment;
import com.fenvanor.common.CommonApplication;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Sending a red packet into a group: the coins leave the sender's wallet and the packet waits for its takers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class RedPacketJobsTest {
    private ChatHomeDriver driver;
    private ActivityController<FragmentActivity> screen;

    @Before
    public void setUp() throws Exception {
        driver = new ChatHomeDriver();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        driver.stop();
    }

    @Test
    public void sendingARedPacketTakesItsCoinsFromTheWallet() throws Exception {
        driver.backend.wallet(ME).coins = 500;
        String groupId = JsonParser.parseString(driver.as(ME, "/im/group/add?name=Family&joinMode=0")).getAsJsonObject().get("data").getAsString();
        driver.as("30005", "/im/group/joinApply?groupId=" + groupId);
        String teamId = "t" + groupId;

        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        RedPacketFragment fragment = RedPacketFragment.Factory.newInstance(teamId, true);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> "500".contentEquals(((android.widget.TextView) fragment.requireView().findViewById(R.id.chat_red_packet_diamond_tv)).getText()));
        ((EditText) fragment.requireView().findViewById(R.id.chat_red_packet_num_edt)).setText("2");
        ((EditText) fragment.requireView().findViewById(R.id.chat_red_packet_total_diamond_edt)).setText("100");
        ((EditText) fragment.requireView().findViewById(R.id.chat_red_packet_remark_edt)).setText("Happy new year");
        ChatHomeDriver.tap(fragment.requireView().findViewById(R.id.chat_red_packet_send_tv));

        await(() -> screen.get().isFinishing());
        assertEquals(400, driver.backend.wallet(ME).coins);
        ChatHomeRoutes.RedPacket packet = ChatHomeRoutes.of(driver.backend).redPackets.values().iterator().next();
        assertEquals("Happy new year", packet.remark);
        assertEquals(2, packet.totalCount);
    }
}
