/*
 * Robolectric tests of SessionHomeFragment hosted in a bare FragmentActivity and fed by messages
 * delivered through the in-process IM server. The first test delivers two private messages and
 * waits for both rows. It then taps the top bar's right icon, confirms the dialog, and checks that
 * the rows and all recent contacts are gone. The second creates a group over HTTP, adds a member,
 * looks up the group's IM team id and has the member post three times, checking after each post
 * that the row shows the latest line. The server's recent contact extension must then hold the
 * last text.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.await;
import static com.fenvanor.chat.ChatHomeDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvanor.common.CommonApplication;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab (/chat/contacts): the sessions the IM delivered, and deleting them all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class SessionsListJobsTest {
    private ChatHomeDriver driver;
    /**
     * Each test builds the host activity here; tearDown skips it when null.
     */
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
    public void deleteAllEmptiesTheSessionsList() {
        // Both messages are delivered before the fragment is added, so the list has to show
        // sessions that already exist when it loads.
        ImServer.get().deliverMessage("30006", MessageBuilder.createTextMessage(ChatHomeDriver.ME, SessionTypeEnum.P2P, "see you"));
        ImServer.get().deliverMessage("30007", MessageBuilder.createTextMessage(ChatHomeDriver.ME, SessionTypeEnum.P2P, "hello there"));
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        SessionHomeFragment home = new SessionHomeFragment();
        // commitNow adds the fragment synchronously, so its views are in the window before the
        // decor view is searched.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View root = screen.get().getWindow().getDecorView();
        await(() -> findText(root, "see you") != null && findText(root, "hello there") != null);

        ChatHomeDriver.tap(root.findViewById(R.id.chat_rc_top_bar_right_iv));
        // getLatestDialog returns the most recent dialog shown; asserting it is non-null proves
        // that the icon opened a confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        ChatHomeDriver.tap(confirm.findViewById(com.fenvanor.ui.R.id.btn_pos));

        await(() -> findText(root, "see you") == null && findText(root, "hello there") == null);
        // Beyond the screen, the IM store must report no recent contacts at all.
        assertEquals(0, NIMClient.getService(MsgService.class).queryRecentContactsBlock().size());
    }

    @Test
    public void groupSessionSavesItsLatestMessageEachTime() throws Exception {
        driver.backend.home.addUser("30004", "Bob", 1, "US");
        String groupId = JsonParser.parseString(driver.as(ChatHomeDriver.ME, "/im/group/add?name=Hikers&joinMode=0")).getAsJsonObject().get("data").getAsString();
        driver.as("30004", "/im/group/joinApply?groupId=" + groupId);
        // The "imId" inside the info answer's "data" object is the team id that the IM messages
        // below are addressed to.
        String teamId = JsonParser.parseString(driver.as(ChatHomeDriver.ME, "/im/group/info?groupId=" + groupId)).getAsJsonObject().getAsJsonObject("data").get("imId").getAsString();
        ImServer.get().deliverMessage("30004", MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "hello hikers"));
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        SessionHomeFragment home = new SessionHomeFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View root = screen.get().getWindow().getDecorView();
        // Waits for both the group name and a line ending in ": hello hikers", where the sender is
        // shown before the text.
        await(() -> findText(root, "Hikers") != null && lastLine(root, "hello hikers"));

        for (String text : new String[]{"meet at nine", "bring water"}) {
            ImServer.get().deliverMessage("30004", MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, text));
            // Each pass waits for its own text before sending the next one, so the row must update
            // on every message, not just once; text is effectively final per iteration, so the
            // lambda can capture it.
            await(() -> findText(root, "Hikers") != null && lastLine(root, text));
        }
        // After "meet at nine" and then "bring water", the "msg" key must hold the later one.
        assertEquals("bring water", ImServer.get().queryRecentContact(teamId, SessionTypeEnum.Team).getExtension().get("msg"));
    }

    /** Whether a shown line reads "sender: text", as a team session's last message does (after findText laid the screen out). */
    private static boolean lastLine(View view, String text) {
        // endsWith(": " + text) matches a line such as "Bob: hello hikers" whatever the sender's
        // name; isShown skips lines on hidden views.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().endsWith(": " + text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (lastLine(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
