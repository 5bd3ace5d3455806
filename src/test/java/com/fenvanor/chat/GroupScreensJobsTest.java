/*
 * Runs group screens end to end from MainActivity on a 360 by 740 dp screen, signed in as kim
 * against the backend that AppDriver holds. setUp signs in, logs the IM in with the stored token,
 * and adds Bob and Cleo. Tests build their groups through as, which calls the backend over HTTP
 * with any user's token, and through hikers, which also delivers a team message so the chat tab
 * lists the group. They then tap views, take each screen a tap started from next, and check the
 * result on screen, in the IM's sent messages or in the backend's recorded calls.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.openGroupDetail;
import static com.fenvanor.chat.ChatHomeDriver.row;
import static com.fenvanor.chat.ChatHomeDriver.shownText;
import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.LiveRoutes;

import com.fenvanor.chat.attachment.GiftsMsgAttachment;
import com.fenvanor.chat.attachment.ShareLiveRoomAttachment;
import com.fenvanor.chat.group.act.GroupDetailActivity;
import com.fenvanor.chat.group.act.GroupSetActivity;
import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.login.AppDriver;
import com.fenvanor.nim.session.extension.CustomAttachParser;
import com.fenvanor.ui.titlebar.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qs.fenvanor.ui.main.MainActivity;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The group screens a member or the owner works from the team chat on a phone-sized screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class GroupScreensJobsTest {
    private static final String BOB = "30004";
    private static final String CLEO = "30005";
    private AppDriver app;
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        main = app.startSignedIn("kim@example.com");
        // The signed-in user's id; tests use it as a group's owner or as one of its members.
        me = AppRouter.getLoginService().getUserInfo().id;
        // the IM here starts once per test process: the stored account logs in as the sign-in screens do
        RespResult<?>[] im = new RespResult[1];
        // The result is stored in a one-element array because the lambda can only write through an
        // effectively final variable. The wait ends on the first posted result, whatever its
        // outcome.
        AppRouter.getNimService().fetchImToken(me, LoginInfoManager.getLoginInfo().imToken).observeForever(r -> im[0] = r);
        await(() -> im[0] != null);
        app.backend.home.addUser(BOB, "Bob", 1, "US");
        app.backend.home.addUser(CLEO, "Cleo", 2, "US");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A user's own client calls the API; the answer's data. */
    private JsonElement as(String userId, String path) {
        try {
            // Each call opens a new connection, with the token the backend issues for userId in
            // the Authorization header. The request therefore acts as that user's own client.
            HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + path).openConnection();
            c.setRequestProperty("Authorization", app.backend.issueToken(userId));
            try (InputStream in = c.getInputStream()) {
                // Returns the reply's data element, whose shape depends on the path: a string id
                // for /im/group/add, an object for /im/group/info.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
            }
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so tests and await lambdas can call this
            // without handling a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The group "Hikers" (joinMode 0 open, 1 by request) owned by owner, with the others joined; a hello shows it in the chat tab. */
    private String hikers(String owner, int joinMode, String... members) {
        // The owner creates the group and then each member applies. With joinMode 0 the tests
        // count that application as joining.
        String groupId = as(owner, "/im/group/add?name=Hikers&joinMode=" + joinMode).getAsString();
        for (String member : members) as(member, "/im/group/joinApply?groupId=" + groupId);
        // The server group id and the IM team id differ. The team id is read from the group's info
        // and used as the session id of the hello message.
        String teamId = as(owner, "/im/group/info?groupId=" + groupId).getAsJsonObject().get("imId").getAsString();
        // The hello is delivered as sent by the owner to the team session, so a new group still
        // gets a row in the recent chats list.
        ImServer.get().deliverMessage(owner, MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "hello hikers"));
        return groupId;
    }

    private boolean isMember(String groupId, String userId) {
        // Asks the backend, as the signed-in user, for the group's members and checks whether
        // userId is among the ids in the reply's list.
        return as(me, "/im/group/userList?groupId=" + groupId).getAsJsonObject().getAsJsonArray("list").asList().stream()
                .anyMatch(u -> u.getAsJsonObject().get("id").getAsString().equals(userId));
    }

    private static View shown(Activity screen, String text) {
        View[] found = new View[1];
        // The found view goes into an array slot so the lambda can hand it out. The wait lasts
        // until shownText finds the text anywhere under the screen's decor view.
        await(() -> (found[0] = shownText(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** A control the user can see and reach: shown, with a size on the screen. */
    private static void assertHasRoom(View control) {
        // isShown alone would pass for a view with zero size, so both width and height must also
        // be positive.
        assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
    }

    /** The member grid's tile showing this image (the add or the remove tile). */
    private static View tile(GroupDetailActivity detail, int position) {
        RecyclerView grid = detail.findViewById(R.id.rv_group_detail_group_member);
        // getChildAt indexes only the views the grid has laid out, so the wait is for enough
        // children to exist. This works while every tile fits on the screen.
        await(() -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    @Test
    public void tappingAGroupsAvatarInTheChatTabOpensItsDetail() {
        hikers(me, 0, BOB);
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(com.qs.fenvanor.lite.R.id.main_bottom_bottomnavigationview))
                .setSelectedItemId(com.qs.fenvanor.lite.R.id.main_menu_chat_tab);
        tap(row(shown(main, "Hikers")).findViewById(R.id.chat_item_recent_avatar_hiv));
        GroupDetailActivity detail = next();
        shown(detail, "Hikers");
        shown(detail, "Bob");
    }

    @Test
    public void groupDetailShowsTheServersNameAndMembers() {
        hikers(me, 0, BOB);
        GroupDetailActivity detail = openGroupDetail(main, "Hikers");
        shown(detail, "Bob");
        // Two members are counted: the owner and Bob.
        shown(detail, "(2/500)");
        assertEquals("Group details", ((TitleBar) detail.findViewById(R.id.tb_group_detail_title)).getTitle().toString());
    }

    @Test
    public void searchingTheMembersShowsOnlyTheOnesNamed() {
        hikers(me, 0, BOB, CLEO);
        GroupDetailActivity detail = openGroupDetail(main, "Hikers");
        tap(shown(detail, "View all"));
        Activity members = next();
        shown(members, "Cleo");
        tap(members, R.id.cl_group_member_search);
        Activity search = next();
        EditText field = search.findViewById(R.id.group_search_type_et);
        // The lowercase query "bo" must find Bob, while Cleo, also a member, must not show.
        field.setText("bo");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(search, "Bob");
        assertNull(shownText(search.getWindow().getDecorView(), "Cleo"));
    }

    @Test
    public void ownerOpensTheJoinRequestsFromTheDetail() {
        String groupId = hikers(me, 1);
        // With joinMode 1 and no members added, Bob's application waits for the owner. That gives
        // the Join requests screen a row to show.
        as(BOB, "/im/group/joinApply?groupId=" + groupId + "&remark=hi");
        GroupDetailActivity detail = openGroupDetail(main, "Hikers");
        tap(shown(detail, "Join requests"));
        shown(next(), "Bob");
    }

    @Test
    public void memberReportsTheGroupWithAReasonAndAPicture() throws Exception {
        // Bob owns this group and the signed-in user only joined it, which is the member's view of
        // the detail that offers Report.
        String groupId = hikers(BOB, 0, me);
        GroupDetailActivity detail = openGroupDetail(main, "Hikers");
        tap(shown(detail, "Report"));
        FragmentActivity report = next();
        assertEquals("Report group", ((TitleBar) report.findViewById(R.id.group_report_tb)).getTitle().toString());
        // Report is off until a reason and a picture are chosen
        View send = report.findViewById(R.id.group_report_report_tv);
        assertFalse(send.isEnabled());
        // the server's reasons to pick from; Report waits for a picture
        tap(row(shown(report, "Fraud")));
        assertFalse(send.isEnabled());
        RecyclerView pictures = report.findViewById(R.id.group_report_pic_rv);
        await(() -> pictures.getChildCount() == 1);
        // the add tile has room and art
        assertNotNull(((android.widget.ImageView) ((ViewGroup) pictures.getChildAt(0)).getChildAt(0)).getDrawable());
        // two pictures, then each taken off by its tile's remove control: Report is off again with none left
        pickAPicture(report, pictures);
        pickAPicture(report, pictures);
        assertTrue(send.isEnabled());
        tap(pictures.getChildAt(0).findViewById(R.id.common_add_image_delete_item_iv));
        // Tile counts here: the add tile alone is 1 and two pictures make 3. Each removal drops
        // one, so the count goes 3, 2, 1, and at 1 only the add tile is left.
        await(() -> pictures.getChildCount() == 2);
        assertTrue(send.isEnabled());
        tap(pictures.getChildAt(0).findViewById(R.id.common_add_image_delete_item_iv));
        await(() -> pictures.getChildCount() == 1);
        assertFalse(send.isEnabled());
        // the report sends the one picture picked now, not the removed two
        pickAPicture(report, pictures);
        tap(send);
        await(() -> !app.backend.common.complaints.isEmpty());
        assertEquals(groupId, app.backend.common.complaints.get(0).toUserId);
        // The test expects the Fraud reason to be sent as typeId 3, with the group id, not a user
        // id, as toUserId.
        assertEquals(3, app.backend.common.complaints.get(0).typeId);
        // The recorded call's images parameter is split on commas. A single entry means the two
        // removed pictures were not sent.
        assertEquals(1, app.backend.calls().stream().filter(c -> c.path.equals("/user/complain/add"))
                .findFirst().get().param("images").split(",").length);
        await(report::isFinishing);
    }

    /** Taps the add tile (the last) and picks a photo in the picker. */
    private static void pickAPicture(FragmentActivity report, RecyclerView pictures) throws Exception {
        int tiles = pictures.getChildCount();
        // The add tile is the last child, so tapping it opens the picker. The picker's result is
        // then delivered directly to the fragment tagged MomentsPictureSelectDf, carrying the
        // photo that AppDriver.pickedPhoto gives.
        tap(pictures.getChildAt(tiles - 1));
        report.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf").onActivityResult(188, Activity.RESULT_OK, AppDriver.pickedPhoto());
        // Each picked picture adds one tile, so waiting for tiles + 1 confirms the pick landed.
        // For example, with only the add tile the count goes from 1 to 2.
        await(() -> pictures.getChildCount() == tiles + 1);
    }

    @Test
    public void ownerRemovesAMemberAfterConfirming() {
        String groupId = hikers(me, 0, BOB);
        GroupDetailActivity detail = openGroupDetail(main, "Hikers");
        shown(detail, "Bob");
        // the owner's grid: the members, then the add and the remove tile
        tap(tile(detail, 3));
        Activity manager = next();
        assertHasRoom(manager.findViewById(R.id.member_manager_search_cl));
        tap(row(shown(manager, "Bob")));
        tap(manager, R.id.member_manager_remove_iv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(shownText(confirm.getWindow().getDecorView(), "Remove Bob from the group?"));
        // Bob is still a member while the dialog is open, so removal waits for the confirming tap.
        assertTrue(isMember(groupId, BOB));
        // btn_neg is the button that confirms in this dialog. After the tap, the wait polls the
        // member list until Bob is gone.
        tap(confirm.findViewById(com.fenvanor.ui.R.id.btn_neg));
        await(() -> !isMember(groupId, BOB));
    }

    private GroupSetActivity openSettings() {
        GroupDetailActivity detail = openGroupDetail(main, "Hikers");
        // The settings screen is opened from the right view of the detail screen's title bar.
        tap(((TitleBar) detail.findViewById(R.id.tb_group_detail_title)).getRightView());
        GroupSetActivity settings = next();
        // The group name fills in after the settings screen opens. Returning only once it reads
        // Hikers keeps callers from tapping a screen that has not loaded yet.
        await(() -> "Hikers".contentEquals(((TextView) settings.findViewById(R.id.tv_group_set_nickname)).getText()));
        return settings;
    }

    @Test
    public void ownerMakesAMemberAdminAndSaves() {
        String groupId = hikers(me, 0, BOB);
        GroupSetActivity settings = openSettings();
        tap(settings, R.id.tv_group_set_admin_hint);
        Activity admins = next();
        assertHasRoom(admins.findViewById(R.id.set_admin_search_cl));
        tap(row(shown(admins, "Bob")));
        tap(admins, R.id.set_admin_save_tv);
        // The save is checked on the server: Bob must come back in the member list with status 2.
        await(() -> as(me, "/im/group/userList?groupId=" + groupId).getAsJsonObject().getAsJsonArray("list").asList().stream()
                .anyMatch(u -> u.getAsJsonObject().get("id").getAsString().equals(BOB) && u.getAsJsonObject().get("status").getAsInt() == 2));
    }

    @Test
    public void mutedMembersOpenTheirSearch() {
        hikers(me, 0, BOB);
        GroupSetActivity settings = openSettings();
        tap(settings, R.id.tv_group_set_banned_hint);
        Activity muted = next();
        tap(muted, R.id.cl_mute_list_search);
        Activity search = next();
        assertHasRoom(search.findViewById(R.id.group_search_type_et));
    }

    @Test
    public void ownerRenamesTheGroup() {
        String groupId = hikers(me, 0, BOB);
        GroupSetActivity settings = openSettings();
        tap(settings, R.id.tv_group_set_nickname);
        // The rename dialog is found through its fragment tag, GroupNameModifyDf, on the settings
        // screen's fragment manager.
        Dialog rename = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("GroupNameModifyDf")).getDialog();
        ((EditText) rename.findViewById(R.id.group_name_modify_name_et)).setText("Trail runners");
        tap(rename.findViewById(R.id.group_name_modify_modify_tv));
        // The new name is read back as Bob, a member, so the change must have reached the server
        // and not only the owner's screen.
        await(() -> "Trail runners".equals(as(BOB, "/im/group/info?groupId=" + groupId).getAsJsonObject().get("name").getAsString()));
    }

    @Test
    public void memberInvitesAFriendFromTheDetail() {
        String groupId = hikers(BOB, 0, me);
        // The signed-in user and Cleo follow each other, which makes Cleo a friend who can be
        // invited.
        as(me, "/user/follow/collect?status=1&followedUserId=" + CLEO);
        as(CLEO, "/user/follow/collect?status=1&followedUserId=" + me);
        GroupDetailActivity detail = openGroupDetail(main, "Hikers");
        shown(detail, "Bob");
        // a member's grid: the members, then the add tile
        tap(tile(detail, 2));
        Activity invite = next();
        assertHasRoom(invite.findViewById(R.id.chat_invite_member_back_iv));
        assertHasRoom(invite.findViewById(R.id.iv_invite_friends_search_icon));
        tap(row(shown(invite, "Cleo")));
        tap(invite, R.id.tv_invite_friends_invite);
        // Success is read from the backend's recorded calls: an /im/group/invite with this group
        // id and Cleo alone in userIds.
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/im/group/invite")
                && groupId.equals(c.param("groupId")) && CLEO.equals(c.param("userIds"))));
    }

    /** Enters Dana's live room from the home tab's "Hot" page (it lists the open rooms), taps share, then the Groups tab. */
    private Activity shareToGroups() {
        // Dana, user 30006, gets a live profile and an open room. deliverRemoteUser hands the room
        // owner's stream to the video engine so the room can be entered from the Hot page.
        app.backend.live.profile("30006", "Dana", null);
        LiveRoutes.Room room = app.backend.live.openRoom("30006");
        ZegoExpressEngine.deliverRemoteUser(room.channelName, room.ownerId, room.streamId);
        AppDriver.homePage(main, "Hot");
        tap(row(shown(main, "Dana")));
        Activity live = next();
        // Share is tapped only once LiveManager holds the room's data in the joined state.
        await(() -> LiveManager.getInstance().getRoomData(room.channelName) != null
                && LiveManager.getInstance().getRoomData(room.channelName).isJoinedState());
        tap(live, R.id.live_room_bottom_bar_share_fl);
        Activity share = next();
        View groups = shown(share, "Groups");
        while (!groups.hasOnClickListeners()) groups = (View) groups.getParent();
        tap(groups);
        return share;
    }

    @Test
    public void aViewerSharesTheLiveRoomToTwoGroups() {
        String groupId = hikers(me, 0, BOB);
        String teamId = as(me, "/im/group/info?groupId=" + groupId).getAsJsonObject().get("imId").getAsString();
        String climbers = as(me, "/im/group/add?name=Climbers&joinMode=0").getAsString();
        String climbersTeam = as(me, "/im/group/info?groupId=" + climbers).getAsJsonObject().get("imId").getAsString();
        Activity share = shareToGroups();
        // the groups page's list (the recent chats page beside it lists the group's chat too)
        View[] group = new View[2];
        // rv_friends may not exist yet, so it is checked for null before each group's row is
        // looked up inside it. The array slots carry the rows out of the lambda.
        await(() -> share.findViewById(R.id.rv_friends) != null
                && (group[0] = shownText(share.findViewById(R.id.rv_friends), "Hikers")) != null
                && (group[1] = shownText(share.findViewById(R.id.rv_friends), "Climbers")) != null);
        tap(row(group[0]));
        tap(row(group[1]));
        // the IM reports each message it sends (a message only kept on the phone reaches no one)
        List<IMMessage> sent = new ArrayList<>();
        // Observing message status collects each message the IM reports, so the check below can
        // require one ShareLiveRoomAttachment per team.
        ImServer.get().observeMsgStatus(sent::add, true);
        tap(((TitleBar) share.findViewById(R.id.chat_msg_top_fl)).getRightView());
        // Both team ids must receive a share: two ticked groups give two messages.
        for (String team : new String[] {teamId, climbersTeam}) {
            await(() -> sent.stream().anyMatch(m -> m.getSessionId().equals(team) && m.getAttachment() instanceof ShareLiveRoomAttachment));
        }
        // then the screen says so and closes
        await(share::isFinishing);
        await(() -> "Shared".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theGroupListReadsAGiftFromAMemberAsAGift() {
        String groupId = hikers(BOB, 0, me);
        String teamId = as(me, "/im/group/info?groupId=" + groupId).getAsJsonObject().get("imId").getAsString();
        // The gift carries an empty GiftBean, yet the test expects the list to word it as [Gift].
        GiftsMsgAttachment gift = new GiftsMsgAttachment(CustomAttachParser.TYPE_GIFT);
        gift.giftBean = new GiftBean();
        // Bob sends the gift to the team, so it becomes the group's latest message after the
        // hello.
        ImServer.get().deliverMessage(BOB, MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, gift));
        // the moments tab's Group page lists the groups and has the entry to the user's own
        tap(main.findViewById(R.id.main_menu_moments_tab));
        View page = shown(main, "Group");
        while (!page.hasOnClickListeners()) page = (View) page.getParent();
        tap(page);
        shown(main, "Hikers");
        tap(main, R.id.moments_group_iv);
        // the sender's IM name (none stored here: the account), then the gift as the chat tab words it
        shown(next(), BOB + ": [Gift]");
    }

    /** Hikers owned by me with 21 more members, "Walker 1" to "Walker 21": the member lists page 20 at a time. */
    private void bigHikers() {
        String[] walkers = new String[21];
        for (int i = 0; i < walkers.length; i++) {
            // Walker ids run from 30100 to 30120 and names from Walker 1 to Walker 21. With the
            // owner that makes 22 members, more than one 20-member page.
            walkers[i] = String.valueOf(30100 + i);
            app.backend.home.addUser(walkers[i], "Walker " + (i + 1), 1, "US");
        }
        hikers(me, 0, walkers);
    }

    /** Scrolls the list down a quarter screen at a time, as a finger would, until the text shows (the next page loads at the end). */
    private static void scrollUntilShown(Activity screen, RecyclerView list, String text) {
        await(() -> {
            // Each check scrolls a quarter of the list's height before looking. The list keeps
            // moving for as long as the wait polls, which reaches the end where the next page
            // loads.
            list.scrollBy(0, list.getHeight() / 4);
            return shownText(screen.getWindow().getDecorView(), text) != null;
        });
    }

    @Test
    public void theMuteListLoadsMembersPastItsFirstPage() {
        bigHikers();
        GroupSetActivity settings = openSettings();
        tap(settings, R.id.tv_group_set_banned_hint);
        Activity muted = next();
        // The first page is waited for, so scrolling starts on a filled list.
        shown(muted, "Walker 1");
        scrollUntilShown(muted, muted.findViewById(R.id.mute_list_list_rv), "Walker 21");
    }

    @Test
    public void theAdminPickerLoadsMembersPastItsFirstPage() {
        bigHikers();
        GroupSetActivity settings = openSettings();
        tap(settings, R.id.tv_group_set_admin_hint);
        Activity admins = next();
        shown(admins, "Walker 1");
        scrollUntilShown(admins, admins.findViewById(R.id.set_admin_member_list_rv), "Walker 21");
    }

    @Test
    public void pullingTheShareGroupsPageDownDropsTheGroupsTickedBefore() {
        // hikers returns the server group id, which is turned into the team id here.
        String hikersTeam = as(me, "/im/group/info?groupId=" + hikers(me, 0, BOB)).getAsJsonObject().get("imId").getAsString();
        String climbers = as(me, "/im/group/add?name=Climbers&joinMode=0").getAsString();
        String climbersTeam = as(me, "/im/group/info?groupId=" + climbers).getAsJsonObject().get("imId").getAsString();
        Activity share = shareToGroups();
        View[] hikersRow = new View[1];
        await(() -> share.findViewById(R.id.rv_friends) != null
                && (hikersRow[0] = shownText(share.findViewById(R.id.rv_friends), "Hikers")) != null);
        tap(row(hikersRow[0]));
        // pulling the page down lists the groups afresh, none of them ticked
        VpSwipeRefreshLayout refresh = share.findViewById(R.id.mSwipeRefreshLayout);
        // The number of /im/group/list calls before the pull is kept, so the wait below can tell
        // that the refresh fetched the list again.
        long lists = app.backend.calls().stream().filter(c -> c.path.equals("/im/group/list")).count();
        refresh.autoRefresh();
        // The wait ends only when a new list call has been made and the refresh indicator has
        // stopped.
        await(() -> app.backend.calls().stream().filter(c -> c.path.equals("/im/group/list")).count() > lists && !refresh.isRefreshing());
        View[] climbersRow = new View[1];
        await(() -> (climbersRow[0] = shownText(share.findViewById(R.id.rv_friends), "Climbers")) != null);
        tap(row(climbersRow[0]));
        List<IMMessage> sent = new ArrayList<>();
        ImServer.get().observeMsgStatus(sent::add, true);
        tap(((TitleBar) share.findViewById(R.id.chat_msg_top_fl)).getRightView());
        await(() -> sent.stream().anyMatch(m -> m.getSessionId().equals(climbersTeam) && m.getAttachment() instanceof ShareLiveRoomAttachment));
        await(share::isFinishing);
        // Hikers was ticked before the pull. No message reaching its team shows that the refresh
        // cleared that tick.
        assertFalse(sent.stream().anyMatch(m -> m.getSessionId().equals(hikersTeam)));
    }
}
