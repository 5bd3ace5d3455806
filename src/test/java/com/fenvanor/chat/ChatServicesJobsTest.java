/*
 * Drives group administration, red packets, gifts, translation, live banners and send-side
 * moderation through the real screens, starting from the main screen's chat tab. Each test runs
 * the app through AppDriver, signed in, with its account logged into ImServer and a second user,
 * BOB, added to the backend. Helpers can call the API as any user, build a group with a team
 * message in it, and walk the chat tab, team chat, group detail and group settings screens in that
 * order. Assertions read the result from both sides: the backend's API answers or recorded calls,
 * and ImServer's team state.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.findText;
import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.CallRoutes;
import backend.ChatHomeRoutes;

import com.fenvanor.call.CallActivity;
import com.fenvanor.call.business.CallManager;
import com.fenvanor.chat.adapter.msg.MessageAdapter;
import com.fenvanor.chat.attachment.RedPacketAttachment;
import com.fenvanor.chat.group.act.GroupDetailActivity;
import com.fenvanor.chat.group.act.GroupSetActivity;
import com.fenvanor.chat.group.act.SetAdminActivity;
import com.fenvanor.chat.session.MsgActivity;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.util.LanguageCodes;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.chatroom.ChatRoomServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.qs.fenvanor.ui.main.MainActivity;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Group admin, red packets and send-side moderation, from the main screen's chat tab to their result. */
@RunWith(RobolectricTestRunner.class)
public class ChatServicesJobsTest {
    /**
     * The second user's id; every test adds this user to the backend in setUp.
     */
    private static final String BOB = "30101";
    private AppDriver app;
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Starts the app at the main screen already signed in, so each test begins from the bottom
        // navigation.
        main = app.startSignedIn("kim@example.com");
        // The signed-in user's id, used both in API paths and as the IM account.
        me = AppRouter.getLoginService().getUserInfo().id;
        // the IM SDK logs the stored account in when the app starts; the IM here starts once per test process,
        // so the stored account logs in as the sign-in screens do
        RespResult<?>[] im = new RespResult[1];
        AppRouter.getNimService().fetchImToken(me, LoginInfoManager.getLoginInfo().imToken).observeForever(r -> im[0] = r);
        // Waits with AppDriver's polling rather than a single idle, because the token request may
        // answer on another thread.
        await(() -> im[0] != null);
        assertTrue(im[0].mIsSuccess);
        // BOB must exist on the backend before any group, gift or message route names him.
        app.backend.home.addUser(BOB, "Bob", 1, "US");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A user's own client calls the API; the answer's data. */
    private JsonObject as(String userId, String path) {
        // IOException is turned into AssertionError so the method can be called inside await's
        // lambdas, which cannot throw checked exceptions; an HTTP error status makes
        // getInputStream throw, which fails the test the same way.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + path).openConnection();
            c.setRequestProperty("Authorization", app.backend.issueToken(userId));
            try (InputStream in = c.getInputStream()) {
                // Every route used here answers with a JSON object, and callers read its data or
                // code fields.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A group owned by owner with the other one joined; Bob says hello in it. Returns {groupId, teamId}. */
    private String[] groupWithBob(String owner, String member) throws Exception {
        // The owner creates the group and the answer's data is its id.
        String groupId = as(owner, "/im/group/add?name=Hikers&joinMode=0").get("data").getAsString();
        // The member joins with the owner's default join mode, so later tests can find them in the
        // user list and in the team.
        as(member, "/im/group/joinApply?groupId=" + groupId);
        // The backend's group id and the IM team id differ: imId is the id ImServer knows the team
        // by.
        String teamId = as(owner, "/im/group/info?groupId=" + groupId).getAsJsonObject("data").get("imId").getAsString();
        // A team message from BOB gives the team a recent session, so its row appears on the chat
        // tab.
        ImServer.get().deliverMessage(BOB, MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "hello hikers"));
        return new String[]{groupId, teamId};
    }

    /** The chat tab, then the session whose row shows the text. */
    private MsgActivity openSessionFromChatTab(String rowText) {
        ((BottomNavigationView) main.findViewById(com.qs.fenvanor.lite.R.id.main_bottom_bottomnavigationview))
                .setSelectedItemId(com.qs.fenvanor.lite.R.id.main_menu_chat_tab);
        // The one-slot array carries the found view out of the polling lambda.
        View[] row = new View[1];
        // Polls because the session list fills in after IM and server answers; findText also lays
        // the tree out at phone size.
        await(() -> (row[0] = findText(main.getWindow().getDecorView(), rowText)) != null);
        View item = row[0];
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // Taps the list row itself, found by walking up to the RecyclerView's direct child, since
        // the row is what takes the click.
        tap(item);
        // next() hands back the activity that the tap started, here the team chat.
        return next();
    }

    /** Team chat -> group detail (title bar) -> group settings (title bar). */
    private GroupSetActivity openGroupSettings() {
        MsgActivity chat = openSessionFromChatTab("Hikers");
        tap(((TitleBar) chat.findViewById(R.id.chat_frag_msg_toolbar)).getRightView());
        GroupDetailActivity detail = next();
        // The group detail's title-bar icon is only tapped once the detail has loaded its name.
        await(() -> ((TextView) detail.findViewById(R.id.tv_group_detail_name)).getText().length() > 0);
        tap(((TitleBar) detail.findViewById(R.id.tb_group_detail_title)).getRightView());
        GroupSetActivity settings = next();
        // the owner's rows show once the group's detail has answered
        await(() -> "Hikers".contentEquals(((TextView) settings.findViewById(R.id.tv_group_set_nickname)).getText()));
        return settings;
    }

    @Test
    public void muteAllMutesTheTeamAndTheSwitchGoesBackWhenTheServerRefuses() throws Exception {
        String[] group = groupWithBob(me, BOB);
        GroupSetActivity settings = openGroupSettings();
        // The mute-all switch only shows for the owner, after the settings screen has loaded.
        CompoundButton muteAll = settings.findViewById(R.id.switch_group_set_mute_all);
        await(() -> muteAll.isShown());

        // touch rather than tap: the switch needs a pressed tap to act.
        touch(muteAll);
        // The first touch turns mute-all on; ImServer's team must report it, and the server's
        // group info must show muteType 1.
        await(() -> ImServer.get().getTeam(group[1]).isAllMute());
        assertEquals(1, as(me, "/im/group/info?groupId=" + group[0]).getAsJsonObject("data").get("muteType").getAsInt());

        // the group is disbanded from another device: turning mute-all off fails and the switch shows it on again
        as(me, "/im/group/remove?groupId=" + group[0]);
        touch(muteAll);
        // Waits for the second call to the mute-all route, the one that fails, before reading the
        // switch.
        await(() -> app.backend.calls().stream().filter(c -> c.path.equals("/im/group/muteAll")).count() == 2);
        // The failed answer must put the switch back to on.
        await(muteAll::isChecked);
    }

    @Test
    public void adminListOffersTheGroupsAdminLimit() throws Exception {
        groupWithBob(me, BOB);
        GroupSetActivity settings = openGroupSettings();
        // Opens the admin list from the settings' admin row.
        tap(settings, R.id.tv_group_set_admin_hint);
        SetAdminActivity admins = next();
        // With no admins set, the header's count ends with (0/5): zero admins out of the limit the
        // screen shows.
        await(() -> ((TextView) admins.findViewById(R.id.set_admin_num_tv)).getText().toString().endsWith("(0/5)"));
    }

    @Test
    public void leavingAGroupTakesTheUserOutOfItAndItsTeam() throws Exception {
        // Here BOB owns the group and the signed-in user is the member, so the detail screen
        // offers leaving.
        String[] group = groupWithBob(BOB, me);
        MsgActivity chat = openSessionFromChatTab("Hikers");
        tap(((TitleBar) chat.findViewById(R.id.chat_frag_msg_toolbar)).getRightView());
        GroupDetailActivity detail = next();
        View leave = detail.findViewById(R.id.tv_group_detail_leave);
        // Waits for the leave button and for the server's group name, so the tap acts on the
        // loaded detail.
        await(() -> leave.isShown() && "Hikers".contentEquals(((TextView) detail.findViewById(R.id.tv_group_detail_name)).getText()));
        tap(leave);
        // Cancel only closes the question; Confirm leaves
        tap(button(ShadowDialog.getLatestDialog(), "Cancel"));
        // After Cancel the user must still be in the team and still see the leave button.
        assertTrue(leave.isShown() && ImServer.get().getTeam(group[1]).isMyTeam());
        tap(leave);
        tap(button(ShadowDialog.getLatestDialog(), "Confirm"));

        // Confirming closes the detail screen once leaving has finished.
        await(detail::isFinishing);
        // Counts the signed-in user in BOB's view of the member list; 0 means the server removed
        // them.
        assertEquals(0, as(BOB, "/im/group/userList?groupId=" + group[0]).getAsJsonObject("data").getAsJsonArray("list")
                .asList().stream().filter(u -> u.getAsJsonObject().get("id").getAsString().equals(me)).count());
        // The IM team must also no longer count as one of the user's teams.
        assertFalse(ImServer.get().getTeam(group[1]).isMyTeam());
    }

    @Test
    public void pinningTheGroupIsKeptForTheUser() throws Exception {
        String[] group = groupWithBob(me, BOB);
        GroupSetActivity settings = openGroupSettings();
        CompoundButton top = settings.findViewById(R.id.switch_group_set_top);
        await(top::isShown);
        touch(top);
        // Pinning is stored per user: the owner's group info reads top 1.
        await(() -> as(me, "/im/group/info?groupId=" + group[0]).getAsJsonObject("data").get("top").getAsInt() == 1);
        // BOB, in the same group, still reads top 0.
        assertEquals(0, as(BOB, "/im/group/info?groupId=" + group[0]).getAsJsonObject("data").get("top").getAsInt());
    }

    @Test
    public void turningGroupNotificationsOffMutesTheTeamForTheUser() throws Exception {
        String[] group = groupWithBob(me, BOB);
        GroupSetActivity settings = openGroupSettings();
        CompoundButton notify = settings.findViewById(R.id.switch_group_set_notification);
        // Notifications start on, so one touch turns them off.
        await(notify::isChecked);
        touch(notify);
        // Turning them off mutes the team's messages in ImServer, and the server records remind 0
        // for this user.
        await(() -> ImServer.get().getTeam(group[1]).getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        assertEquals(0, as(me, "/im/group/info?groupId=" + group[0]).getAsJsonObject("data").get("remind").getAsInt());
    }

    @Test
    public void makingTheGroupPrivateMakesJoinersApply() throws Exception {
        String[] group = groupWithBob(me, BOB);
        GroupSetActivity settings = openGroupSettings();
        TextView permissions = settings.findViewById(R.id.tv_group_set_permissions);
        await(permissions::isShown);
        tap(permissions);
        // The permissions choice opens as a dialog fragment tagged GroupPermissionsDf; its dialog
        // holds the private option.
        Dialog dialog = ((androidx.fragment.app.DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("GroupPermissionsDf")).getDialog();
        tap(dialog.findViewById(R.id.group_permissions_private_tv));
        // The permissions row must show the private-group label once the change is accepted.
        await(() -> settings.getString(R.string.chat_private_group).contentEquals(permissions.getText()));
        // A new user, not yet in the group, tries to join.
        app.backend.home.addUser("30102", "Cleo", 2, "US");
        // For a private group, joining returns applied instead of making the user a member.
        assertEquals("applied", as("30102", "/im/group/joinApply?groupId=" + group[0]).get("data").getAsString());
    }

    @Test
    public void disbandingTheGroupEndsItAndItsTeam() throws Exception {
        String[] group = groupWithBob(me, BOB);
        MsgActivity chat = openSessionFromChatTab("Hikers");
        tap(((TitleBar) chat.findViewById(R.id.chat_frag_msg_toolbar)).getRightView());
        GroupDetailActivity detail = next();
        View disband = detail.findViewById(R.id.tv_group_detail_disband_group);
        // The disband button only shows for the owner after the detail has loaded.
        await(() -> disband.isShown() && "Hikers".contentEquals(((TextView) detail.findViewById(R.id.tv_group_detail_name)).getText()));
        tap(disband);
        tap(button(ShadowDialog.getLatestDialog(), "Confirm"));

        await(detail::isFinishing);
        // After disbanding, BOB's request for the group's info answers with code 404 in its body.
        assertEquals(404, as(BOB, "/im/group/info?groupId=" + group[0]).get("code").getAsInt());
        // The IM team must be gone from the user's teams too.
        assertFalse(ImServer.get().getTeam(group[1]).isMyTeam());
    }

    @Test
    public void anInvitationFromAMemberShowsInTheChatAndJoinsTheGroup() throws Exception {
        // BOB creates a second group and invites the signed-in user; the invitation reaches them
        // as a chat message.
        String groupId = as(BOB, "/im/group/add?name=Climbers&joinMode=1").get("data").getAsString();
        as(BOB, "/im/group/invite?groupId=" + groupId + "&userIds=" + me);

        // The invite session's row shows the app's invite-hint string, not the group's name.
        MsgActivity chat = openSessionFromChatTab(RuntimeEnvironment.getApplication().getString(R.string.chat_team_invite_hint));
        View[] invitation = new View[1];
        // The invitation card is in the chat once its view exists and is shown.
        await(() -> (invitation[0] = chat.findViewById(R.id.chat_item_team_invite_cl)) != null && invitation[0].isShown());
        // The card must name the group it invites to.
        assertNotNull(findText(chat.getWindow().getDecorView(), "Invitation to join the group Climbers"));
        tap(invitation[0]);
        // The card opens a join screen, read here only as a plain Activity.
        Activity join = next();
        View[] action = new View[1];
        // Waits until the join screen shows both its action and the group's name from the server.
        await(() -> (action[0] = join.findViewById(R.id.chat_frag_join_team_action_tv)) != null && action[0].isShown()
                && "Climbers".contentEquals(((TextView) join.findViewById(R.id.chat_frag_join_team_name_tv)).getText()));
        tap(action[0]);
        // Two members after joining: BOB and the signed-in user.
        await(() -> as(BOB, "/im/group/userList?groupId=" + groupId).getAsJsonObject("data").getAsJsonArray("list").size() == 2);
    }

    @Test
    public void aRedPacketSentInTheGroupShowsInTheTeamChatAndOpensForItsShare() throws Exception {
        String[] group = groupWithBob(BOB, me);
        // BOB needs coins to fund the packet; 300 covers the 100 it sends.
        app.backend.wallet(BOB).coins = 300;
        // The send answers with the packet's token, which keys it in the backend's red-packet
        // store.
        String token = as(BOB, "/im/red-packet/send?groupId=" + group[0] + "&totalCoin=100&totalCount=2&remark=Lucky").get("data").getAsString();

        MsgActivity chat = openSessionFromChatTab("Hikers");
        // The team chat's adapter is read directly to find the last message's attachment.
        MessageAdapter list = (MessageAdapter) ((RecyclerView) chat.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
        // the packet's message came to the team through the IM
        await(() -> list.getDataSize() > 0 && list.getItem(list.getDataSize() - 1).getAttachment() instanceof RedPacketAttachment);
        View[] packet = new View[1];
        // The packet's image is tapped only after it is shown.
        await(() -> (packet[0] = chat.findViewById(R.id.chat_item_msg_red_packet_iv)) != null && packet[0].isShown());
        tap(packet[0]);

        // Opening claims a share: the backend records the user in the packet's taken map.
        await(() -> ChatHomeRoutes.of(app.backend).redPackets.get(token).taken.containsKey(me));
        // 100 coins over 2 shares, and this user's claim must be 50.
        assertEquals(50L, (long) ChatHomeRoutes.of(app.backend).redPackets.get(token).taken.get(me));
        // The result dialog must show the claimed amount, 50.
        await(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "50") != null);
    }

    @Test
    public void aRedPacketIsTheSendersOwnMessage() throws Exception {
        String[] group = groupWithBob(me, BOB);
        app.backend.wallet(me).coins = 300;
        // The signed-in user sends the packet through the API, not through the chat screen.
        as(me, "/im/red-packet/send?groupId=" + group[0] + "&totalCoin=100&totalCount=2&remark=Lucky");
        MsgActivity chat = openSessionFromChatTab("Hikers");
        MessageAdapter list = (MessageAdapter) ((RecyclerView) chat.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
        await(() -> list.getDataSize() > 0 && list.getItem(list.getDataSize() - 1).getAttachment() instanceof RedPacketAttachment);
        // The packet's message must count as sent by this user, shown on the outgoing side.
        assertEquals(MsgDirectionEnum.Out, list.getItem(list.getDataSize() - 1).getDirect());
    }

    @Test
    public void aGroupGiftShowsInTheTeamChatWithItsCount() throws Exception {
        String[] group = groupWithBob(BOB, me);
        // A gift with id 7 is added, and BOB's coins are set before he sends three of it in the
        // group.
        app.backend.home.addGift(7, "Rose", 10, "Hot");
        app.backend.home.setCoins(BOB, 100);
        as(BOB, "/im/gift/sendGroup?giftId=7&giftNum=3&toUserId=" + me + "&groupId=" + group[0]);
        MsgActivity chat = openSessionFromChatTab("Hikers");
        // The team chat shows the gift with its count as x3.
        await(() -> findText(chat.getWindow().getDecorView(), "x3") != null);
    }

    @Test
    public void aRenamedUserShowsTheNewNameInTheGroup() throws Exception {
        String[] group = groupWithBob(BOB, me);
        // The signed-in user renames themselves through the user edit route.
        as(me, "/user/user/edit?nickname=Kim");
        // BOB's view of the member list must show the new nickname for that user.
        assertTrue(as(BOB, "/im/group/userList?groupId=" + group[0]).getAsJsonObject("data").getAsJsonArray("list").asList().stream()
                .anyMatch(u -> u.getAsJsonObject().get("id").getAsString().equals(me) && u.getAsJsonObject().get("nickname").getAsString().equals("Kim")));
    }

    @Test
    public void aTextSentWhileTheImIsOfflineFails() {
        // A message from BOB opens a one-to-one session whose row shows its text.
        ImServer.get().deliverMessage(BOB, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "are you there?"));
        MsgActivity chat = openSessionFromChatTab("are you there?");
        MessageAdapter list = (MessageAdapter) ((RecyclerView) chat.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
        await(() -> list.getDataSize() > 0);
        // the IM connection is lost (the stand-in's session ends)
        ImServer.get().logout();
        AppDriver.type(chat, R.id.chat_frag_msg_input_edt, "yes");
        tap(chat, R.id.chat_frag_input_send_iv);
        RecyclerView rows = chat.findViewById(R.id.chat_frag_msg_rv);
        // the sent row shows the fail mark
        await(() -> "yes".equals(list.getItem(list.getDataSize() - 1).getContent()) && list.getItem(list.getDataSize() - 1).getStatus() == MsgStatusEnum.fail
                && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.chat_item_msg_alert_tv).isShown());
    }

    @Test
    public void aReceivedTextShowsItsTranslationInItsRow() {
        ImServer.get().deliverMessage(BOB, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hola amigo"));
        MsgActivity chat = openSessionFromChatTab("hola amigo");
        View[] row = new View[1];
        // Finds the received text and walks up to its list row, whose translate button is then
        // tapped.
        await(() -> (row[0] = findText(chat.getWindow().getDecorView(), "hola amigo")) != null);
        while (!(row[0].getParent() instanceof RecyclerView)) row[0] = (View) row[0].getParent();
        tap(row[0].findViewById(R.id.chat_msg_translate_iv));
        // The translated line shows the user's language tag in brackets before the text.
        await(() -> findText(chat.getWindow().getDecorView(), "[" + LanguageCodes.getLanguageTag() + "] hola amigo") != null);
    }

    @Test
    public void thePeersLiveShowsAsABannerInTheirChat() {
        // A new account goes live, then messages the signed-in user.
        String ben = app.backend.login.addAccount("ben@example.com", "abc123").id;
        as(ben, "/im/live/on");
        ImServer.get().deliverMessage(ben, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "I'm live"));
        MsgActivity chat = openSessionFromChatTab("I'm live");
        View[] banner = new View[1];
        // The peer's live state shows as an avatar banner in their chat.
        await(() -> (banner[0] = chat.findViewById(R.id.chat_msg_live_avatar_civ)) != null && banner[0].isShown());
    }

    @Test
    public void aMessageTheModerationRejectsIsNotSentAndACleanOneIs() {
        ImServer.get().deliverMessage(BOB, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hi, how was the hike?"));
        MsgActivity chat = openSessionFromChatTab("hi, how was the hike?");
        MessageAdapter list = (MessageAdapter) ((RecyclerView) chat.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
        await(() -> list.getDataSize() > 0);

        // This text is expected to be rejected by moderation.
        AppDriver.type(chat, R.id.chat_frag_msg_input_edt, "scam");
        tap(chat, R.id.chat_frag_input_send_iv);
        // Read right after the tap: the message is already in the list before moderation answers.
        IMMessage blocked = list.getItem(list.getDataSize() - 1);
        assertEquals("scam", blocked.getContent());
        // Moderation's refusal must leave the message failed.
        await(() -> blocked.getStatus() == MsgStatusEnum.fail);

        AppDriver.type(chat, R.id.chat_frag_msg_input_edt, "great, thanks");
        tap(chat, R.id.chat_frag_input_send_iv);
        IMMessage clean = list.getItem(list.getDataSize() - 1);
        // Two moderation calls, one per text; the second one must end in success.
        await(() -> app.backend.calls().stream().filter(c -> c.path.equals("/moderation/text/v4")).count() == 2
                && clean.getStatus() == MsgStatusEnum.success);
        assertEquals("great, thanks", clean.getContent());
        // The earlier refusal still holds after the second send.
        assertEquals(MsgStatusEnum.fail, blocked.getStatus());
    }

    @Test
    public void aLineFromTheOtherSideShowsInTheInCallChatOnceItsTranslationArrives() throws Exception {
        // Both users need coins for the call to be allowed.
        app.backend.media.setCoins(me, 1000);
        app.backend.media.setCoins(BOB, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // BOB starts the call by POST, so the signed-in user gets an incoming call screen.
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + "/im/media/call?toUserId=" + me + "&type=3").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", app.backend.issueToken(BOB));
        assertEquals(200, c.getResponseCode());
        CallActivity screen = next();
        CallRoutes.MediaCall call = app.backend.media.active(me);
        // Answering from the waiting screen marks the backend's call as answered.
        tap(screen, R.id.chat_call_waiting_answer_iv);
        await(() -> call.answered);
        // BOB joins the media channel, which makes the call count as in progress.
        ZegoExpressEngine.deliverRemoteUser(call.channelName, BOB, call.channelName + "_" + BOB);
        await(CallManager.getInstance()::isCalling);
        try {
            // In-call chat runs in a chat room named after the channel; the line is sent only once
            // the user is in it.
            await(() -> ChatRoomServer.get().isInRoom(call.channelName));
            ChatRoomServer.get().deliverChatRoomMessage(BOB, ChatRoomMessageBuilder.createChatRoomTextMessage(call.channelName, "hola"));
            // the line waits for the translation stand-in and then shows translated to the user's language
            String shown = "[" + LanguageCodes.getLanguageTag() + "] hola";
            await(() -> findText(screen.getWindow().getDecorView(), shown) != null);
            // The shown line must have come through the translate route.
            assertTrue(app.backend.calls().stream().anyMatch(x -> x.path.equals("/translate/v2/ots")));
        } finally {
            // Hangs up and removes BOB from the channel even if an assertion failed, so the next
            // test starts without a call.
            CallManager.getInstance().hangup();
            ZegoExpressEngine.deliverRemoteUserLeft(call.channelName, BOB, call.channelName + "_" + BOB);
        }
    }

    /** A finger's tap: down and up on the view (a switch acts only on a pressed tap). */
    /** The dialog's button that reads this word (its icon says it in the description). */
    private static View button(Dialog dialog, String word) {
        // Looks buttons up by content description as well as text, so an icon whose description is
        // the word matches too.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first match; a dialog without the word makes get(0) throw and fails the test.
        return found.get(0);
    }

    private static void touch(View view) {
        // Moves the main looper's clock 600 ms on and runs what is queued before the finger goes
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        long now = SystemClock.uptimeMillis();
        // A down event at one pixel inside the view, with the same time as its down time.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        // the finger rests past the tap timeout, so the view is pressed before it lifts and its press ends
        // right after the click, before the server's answer can come in
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50));
        // The up event keeps the down's start time and takes the current time as its own.
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(up);
        // Returns both events to MotionEvent's pool once they have been dispatched.
        down.recycle();
        up.recycle();
        // Runs the click's queued work on the main looper before the caller waits on the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
