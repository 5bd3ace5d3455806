/*
 * Drives the live room screens against an in-process HTTP backend, push socket, IM server and Zego
 * engine. setUp points the app's config at fresh servers, signs in user ME with a stored login and
 * an IM token, grants camera and microphone, and gives the anchor a profile. tearDown finishes the
 * screens and then stops the servers and the socket. Each viewer test opens a room for ANCHOR on
 * the server and calls enter, which waits until LiveManager reports the room joined. The tests
 * then act through AppDriver taps and awaits and check the server, chat-room or RTC state; one
 * test starts a live as the anchor instead.
 */
package com.fenvanor.live;

import static com.fenvanor.login.AppDriver.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.ui.LiveRoomActivity;
import com.fenvanor.login.AppDriver;
import com.fenvanor.login.UserInfoManager;
import com.fenvanor.websocket.SocketManager;
import com.netease.nimlib.ImServer;

import app.http.NetworkManager;
import com.fenvanor.common.http.server.ReleaseServer;
import okhttp3.OkHttpClient;
import com.fenvanor.chat.attachment.LiveRoomMsgAttachment;
import com.fenvanor.chat.session.help.ChatMessageHelper;
import com.fenvanor.common.bean.MsgUserBean;
import com.fenvanor.live.ui.LivePreviewActivity;
import com.netease.nimlib.chatroom.ChatRoomServer;
import java.util.Map;
import static org.junit.Assert.assertEquals;
import org.robolectric.shadows.ShadowDialog;
import backend.BackendServer;
import backend.PushSocketServer;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.nim.AppStart;
import com.fenvanor.ui.click.ClickGuard;
import org.robolectric.util.ReflectionHelpers;
import backend.LiveRoutes;
import im.zego.zegoexpress.ZegoExpressEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live room as a viewer and as the anchor, with the backend replacement, the IM chat room and the RTC stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class LiveRoomJobsTest {

    /**
     * ME is the signed-in user in every test and ANCHOR owns the rooms viewers enter; both ids key
     * the backend, the IM server and the RTC engine alike.
     */
    private static final String ME = "10001", ANCHOR = "30001";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private PushSocketServer push;

    @Before
    public void setUp() throws Exception {
        // Screens get activity contexts with a display, as AppDriver sets them; tearDown clears
        // the property so no later test inherits it.
        System.setProperty("robolectric.createActivityContexts", "true");
        // Port 0 lets the system pick a free port, and baseUrl then carries whatever port was
        // chosen into the app's config.
        server = BackendServer.start(0);
        HttpsConfig.apiBaseUrl = server.baseUrl();
        // The push server accepts every user, token and session, since this test registers no
        // login sessions as AppDriver does.
        push = new PushSocketServer((userId, token) -> true, session -> true);
        push.start();
        HttpsConfig.imWssUrl = push.url();
        NetworkManager.with(new OkHttpClient()).setServer(new ReleaseServer()).apply();
        // The header carries a token this run's server issued for ME, so API calls authenticate
        // against it rather than an earlier server.
        NetworkManager.getInstance().setHeader("Authorization", server.issueToken(ME));
        // ARouter starts screens from the Application it was first initialised with: point it at this test's
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // The double-tap guard keeps the last tap's time process-wide; resetting it stops this
        // test's first tap from being dropped as a repeat.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = ME;
        me.nickname = "Me";
        me.token = server.issueToken(ME);
        // The login is stored both persistently and in the in-memory user manager, so code reading
        // either source sees ME.
        LoginInfoManager.saveLoginInfo(me);
        UserInfoManager.getInstance().setUserInfo(me);
        AppStart.once(app);
        // The IM server must know the account before fetchImToken asks for it with the same id and
        // token pair.
        ImServer.get().registerAccount(ME, "tok-" + ME);
        // The one-element array lets the observer lambda record the result, and await runs the
        // main looper until it arrives.
        RespResult<?>[] login = new RespResult[1];
        AppRouter.getNimService().fetchImToken(ME, "tok-" + ME).observeForever(r -> login[0] = r);
        AppDriver.await(() -> login[0] != null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Alice is the nickname the viewer test later waits to see on screen.
        server.live.profile(ANCHOR, "Alice", null);
    }

    @After
    public void tearDown() {
        // Screens are finished before the server stops, so no open screen keeps talking to a
        // stopped backend.
        ActivityStackManager.getInstance().finishAllActivities();
        server.stop();
        SocketManager.getInstance().release();
        push.stop();
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** The viewer taps an open room (as the live tab does) and the anchor's stream is on air. */
    private LiveRoomActivity enter(LiveRoutes.Room room) {
        // The anchor's stream is registered with the engine before the room is requested, so it is
        // already present when the activity joins the RTC room.
        ZegoExpressEngine.deliverRemoteUser(room.channelName, ANCHOR, room.streamId);
        AppRouter.getLiveRoomService().fetchRoomInfo(room.channelName, 1);
        // next waits for the intent the route service starts and builds that activity.
        LiveRoomActivity activity = AppDriver.next();
        // getRoomData stays null until the room is known, so it is checked before isJoinedState.
        AppDriver.await(() -> LiveManager.getInstance().getRoomData(room.channelName) != null
                && LiveManager.getInstance().getRoomData(room.channelName).isJoinedState());
        return activity;
    }

    @Test
    public void viewerEntersARoomJoinsItsRtcRoomAndSeesTheAnchor() {
        LiveRoutes.Room room = server.live.openRoom(ANCHOR);
        LiveRoomActivity activity = enter(room);
        View root = activity.getWindow().getDecorView();
        AppDriver.await(() -> findText(root, "Alice") != null);
        assertTrue(room.audience.contains(ME));
        assertNotNull(activity);
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the string, where
     * AppDriver.findText needs an exact match; returns null when no view matches.
     */
    private static TextView findTextContaining(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findTextContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void roomChatShowsTheOtherUsersMessageAndSendsMine() {
        LiveRoutes.Room room = server.live.openRoom(ANCHOR);
        LiveRoomActivity activity = enter(room);
        View root = activity.getWindow().getDecorView();
        // The message is delivered only after the chat room is joined, so the app is in the room
        // to receive it.
        AppDriver.await(() -> ChatRoomServer.get().isInRoom(room.chatRoomId));

        LiveRoomMsgAttachment text = new LiveRoomMsgAttachment(2000);
        text.setText("hello room");
        MsgUserBean bella = new MsgUserBean();
        bella.userId = "30002";
        bella.name = "Bella";
        text.setFromUser(bella);
        // It comes from user 30002, a third user who is neither ME nor ANCHOR.
        ImServer.get().deliverChatRoomMessage("30002", ChatMessageHelper.INSTANCE.createChatRoomCustomMessage(room.chatRoomId, text));
        AppDriver.await(() -> findTextContaining(root, "hello room") != null);

        // The chat label opens the input bar, which must be shown before typing into it.
        AppDriver.tap(activity.findViewById(R.id.live_room_bottom_bar_chat_tv));
        AppDriver.type(activity, R.id.live_input_edt, "hi all");
        AppDriver.tap(activity, R.id.live_input_send_iv);
        // The sent message is checked in the chat room's server history, not on screen.
        AppDriver.await(() -> ChatRoomServer.get().roomHistory(room.chatRoomId).stream().anyMatch(m ->
                m.getAttachment() instanceof LiveRoomMsgAttachment && "hi all".equals(((LiveRoomMsgAttachment) m.getAttachment()).getText())));
    }

    @Test
    public void giftSentInTheRoomIsCountedByTheServer() {
        // With 100 coins and a gift costing 10, one gift leaves ME with 90 and raises the room's
        // count to 10.
        server.home.addGift(2, "Rose", 10, "Hot");
        server.home.setCoins(ME, 100);
        LiveRoutes.Room room = server.live.openRoom(ANCHOR);
        LiveRoomActivity activity = enter(room);
        View root = activity.getWindow().getDecorView();

        AppDriver.tap(activity.findViewById(R.id.live_room_bottom_bar_gifts_fl));
        AppDriver.await(() -> findText(root, "Rose") != null);
        View cell = findText(root, "Rose");
        while (!(cell.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) cell = (View) cell.getParent();
        // The tap goes to the list cell, reached by climbing from the label up to the
        // RecyclerView's direct child.
        AppDriver.tap(cell);
        AppDriver.tap(activity, R.id.chat_gifts_panel_give_tv);
        AppDriver.await(() -> room.coin == 10);
        assertEquals(90, server.home.coins(ME));
        // the room's chat shows the gift line with the gift's name
        AppDriver.await(() -> findTextContaining(root, "sent Rose") != null);
    }

    @Test
    public void leavingTheRoomExitsTheChatRoomAndTheRtcRoom() {
        LiveRoutes.Room room = server.live.openRoom(ANCHOR);
        LiveRoomActivity activity = enter(room);
        AppDriver.await(() -> ChatRoomServer.get().isInRoom(room.chatRoomId));
        // The engine's private rooms map is read by reflection and kept, so the same map is
        // checked again after leaving.
        Map<String, String> rtcRooms = ReflectionHelpers.getField(ZegoExpressEngine.getEngine(), "rooms");
        assertTrue(rtcRooms.containsKey(room.channelName));

        // Closing asks for confirmation in a dialog, and tv_out in that dialog confirms leaving.
        AppDriver.tap(activity, R.id.live_room_top_close_iv);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_out));
        // Leaving is checked in three places: the IM chat room, the RTC engine's rooms and the
        // server's audience.
        AppDriver.await(() -> !ChatRoomServer.get().isInRoom(room.chatRoomId));
        AppDriver.await(() -> !rtcRooms.containsKey(room.channelName));
        AppDriver.await(() -> !room.audience.contains(ME));
    }

    @Test
    public void anchorStartsALiveFromThePreview() {
        AppRouter.getLiveRoomService().startLive();
        LivePreviewActivity preview = AppDriver.next();
        AppDriver.tap(preview, R.id.live_preview_start_live_stv);
        // The room screen is only taken from the started intents once the server holds a room that
        // ME owns.
        AppDriver.await(() -> server.live.rooms.values().stream().anyMatch(r -> r.ownerId.equals(ME) && r.status == 1));
        LiveRoomActivity room = AppDriver.next();
        AppDriver.await(() -> LiveManager.getInstance().isAnchorInAnyRoom());
        assertNotNull(room);
    }
}
