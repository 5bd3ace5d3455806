/*
 * Robolectric tests that drive the team chat screen against the AppDriver's test backend and the
 * ImServer fake IM server. The first test signs in by hand, seeding the HTTP header, the user info
 * and an IM token. It then gives ImServer a team and messages for two teams, opens the chat,
 * checks that only this team's message and name show, and sends typed text. The second test starts
 * a fully signed-in app and builds a group through the backend API as two users. It then opens the
 * group from the chat tab and taps a member's avatar to reach the member card. openGroup and
 * memberCard are public static, so other tests can reuse them.
 */
package com.fenvanor.chat.session;

import static com.fenvanor.login.AppDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.msg.MessageAdapter;
import com.fenvanor.chat.session.fragment.TeamMsgFragment;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.fenvanor.login.UserInfoManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.qs.fenvanor.application.AppApplication;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.http.NetworkManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The team chat screen (MsgActivity hosting TeamMsgFragment for session_type 2), with ImServer playing the team. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class TeamChatJobsTest {
    /**
     * Created before each test and stopped after it, so no test reuses another's driver or its
     * backend.
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * Returns the adapter of the message list, which is null until the fragment has attached one;
     * the awaits check for null before reading its size.
     */
    private static MessageAdapter list(MsgActivity activity) {
        return (MessageAdapter) ((RecyclerView) activity.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
    }

    @Test
    public void teamChatShowsTheTeamsMessagesAndSendsTypedTextToTheTeam() {
        // The backend issues the token for the same id that the user info gets below, so the HTTP
        // layer and the app agree on who is signed in.
        NetworkManager.getInstance().setHeader("Authorization", driver.backend.issueToken("tc-a1"));
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = "tc-a1";
        UserInfoManager.getInstance().setUserInfo(me);
        // The account is registered with the same token that fetchImToken is given next.
        ImServer.get().registerAccount("tc-a1", "tok-tc-a1");
        RespResult<?>[] result = new RespResult[1];
        // The result goes into a one-slot array because the lambda can only capture an effectively
        // final variable.
        AppRouter.getNimService().fetchImToken("tc-a1", "tok-tc-a1").observeForever(r -> result[0] = r);
        // Idling the main looper lets the LiveData deliver its value before the assertion reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0].mIsSuccess);
        Team team = new Team("tc-t1", "Hikers", "tc-b1");
        team.setMyTeam(true);
        team.setMemberCount(3);
        ImServer.get().putTeam(team);
        // Only the first message belongs to tc-t1, so the chat for tc-t1 must end up with exactly
        // one item, not two.
        ImServer.get().deliverMessage("tc-b1", MessageBuilder.createTextMessage("tc-t1", SessionTypeEnum.Team, "hello team"));
        ImServer.get().deliverMessage("tc-c1", MessageBuilder.createTextMessage("tc-t2", SessionTypeEnum.Team, "other team"));

        AppRouter.openP2PChatGroupType("tc-t1", 0);
        // Picks up the chat screen that the router just started.
        MsgActivity activity = AppDriver.next();
        // Messages load asynchronously, so the test polls until the one tc-t1 message is in the
        // adapter.
        AppDriver.await(() -> list(activity) != null && list(activity).getDataSize() == 1);
        assertEquals("hello team", list(activity).getItem(0).getContent());
        // The title comes from the team that ImServer holds, which was named "Hikers" above.
        AppDriver.await(() -> "Hikers".contentEquals(((android.widget.TextView) activity.findViewById(R.id.chat_frag_msg_team_nickname_tv)).getText()));

        AppDriver.type(activity, R.id.chat_frag_msg_input_edt, "hi all");
        AppDriver.tap(activity, R.id.chat_frag_input_send_iv);
        // Queries from a Long.MAX_VALUE anchor towards older messages, up to 10, and takes the
        // last entry as the newest, that is the one just sent.
        List<IMMessage> stored = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage("tc-t1", SessionTypeEnum.Team, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 10, true);
        IMMessage sent = stored.get(stored.size() - 1);
        assertEquals("hi all", sent.getContent());
        assertEquals(MsgDirectionEnum.Out, sent.getDirect());
        // The list now has two items: the received message plus the sent one.
        assertEquals(2, list(activity).getDataSize());
    }

    @Test
    @Config(application = AppApplication.class)
    public void tappingTheAvatarOfAMemberWithNoProfileOpensTheirCard() throws Exception {
        MainActivity main = driver.startSignedIn("kim@example.com");
        String me = AppRouter.getLoginService().getUserInfo().id;
        Object[] im = new Object[1];
        // Logs in to IM with the imToken stored by the sign-in; the wait is only for any answer,
        // not for a successful one.
        AppRouter.getNimService().fetchImToken(me, LoginInfoManager.getLoginInfo().imToken).observeForever(r -> im[0] = r);
        AppDriver.await(() -> im[0] != null);
        // Creates the group as the signed-in user; the group id is read from the "data" field of
        // the JSON answer.
        String groupId = JsonParser.parseString(as(me, "/im/group/add?name=Family&joinMode=0")).getAsJsonObject().get("data").getAsString();
        as("30005", "/im/group/joinApply?groupId=" + groupId);
        // The IM team for backend group id G is addressed as "t" + G here; for example, group "17"
        // becomes team "t17".
        ImServer.get().deliverMessage("30005", MessageBuilder.createTextMessage("t" + groupId, SessionTypeEnum.Team, "hi all"));

        MsgActivity chat = openGroup(main, "Family");
        // The avatar belongs to an incoming, left-side message and must be visible before the tap
        // can reach it.
        AppDriver.await(() -> chat.findViewById(R.id.chat_item_msg_left_avatar_hiv) != null && chat.findViewById(R.id.chat_item_msg_left_avatar_hiv).isShown());
        AppDriver.tap(chat, R.id.chat_item_msg_left_avatar_hiv);
        DialogFragment[] card = new DialogFragment[1];
        // The card is captured inside the condition, and the wait continues until its view has
        // been created, because requireView would throw before that.
        AppDriver.await(() -> (card[0] = memberCard(chat)) != null && card[0].getView() != null);
        assertTrue(card[0].requireView().findViewById(R.id.chat_dialog_team_member_gift_fl).isShown());
    }

    /** The chat tab, then the group's row: its chat opens. */
    public static MsgActivity openGroup(MainActivity main, String name) {
        ((BottomNavigationView) main.findViewById(com.qs.fenvanor.lite.R.id.main_bottom_bottomnavigationview))
                .setSelectedItemId(com.qs.fenvanor.lite.R.id.main_menu_chat_tab);
        // A one-slot array, so the lambda can hand back the view it found.
        View[] row = new View[1];
        AppDriver.await(() -> (row[0] = findText(main.getWindow().getDecorView(), name)) != null);
        while (!(row[0].getParent() instanceof RecyclerView)) row[0] = (View) row[0].getParent();
        // Before the tap, the loop has walked up from the matched text to the RecyclerView's
        // direct child, the row's item view, so the tap reaches the row's own click handling.
        AppDriver.tap(row[0]);
        return AppDriver.next();
    }

    /** The member card a tap on a group message's avatar opens. */
    public static DialogFragment memberCard(MsgActivity chat) {
        // The card is a child fragment of TeamMsgFragment, so it is looked up in that fragment's
        // child manager by tag; null means it has not been added yet, and callers retry.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeamMsgFragment) return (DialogFragment) f.getChildFragmentManager().findFragmentByTag("TeamMemberInfoDialog");
        }
        return null;
    }

    /** A user's own client calls the API: the answer's body. */
    private String as(String userId, String path) throws Exception {
        // A plain GET to the backend with a token issued for userId, so the backend acts as that
        // user; HttpURLConnection's getInputStream throws on an error status.
        HttpURLConnection c = (HttpURLConnection) new URL(driver.backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", driver.backend.issueToken(userId));
        try (InputStream in = c.getInputStream()) {
            // The whole body is read as UTF-8 and returned for the caller to parse.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
