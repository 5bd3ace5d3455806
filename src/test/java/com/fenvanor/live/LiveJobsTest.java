package com.fenvanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.live.adapter.TopAudienceAdapter;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.ui.LivePreviewActivity;
import com.fenvanor.live.ui.LiveRoomActivity;
import com.fenvanor.login.AppDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.chatroom.ChatRoomServer;
import com.qs.fenvanor.ui.main.MainActivity;

import app.http.NetworkManager;
import backend.LiveRoutes;
import backend.LoginRoutes;
import im.zego.zegoexpress.ZegoExpressEngine;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live jobs from the app's start (launcher, stored login, main screen, the live list on the home tab), as a
 * viewer and as a host. The other side plays through the backend replacement's API; what it sends reaches this
 * app through the IM and chat-room stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private static final String ALICE = "30001", BELLA = "30002", DORA = "40001";
    private final Application application = RuntimeEnvironment.getApplication();
    private AppDriver app;
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.backend.live.profile(ALICE, "Alice", null);
        app.backend.live.profile(BELLA, "Bella", null);
        app.backend.live.profile(DORA, "Dora", null);
        AppRouter.getLiveRoomService().logout();
    }

    /**
     * The user signed in earlier (the sign-in screen also signed the IM in, which the IM SDK keeps for the next
     * start), then starts the app from the launcher and gets the main screen.
     */
    private void start() {
        LoginRoutes.Account account = app.signedInEarlier("me@example.com");
        me = account.id;
        AppRouter.getNimService().fetchImToken(account.id, account.imToken).observeForever(r -> { });
        AppDriver.await(() -> me.equals(ImServer.get().getAccount()));
        AppDriver.launch();
        main = AppDriver.next();
        // the home tab opens on the page the server's settings choose; the live list is its "Hot" page
        AppDriver.homePage(main, "Hot");
        AppDriver.await(() -> main.findViewById(R.id.home_filter_live_iv).isShown());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Another client (a host or a viewer) calls the API; returns the answer's data. */
    private JsonElement api(String userId, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + pathAndQuery).openConnection();
        c.setRequestProperty("Authorization", app.backend.issueToken(userId));
        try (InputStream in = c.getInputStream()) {
            JsonObject envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
            return envelope.get("data");
        }
    }

    private static View find(View view, Predicate<View> test) {
        if (view.isShown() && test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A shown text view with exactly this text, in the activity's window or a popup's. */
    private static TextView text(Activity activity, String text) {
        return (TextView) find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static TextView textInDialog(String text) {
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) return null;
        return (TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Popups (the room's bottom sheets) are windows of their own; this finds a shown view by id in any of them. */
    private static View inPopups(int id) {
        for (View root : windowRoots()) {
            View v = find(root, view -> view.getId() == id);
            if (v != null) return v;
        }
        return null;
    }

    /** A shown view by id in the room's sheet under this tag (other popups, such as the follow card, reuse ids). */
    private static View inSheet(LiveRoomActivity room, String tag, int id) {
        androidx.fragment.app.Fragment sheet = room.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet == null || sheet.getView() == null ? null : find(sheet.getView(), v -> v.getId() == id);
    }

    private static TextView textInPopups(String text) {
        for (View root : windowRoots()) {
            View v = find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
            if (v != null) return (TextView) v;
        }
        return null;
    }

    private static View described(String description) {
        for (View root : windowRoots()) {
            View v = find(root, view -> description.equals(String.valueOf(view.getContentDescription())));
            if (v != null) return v;
        }
        return null;
    }

    /** The windows on screen, the newest first. */
    private static java.util.List<View> windowRoots() {
        Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        java.util.List<View> roots = new java.util.ArrayList<>(ReflectionHelpers.<java.util.List<View>>getField(global, "mViews"));
        java.util.Collections.reverse(roots);
        return roots;
    }

    /** The invite button on the PK sheet's row of this host (the live list behind also shows the host's name). */
    private static View inviteOf(String name) {
        for (View root : windowRoots()) {
            View v = find(root, view -> view instanceof TextView && name.contentEquals(((TextView) view).getText())
                    && find(row(view), b -> b.getId() == R.id.iv_pk) != null);
            if (v != null) return find(row(v), b -> b.getId() == R.id.iv_pk);
        }
        return null;
    }

    /** The row of a list that holds the view. */
    private static View row(View inside) {
        View cell = inside;
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        return cell;
    }

    /**
     * The viewer taps a host's room in the live list (home tab, hot page); the host's stream is on air. Returns once
     * the room's opening answers (the top bar's viewers, the wish list) are in, so the others' pushes come after them.
     */
    private LiveRoomActivity enterFromList(LiveRoutes.Room room, String hostName) {
        ZegoExpressEngine.deliverRemoteUser(room.channelName, room.ownerId, room.streamId);
        AppDriver.await(() -> text(main, hostName) != null);
        AppDriver.tap(row(text(main, hostName)));
        LiveRoomActivity activity = AppDriver.next();
        AppDriver.await(() -> LiveManager.getInstance().getRoomData(room.channelName) != null
                && LiveManager.getInstance().getRoomData(room.channelName).isJoinedState()
                && ChatRoomServer.get().isInRoom(room.chatRoomId)
                && NetworkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        return activity;
    }

    /** The user taps the go-live icon on the home tab, then "start" on the preview: the own room opens, its opening answers in. */
    private LiveRoomActivity goLive() {
        app.backend.login.account("me@example.com").avatar = "me.png";
        AppDriver.tap(main, R.id.home_filter_live_iv);
        LivePreviewActivity preview = AppDriver.next();
        AppDriver.tap(preview, R.id.live_preview_start_live_stv);
        LiveRoomActivity room = AppDriver.next();
        LiveRoutes.Room mine = app.backend.live.rooms.get("live-" + me);
        AppDriver.await(() -> LiveManager.getInstance().isAnchorInAnyRoom() && ChatRoomServer.get().isInRoom(mine.chatRoomId)
                && NetworkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        return room;
    }

    @Test
    public void liveListShowsTheOpenRoomsAndATapEntersOne() {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        app.backend.live.openRoom(BELLA);
        app.backend.live.openRoom("30003").status = 0;
        app.backend.live.profile("30003", "Cora", null);
        start();
        LiveRoomActivity room = enterFromList(alice, "Alice");
        assertTrue(alice.audience.contains(me));
        // the top bar shows the host and the viewers the server counts
        AppDriver.await(() -> text(room, "Alice") != null && text(room, "1") != null);
    }

    @Test
    public void goLiveIconOnTheHomeTabOpensThePreviewOnceTheServerAllowsIt() {
        start();
        // no profile photo yet: the server refuses and no preview opens
        AppDriver.tap(main, R.id.home_filter_live_iv);
        AppDriver.await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/im/live/onCondition")));
        AppDriver.await(() -> textInDialog(application.getString(R.string.live_tip_go)) != null
                || shadowOf(application).peekNextStartedActivity() == null);
        assertNull(shadowOf(application).peekNextStartedActivity());

        app.backend.login.account("me@example.com").avatar = "me.png";
        AppDriver.tap(main, R.id.home_filter_live_iv);
        LivePreviewActivity preview = AppDriver.next();
        // the user closes the preview and taps the icon again: it opens again
        AppDriver.tap(preview, R.id.live_preview_close_iv);
        assertTrue(preview.isFinishing());
        AppDriver.tap(main, R.id.home_filter_live_iv);
        assertTrue(AppDriver.next() instanceof LivePreviewActivity);
    }

    @Test
    public void hostEndsTheLiveAndSeesTheEndPage() {
        start();
        LiveRoomActivity room = goLive();
        LiveRoutes.Room mine = app.backend.live.rooms.get("live-" + me);
        AppDriver.tap(room, R.id.live_room_top_close_iv);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg));
        AppDriver.await(() -> mine.status == 0);
        // the end page shows; the host stops publishing and leaves the chat room
        AppDriver.await(() -> text(room, application.getString(R.string.live_end_title)) != null);
        Map<String, String> rtcRooms = ReflectionHelpers.getField(ZegoExpressEngine.getEngine(), "rooms");
        AppDriver.await(() -> !rtcRooms.containsKey(mine.channelName));
        AppDriver.await(() -> !ChatRoomServer.get().isInRoom(mine.chatRoomId));
    }

    @Test
    public void hostOpensTheAudienceListAndMutesAndRemovesAViewer() throws Exception {
        start();
        LiveRoomActivity room = goLive();
        LiveRoutes.Room mine = app.backend.live.rooms.get("live-" + me);
        api(DORA, "/im/live/enter?channelName=" + mine.channelName);
        // the viewer count on the top bar follows the room figures the server posts
        AppDriver.await(() -> text(room, "1") != null);
        AppDriver.tap(room, R.id.live_room_top_online_member_tv);
        AppDriver.await(() -> textInPopups("Dora") != null || text(room, "Dora") != null);
        View dora = textInPopups("Dora") != null ? textInPopups("Dora") : text(room, "Dora");
        // the plain audience list offers no co-host request, the host's own included
        assertNull(inSheet(room, "AudienceListBottomDf", R.id.mBtnSubmit));
        AppDriver.tap(row(dora));
        AppDriver.await(() -> inPopups(R.id.iv_set) != null);
        AppDriver.tap(inPopups(R.id.iv_set));
        AppDriver.await(() -> inPopups(R.id.boo_view) != null);
        AppDriver.tap(inPopups(R.id.boo_view));
        AppDriver.await(() -> inPopups(R.id.no_speak_view) != null);
        AppDriver.tap(inPopups(R.id.no_speak_view));
        AppDriver.await(() -> mine.muted.contains(DORA));

        AppDriver.tap(room, R.id.live_room_top_online_member_tv);
        AppDriver.await(() -> textInPopups("Dora") != null);
        AppDriver.tap(row(textInPopups("Dora")));
        AppDriver.await(() -> inPopups(R.id.iv_set) != null);
        AppDriver.tap(inPopups(R.id.iv_set));
        AppDriver.await(() -> inPopups(R.id.kick_view) != null);
        AppDriver.tap(inPopups(R.id.kick_view));
        AppDriver.await(() -> mine.kicked.contains(DORA) && !mine.audience.contains(DORA));
        // the removed viewer is told to leave (the server sends that after it has taken her out of the audience)
        AppDriver.await(() -> app.backend.live.notices.stream().anyMatch(n -> n[0].equals(DORA) && n[1].contains("3007")));
    }

    @Test
    public void audienceListRowShowsTheViewersGenderAndAge() throws Exception {
        // Leif's profile: a man, 20 (his card reads "\u2642 20")
        app.backend.home.addUser("40002", "Leif", 1, "US");
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        LiveRoomActivity room = enterFromList(alice, "Alice");
        api("40002", "/im/live/enter?channelName=" + alice.channelName);
        AppDriver.await(() -> text(room, "2") != null);
        AppDriver.tap(room, R.id.live_room_top_online_member_tv);
        AppDriver.await(() -> textInDialog("Leif") != null);
        TextView badge = (TextView) find(row(textInDialog("Leif")), v -> v.getId() == R.id.sex_age_view);
        assertEquals("\u2642 20", badge.getText().toString());
        assertNull(inSheet(room, "AudienceListBottomDf", R.id.mBtnSubmit));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void viewerAppliesToCoHostFromTheWaitingListAndCancels() {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        LiveRoomActivity room = enterFromList(alice, "Alice");
        // the mic button opens the waiting list; its button follows the viewer's micStatus
        AppDriver.tap(room, R.id.live_room_bottom_bar_mic_fl);
        String waiting = "AudienceListWaiteBottomDf";
        AppDriver.await(() -> inSheet(room, waiting, R.id.mBtnSubmit) != null);
        AppDriver.tap(inSheet(room, waiting, R.id.mBtnSubmit));
        AppDriver.await(() -> alice.mic.getOrDefault(me, LiveRoutes.MIC_NONE) == LiveRoutes.MIC_APPLYING && inSheet(room, waiting, R.id.mBtnCancel) != null);
        assertNull(inSheet(room, waiting, R.id.mBtnSubmit));
        AppDriver.tap(inSheet(room, waiting, R.id.mBtnCancel));
        AppDriver.await(() -> alice.mic.getOrDefault(me, LiveRoutes.MIC_NONE) == LiveRoutes.MIC_NONE && inSheet(room, waiting, R.id.mBtnSubmit) != null);
    }

    @Test
    public void removedViewerIsForcedOutOfTheRoomAndCannotComeBack() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        LiveRoomActivity room = enterFromList(alice, "Alice");
        api(ALICE, "/im/live/kick?channelName=" + alice.channelName + "&toUserId=" + me);
        // the forced exit ends the room for this viewer: the end page, no more playing, out of the room's chat
        AppDriver.await(() -> text(room, application.getString(R.string.live_end_title)) != null);
        assertFalse(ChatRoomServer.get().isInRoom(alice.chatRoomId));
        Map<String, String> rtcRooms = ReflectionHelpers.getField(ZegoExpressEngine.getEngine(), "rooms");
        AppDriver.await(() -> !rtcRooms.containsKey(alice.channelName));
        assertFalse(alice.audience.contains(me));
    }

    @Test
    public void hostSetsAWishAndTheViewerGivesTheWishedGift() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        app.backend.home.setCoins(me, 100);
        LiveRoomActivity room = enterFromList(alice, "Alice");
        api(ALICE, "/im/live/wishReset?channelName=" + alice.channelName + "&wish=" + java.net.URLEncoder.encode("[{\"giftId\":2,\"wish\":3}]", "UTF-8"));
        // the wish reaches the room through the chat room: the viewer's top bar shows it
        AppDriver.await(() -> text(room, "0/3") != null);
        AppDriver.tap(row(text(room, "0/3")));
        AppDriver.await(() -> inPopups(R.id.mBtnGive) != null);
        AppDriver.tap(inPopups(R.id.mBtnGive));
        AppDriver.await(() -> alice.wishes.get(2)[1] == 1);
        assertEquals(90, app.backend.home.coins(me));
        AppDriver.await(() -> text(room, "1/3") != null);
        // the gift plays as a banner: the giver's photo, name and the gift side by side
        AppDriver.await(() -> room.findViewById(R.id.live_gift_play_view).isShown());
        int[] photo = new int[2], name = new int[2], gift = new int[2];
        room.findViewById(R.id.live_send_gift_avatar).getLocationOnScreen(photo);
        room.findViewById(R.id.live_send_gift_name).getLocationOnScreen(name);
        room.findViewById(R.id.live_send_gift_icon).getLocationOnScreen(gift);
        assertTrue(photo[0] + room.findViewById(R.id.live_send_gift_avatar).getWidth() <= name[0]
                && name[0] + room.findViewById(R.id.live_send_gift_name).getWidth() <= gift[0]);
        // it names the giver by the account's nickname and shows the gift and its count
        assertEquals(app.backend.login.byId(me).nickname, ((TextView) room.findViewById(R.id.live_send_gift_name)).getText().toString());
        assertEquals("1 ", ((TextView) room.findViewById(R.id.live_send_gift_num)).getText().toString());
        AppDriver.await(() -> ((ImageView) room.findViewById(R.id.live_send_gift_icon)).getDrawable() != null);
    }

    /** The user drags a finger across the middle of the screen, from one x to another. */
    private static void swipe(Activity activity, float fromX, float toX) {
        float y = activity.getWindow().getDecorView().getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void viewerGoesFromALiveViewersCardToHerRoomThenClearsItAndLeaves() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        LiveRoutes.Room bella = app.backend.live.openRoom(BELLA);
        start();
        LiveRoomActivity room = enterFromList(alice, "Alice");
        api(BELLA, "/im/live/enter?channelName=" + alice.channelName);
        // the top bar shows both viewers' photos inside the screen
        RecyclerView viewers = room.findViewById(R.id.live_room_top_online_member_rv);
        AppDriver.await(() -> viewers.getChildCount() == 2);
        int width = application.getResources().getDisplayMetrics().widthPixels;
        int[] at = new int[2];
        View bellasPhoto = null;
        for (int i = 0; i < 2; i++) {
            View cell = viewers.getChildAt(i);
            cell.getLocationOnScreen(at);
            assertTrue(cell.getWidth() > 0 && at[0] + cell.getWidth() <= width);
            int position = viewers.getChildAdapterPosition(cell);
            if (BELLA.equals(((TopAudienceAdapter) viewers.getAdapter()).getData().get(position).userId)) bellasPhoto = cell;
        }
        // Bella is on air in her own room: her card's live row takes the viewer there
        AppDriver.tap(bellasPhoto);
        AppDriver.await(() -> inPopups(R.id.ll_live) != null);
        assertNotNull(find(inPopups(R.id.ll_live), v -> v instanceof TextView && application.getString(R.string.live_live).contentEquals(((TextView) v).getText())));
        AppDriver.tap(inPopups(R.id.ll_live));
        LiveRoomActivity bellas = AppDriver.next();
        AppDriver.await(() -> bella.audience.contains(me) && room.isFinishing());
        // the viewer clears the room with a swipe to the right; the close control that shows then leaves the room
        View close = bellas.findViewById(R.id.live_room_top_clear_close_iv);
        swipe(bellas, width * 0.3f, width * 1.4f);
        AppDriver.await(() -> close.getAlpha() == 1f);
        AppDriver.tap(close);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_out) != null);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_out));
        AppDriver.await(() -> !bella.audience.contains(me) && bellas.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void viewersFingerOnTheRoomsCloseAsksToLeave() {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        LiveRoomActivity room = enterFromList(alice, "Alice");
        View close = room.findViewById(R.id.live_room_top_close_iv);
        AppDriver.await(close::isShown);
        // a finger (down, up) on the X's centre, through the window
        int[] at = new int[2];
        close.getLocationInWindow(at);
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_out) != null);
    }

    /** The host invites the viewer in her room (through the API) and the viewer accepts: the viewer is on air as a co-host. */
    private LiveRoomActivity coHostIn(LiveRoutes.Room alice) throws Exception {
        LiveRoomActivity room = enterFromList(alice, "Alice");
        api(ALICE, "/im/live/micInvite?channelName=" + alice.channelName + "&toUserId=" + me);
        AppDriver.await(() -> inPopups(R.id.mBtnCall) != null);
        AppDriver.tap(inPopups(R.id.mBtnCall));
        com.fenvanor.common.bean.LiveRoomData data = LiveManager.getInstance().getRoomData(alice.channelName);
        AppDriver.await(() -> data.getRoomSeats().containsKey(me)
                && data.getMeUser().seatRole == com.fenvanor.common.bean.LiveRoomSeatRole.ANCHOR);
        // on the seat the app tells the server it is on the mic (startMic): its answer has come
        AppDriver.await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/im/live/startMic"))
                && NetworkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        return room;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void coHostHangsUpFromTheActionsSheet() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        LiveRoomActivity room = coHostIn(alice);
        // the co-host taps its own window: the sheet shows every action inside the screen
        AppDriver.tap((View) room.findViewById(R.id.live_anchor_window_fl).getParent());
        String hangUp = application.getString(R.string.live_operate_name_hang_up);
        AppDriver.await(() -> textInPopups(hangUp) != null);
        RecyclerView actions = (RecyclerView) row(textInPopups(hangUp)).getParent();
        assertEquals(actions.getAdapter().getItemCount(), actions.getChildCount());
        int[] at = new int[2];
        for (int i = 0; i < actions.getChildCount(); i++) {
            actions.getChildAt(i).getLocationOnScreen(at);
            assertTrue(at[0] >= 0 && at[0] + actions.getChildAt(i).getWidth() <= application.getResources().getDisplayMetrics().widthPixels);
        }
        AppDriver.tap(row(textInPopups(hangUp)));
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg));
        AppDriver.await(() -> !alice.mic.containsKey(me));
    }

    @Test
    public void hostsHangUpEndsTheCoHostsMicAndTheCoHostLeavesTheSeat() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        coHostIn(alice);
        // the host's app hangs up the co-host: it sends the room only
        api(ALICE, "/im/live/endMic?channelName=" + alice.channelName);
        assertFalse(alice.mic.containsKey(me));
        // the co-host is told as from its own hang-up and leaves the seat
        AppDriver.await(() -> !LiveManager.getInstance().getRoomData(alice.channelName).getRoomSeats().containsKey(me));
    }

    @Test
    public void hostInvitesTheViewerToCoHostAndTheViewerAccepts() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        enterFromList(alice, "Alice");
        api(ALICE, "/im/live/micInvite?channelName=" + alice.channelName + "&toUserId=" + me);
        AppDriver.await(() -> inPopups(R.id.mBtnCall) != null);
        AppDriver.tap(inPopups(R.id.mBtnCall));
        AppDriver.await(() -> alice.mic.getOrDefault(me, LiveRoutes.MIC_NONE) == LiveRoutes.MIC_LINKED);
        // the invitation closes on the viewer's screen; the room's co-host list now holds the viewer
        AppDriver.await(() -> inPopups(R.id.mBtnCall) == null);
        AppDriver.await(() -> ChatRoomServer.get().roomHistory(alice.chatRoomId).stream().anyMatch(m -> m.getAttachment() instanceof com.fenvanor.chat.attachment.LiveRoomLinkMicAttachment));
        // the viewer's own side: a seat of its own, on air as a co-host
        com.fenvanor.common.bean.LiveRoomData data = LiveManager.getInstance().getRoomData(alice.channelName);
        AppDriver.await(() -> data.getRoomSeats().containsKey(me)
                && data.getMeUser().seatRole == com.fenvanor.common.bean.LiveRoomSeatRole.ANCHOR);
    }

    @Test
    public void viewersCoHostRequestShowsOnTheHostsMicButton() throws Exception {
        start();
        LiveRoomActivity room = goLive();
        LiveRoutes.Room mine = app.backend.live.rooms.get("live-" + me);
        api(DORA, "/im/live/enter?channelName=" + mine.channelName);
        api(DORA, "/im/live/userMicApply?channelName=" + mine.channelName);
        // the request count (3003) shows as a badge on the mic button
        ViewGroup bar = (ViewGroup) room.findViewById(R.id.live_room_bottom_bar_mic_fl).getParent().getParent();
        AppDriver.await(() -> bar.getForeground() instanceof com.google.android.material.badge.BadgeDrawable
                && ((com.google.android.material.badge.BadgeDrawable) bar.getForeground()).getNumber() == 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void hostInvitesAViewerFromTheAudienceTabAndTheViewerIsInvited() throws Exception {
        start();
        LiveRoomActivity room = goLive();
        LiveRoutes.Room mine = app.backend.live.rooms.get("live-" + me);
        api(DORA, "/im/live/enter?channelName=" + mine.channelName);
        // the mic button opens the audience tab; the room's co-host seat is free, so each viewer has an invite
        AppDriver.tap(room, R.id.live_room_bottom_bar_mic_fl);
        AppDriver.await(() -> textInPopups("Dora") != null && find(row(textInPopups("Dora")), v -> v.getId() == R.id.iv_link) != null);
        AppDriver.tap(find(row(textInPopups("Dora")), v -> v.getId() == R.id.iv_link));
        AppDriver.await(() -> textInDialog(application.getString(R.string.live_go_to_link)) != null);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg));
        AppDriver.await(() -> mine.mic.getOrDefault(DORA, LiveRoutes.MIC_NONE) == LiveRoutes.MIC_INVITED);
        // the viewer gets the invitation (3001 waiting for the answer) that opens the accept sheet on her side
        assertTrue(app.backend.live.notices.stream().anyMatch(n -> n[0].equals(DORA) && n[1].contains("3001") && n[1].contains("waitAccept")));
    }

    /** The host's "more" menu, then its gift row: the wish-list editor. */
    private void openWishListEditor(LiveRoomActivity room) {
        AppDriver.tap(room, R.id.live_room_bottom_bar_more_fl);
        AppDriver.await(() -> textInPopups(application.getString(R.string.live_operate_name_gift)) != null);
        AppDriver.tap(row(textInPopups(application.getString(R.string.live_operate_name_gift))));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void hostPicksAGiftInTheWishListEditorAndSetsTheWish() {
        app.backend.home.addGift(2, "Rose", 10, "Hot");
        start();
        LiveRoomActivity room = goLive();
        LiveRoutes.Room mine = app.backend.live.rooms.get("live-" + me);
        openWishListEditor(room);
        // the wish-list editor: the user taps its add tile
        AppDriver.await(() -> described("Add a gift") != null);
        AppDriver.tap((View) described("Add a gift").getParent());
        // the gift panel opens; the host picks the rose and confirms
        AppDriver.await(() -> textInPopups("Rose") != null);
        AppDriver.tap(row(textInPopups("Rose")));
        AppDriver.tap(inPopups(R.id.chat_gifts_panel_give_tv));
        AppDriver.await(() -> textInPopups("Rose") != null && inPopups(R.id.mBtnSubmit) != null && inPopups(R.id.mBtnSubmit).isEnabled());
        // the rose sits in a cell beside the add tile, which stays on the screen
        View add = described("Add a gift");
        assertNotNull(add);
        int[] at = new int[2];
        add.getLocationOnScreen(at);
        assertTrue(add.getWidth() > 0 && at[0] + add.getWidth() <= application.getResources().getDisplayMetrics().widthPixels);
        AppDriver.tap(inPopups(R.id.mBtnSubmit));
        AppDriver.await(() -> mine.wishes.containsKey(2));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void hostsWishListEditorShowsHowFarAWishHasCome() {
        app.backend.home.addGift(2, "Rose", 10, "Hot");
        start();
        LiveRoomActivity room = goLive();
        // 150 of the 200 roses the host wished for have come
        app.backend.live.rooms.get("live-" + me).wishes.put(2, new int[]{200, 150});
        openWishListEditor(room);
        AppDriver.await(() -> textInPopups("/200") != null);
        android.widget.ProgressBar bar = (android.widget.ProgressBar) find(row(textInPopups("/200")), v -> v.getId() == R.id.progress_bar);
        assertEquals(200, bar.getMax());
        assertEquals(150, bar.getProgress());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void hostInvitesAnotherHostToPkAndTheRoomShowsThePkAndItsResult() throws Exception {
        LiveRoutes.Room bella = app.backend.live.openRoom(BELLA);
        start();
        LiveRoomActivity room = goLive();
        LiveRoutes.Room mine = app.backend.live.rooms.get("live-" + me);
        AppDriver.tap(room, R.id.live_room_bottom_bar_pk_fl);
        // the bar's buttons sit side by side in one row
        assertTrue(room.findViewById(R.id.live_room_bottom_bar_pk_fl).getRight() <= room.findViewById(R.id.live_room_bottom_bar_mic_fl).getLeft());
        // the sheet's settings button opens the PK settings with the server's setting; back returns to the list
        AppDriver.await(() -> inPopups(R.id.iv_set) != null);
        AppDriver.tap(inPopups(R.id.iv_set));
        AppDriver.await(() -> inPopups(R.id.live_ok_switch) != null && ((Switch) inPopups(R.id.live_ok_switch)).isChecked());
        AppDriver.tap(inPopups(R.id.iv_back));
        // the PK sheet lists the other live host; the anchor taps its invite
        AppDriver.await(() -> inviteOf("Bella") != null);
        AppDriver.tap(inviteOf("Bella"));
        AppDriver.await(() -> bella.pkId != null && bella.pkId.equals(mine.pkId));
        api(BELLA, "/im/pk/accept?channelName=" + bella.channelName + "&pkLogId=" + bella.pkId + "&status=1");
        // the server's PK start (3503) reaches the anchor's room through the chat room
        AppDriver.await(() -> LiveManager.getInstance().isInPk(mine.channelName));
        // the PK view shows the two hosts side by side
        AppDriver.await(() -> room.findViewById(R.id.live_pk_right_w_fl) != null && room.findViewById(R.id.live_pk_right_w_fl).getWidth() > 0);
        int[] left = new int[2], right = new int[2];
        room.findViewById(R.id.live_pk_left_w_fl).getLocationOnScreen(left);
        room.findViewById(R.id.live_pk_right_w_fl).getLocationOnScreen(right);
        assertTrue(left[0] + room.findViewById(R.id.live_pk_left_w_fl).getWidth() <= right[0]);
        // the right side's four seats sit inside the screen
        RecyclerView seats = room.findViewById(R.id.live_pk_right_reward_seat_rv);
        assertEquals(4, seats.getChildCount());
        for (int i = 0; i < 4; i++) {
            seats.getChildAt(i).getLocationOnScreen(right);
            assertTrue(right[0] + seats.getChildAt(i).getWidth() <= application.getResources().getDisplayMetrics().widthPixels);
        }
        // closing the room mid-PK asks first, in one sentence; the host keeps the PK going
        AppDriver.tap(room, R.id.live_room_top_close_iv);
        AppDriver.await(() -> textInDialog("The PK is still running. Ending it early counts as a loss. Do you still want to end it?") != null);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mTvThink));
        // the PK runs its time: a tick later (the room's timer ticks each second) the countdown still shows
        TextView time = room.findViewById(R.id.live_pk_time_tv);
        String shown = time.getText().toString();
        AppDriver.await(() -> !shown.contentEquals(time.getText()));
        assertTrue(LiveManager.getInstance().isInPk(mine.channelName));
        assertTrue(room.findViewById(R.id.live_pk_time_tv).isShown());
        assertFalse(app.backend.calls().stream().anyMatch(c -> c.path.equals("/im/pk/end")));
        // a viewer's gift in the other room scores on that side
        app.backend.home.setCoins(DORA, 100);
        api(DORA, "/im/live/enter?channelName=" + bella.channelName);
        api(DORA, "/im/gift/sendLive?channelName=" + bella.channelName + "&giftId=2&giftNum=1");
        AppDriver.await(() -> "10".contentEquals(((TextView) room.findViewById(R.id.tv_right_gift_numb)).getText()));

        // Bella's countdown runs out first and her app ends the PK: the result shows here, this side lost
        api(BELLA, "/im/pk/end?channelName=" + bella.channelName + "&pkLogId=" + bella.pkId);
        TextView result = room.findViewById(R.id.live_pk_left_result_iv);
        AppDriver.await(() -> result.isShown() && "Lose".contentEquals(result.getText()));
        // and stays for the result phase, its time left counting down
        String remaining = time.getText().toString();
        AppDriver.await(() -> !remaining.contentEquals(time.getText()));
        assertTrue(result.isShown());
        assertTrue(time.getText().toString().startsWith("Finished"));
        assertFalse(app.backend.calls().stream().anyMatch(c -> c.path.equals("/im/pk/closed")));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void hostOpensThePkBlackListAndItsOnlyPageEndsTheList() {
        app.backend.home.addUser(DORA, "Dora", 2, "US");
        start();
        backend.MineRoutes.of(app.backend).block(me, DORA);
        LiveRoomActivity room = goLive();
        AppDriver.tap(room, R.id.live_room_bottom_bar_pk_fl);
        AppDriver.await(() -> inPopups(R.id.iv_set) != null);
        AppDriver.tap(inPopups(R.id.iv_set));
        AppDriver.await(() -> inPopups(R.id.view_black_list) != null);
        long before = app.backend.calls().stream().filter(c -> c.path.equals("/user/follow/blockList")).count();
        AppDriver.tap(inPopups(R.id.view_black_list));
        // the one blocked user shows; a page shorter than a full one is the list's last
        AppDriver.await(() -> textInPopups("Dora") != null);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.await(() -> NetworkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // it asks for that one page only
        assertEquals(before + 1, app.backend.calls().stream().filter(c -> c.path.equals("/user/follow/blockList")).count());
    }

    @Test
    public void viewerLetsTheCoHostInvitationRunOutAndItIsDeclinedQuietly() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        enterFromList(alice, "Alice");
        api(ALICE, "/im/live/micInvite?channelName=" + alice.channelName + "&toUserId=" + me);
        AppDriver.await(() -> inPopups(R.id.mBtnCall) != null);
        // the viewer leaves the invitation unanswered: once its countdown ends it closes and the host is told no
        AppDriver.await(() -> inPopups(R.id.mBtnCall) == null && alice.mic.getOrDefault(me, LiveRoutes.MIC_NONE) == LiveRoutes.MIC_NONE
                && NetworkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // as no one hung up, no hang-up notice shows
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(application.getString(R.string.live_hangup_call)));
    }

    @Test
    public void pkThatClosedUnheardLeavesTheViewersRoomOnItsNextRoomInfo() throws Exception {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        LiveRoutes.Room bella = app.backend.live.openRoom(BELLA);
        api(ALICE, "/im/pk/start?channelName=" + alice.channelName + "&toUserId=" + BELLA);
        api(BELLA, "/im/pk/accept?channelName=" + bella.channelName + "&pkLogId=" + bella.pkId + "&status=1");
        start();
        enterFromList(alice, "Alice");
        AppDriver.await(() -> LiveManager.getInstance().isInPk(alice.channelName));
        // the PK closes on the server while its close notice does not reach this viewer
        app.backend.live.pks.get(alice.pkId).status = LiveRoutes.PK_CLOSED;
        alice.pkId = null;
        bella.pkId = null;
        alice.stateSeq++;
        // a new stream in the room makes the app ask for the room's info, which has no PK list now
        ZegoExpressEngine.deliverRemoteUser(alice.channelName, DORA, "st-" + DORA);
        AppDriver.await(() -> !LiveManager.getInstance().isInPk(alice.channelName));
    }

    @Test
    public void twoStreamsJoiningARoomWithoutCoHostsAreBothLookedUp() {
        LiveRoutes.Room alice = app.backend.live.openRoom(ALICE);
        start();
        enterFromList(alice, "Alice");
        long before = app.backend.calls().stream().filter(c -> c.path.equals("/im/live/info")).count();
        // the second stream comes while the room's info is asked for the first; the answer has no co-hosts
        ZegoExpressEngine.deliverRemoteUser(alice.channelName, BELLA, "st-" + BELLA);
        ZegoExpressEngine.deliverRemoteUser(alice.channelName, DORA, "st-" + DORA);
        AppDriver.await(() -> app.backend.calls().stream().filter(c -> c.path.equals("/im/live/info")).count() == before + 2);
    }
}
