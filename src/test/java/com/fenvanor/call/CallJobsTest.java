package com.fenvanor.call;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.CallRoutes;

import com.fenvanor.agora.capture.CameraCaptureManager;
import com.fenvanor.call.business.CallManager;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.dialog.NeverRechargeDialogF;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.home.ui.activity.QuickMatchActivity;
import com.fenvanor.home.ui.activity.UserDetailInfoActivity;
import com.fenvanor.login.AppDriver;
import com.qs.fenvanor.ui.main.MainActivity;

import im.zego.zegoexpress.ZegoExpressEngine;
import io.agora.rtc.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one calls and quick match from the app's own start, with the backend replacement, the IM
 * stand-in delivering the server's call messages and the RTC stand-ins playing the other user's side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CallJobsTest {

    private static final String PEER = "20001";

    private final Application application = RuntimeEnvironment.getApplication();
    private AppDriver app;
    private String me;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.home.addUser(PEER, "Alice", 0, "US");
        // the user allowed camera and microphone when Android asked
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        CallManager.getInstance().hangup();
        // the other user's client leaves the RTC rooms it joined
        for (String[] room : joined) {
            if (room[2] == null) RtcEngine.deliverRemoteUserLeft(room[0], Integer.parseInt(room[1]));
            else ZegoExpressEngine.deliverRemoteUserLeft(room[0], room[1], room[2]);
        }
        app.stop();
    }

    private final List<String[]> joined = new ArrayList<>();

    /** The other user's client comes into the call's RTC room (Zego) or channel (Agora). */
    private void peerJoinsRtc(CallRoutes.MediaCall call, boolean zego) {
        String stream = zego ? call.channelName + "_" + PEER : null;
        joined.add(new String[]{call.channelName, PEER, stream});
        if (zego) ZegoExpressEngine.deliverRemoteUser(call.channelName, PEER, stream);
        else RtcEngine.deliverRemoteUser(call.channelName, Integer.parseInt(PEER));
    }

    private MainActivity start() {
        MainActivity main = app.startSignedIn("kim@example.com");
        me = AppRouter.getLoginService().getUserInfo().id;
        // the IM signs in again with the stored account, as the IM SDK does at start from its own cache
        RespResult<?>[] im = new RespResult[1];
        AppRouter.getNimService().fetchImToken(me, LoginInfoManager.getLoginInfo().imToken).observeForever(r -> im[0] = r);
        await(() -> im[0] != null);
        app.backend.media.setCoins(me, 1000);
        app.backend.media.setCoins(PEER, 1000);
        return main;
    }

    /** The other user's own client calling the API; the server's answer. */
    private String peer(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", app.backend.issueToken(PEER));
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static <T extends View> T find(View root, Class<T> type, int id) {
        if (type.isInstance(root) && (id == 0 || root.getId() == id)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The user taps the other user's card on the home tab (its list laid out on a 360x740 screen),
     * then the video-call button of the profile and "video call" in the choice sheet. Alice sent the
     * user a gift first, worth the intimacy a pair needs before a video call unlocks.
     */
    private UserDetailInfoActivity videoCallFromProfile(MainActivity main) throws Exception {
        app.backend.home.addGift(1, "Rose", app.backend.home.unlockCall, "Hot");
        peer("/im/gift/send?giftId=1&toUserId=" + me);
        RecyclerView list = find(main.getWindow().getDecorView(), RecyclerView.class, com.qs.fenvanor.lite.R.id.home_featured_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 740);
        tap(list.getChildAt(0));
        UserDetailInfoActivity profile = next();
        tap(profile, com.qs.fenvanor.lite.R.id.detail_other_video);
        Fragment choice = profile.getSupportFragmentManager().findFragmentByTag("CallDialogFragment");
        tap(choice.requireView().findViewById(com.fenvanor.chat.R.id.chat_call_video_tv));
        return profile;
    }

    /** The control lies whole on the screen (a tap needs it shown with a size; a user needs to see it). */
    private static View onScreen(View view) {
        Rect seen = new Rect();
        assertTrue(view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight() && seen.width() == view.getWidth());
        return view;
    }

    /**
     * The one page the app opens for a finished call, its starts run in order as Android runs them (a single-top
     * start reaches the page on top): what it shows, the end page or the score page.
     */
    private static Fragment endPageShown() {
        List<Intent> starts = new ArrayList<>();
        Intent started;
        // Robolectric hands the latest start first
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) starts.add(0, started);
        int pages = 0;
        ActivityController<CallEndActivity> page = null;
        for (Intent start : starts) {
            if (!start.getComponent().getClassName().equals(CallEndActivity.class.getName())) continue;
            if (page != null && (start.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                page.newIntent(start);
            } else {
                page = Robolectric.buildActivity(CallEndActivity.class, start).setup();
                pages++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages);
        return page.get().getSupportFragmentManager().findFragmentById(com.fenvanor.chat.R.id.chat_act_call_end_root_fl);
    }

    /** The server shows the quick-match entry (its switches say so); the user taps it on the home tab. */
    private QuickMatchActivity openQuickMatch() {
        app.backend.home.openAll = false;
        View entry = start().findViewById(com.qs.fenvanor.lite.R.id.home_chat_quick_match);
        await(entry::isShown);
        tap(entry);
        return next();
    }

    @Test
    public void videoCallFromAProfileRingsTheUserAndTheClockRunsUntilHangup() throws Exception {
        videoCallFromProfile(start());
        CallActivity screen = next();
        CallRoutes.MediaCall call = app.backend.media.active(me);
        assertEquals(PEER, call.callee);
        assertTrue(app.backend.media.pushes.stream().anyMatch(p -> p[0].equals(PEER) && p[1].contains("600")));
        assertTrue(CallManager.getInstance().isWaiting());

        // the other user answers: joins on the server and appears in the Zego room
        peer("/im/media/join?channelName=" + call.channelName);
        peerJoinsRtc(call, true);
        await(CallManager.getInstance()::isCalling);
        // the clock counts the seconds since the other user came in
        TextView clock = screen.findViewById(com.fenvanor.chat.R.id.chat_call_info_duration_tv);
        await(() -> clock.getText().toString().equals("00:01"));

        tap(onScreen(screen.findViewById(com.fenvanor.chat.R.id.chat_call_hangup_iv)));
        await(() -> call.ended);
        assertTrue(CallManager.getInstance().isIdle());
        Fragment end = endPageShown();
        assertEquals("CallEndFragment", end.getTag());
        tap(onScreen(end.requireView().findViewById(com.fenvanor.chat.R.id.chat_video_call_finish_tv)));
        assertTrue(end.requireActivity().isFinishing());
    }

    @Test
    public void incomingCallOnTheMainScreenAnsweredWithCameraRunsOnAgoraAndPeerHangupOpensTheScorePage() throws Exception {
        start();
        app.backend.media.vendor = 1;
        peer("/im/media/call?toUserId=" + me + "&type=3");
        CallActivity screen = next();
        CallRoutes.MediaCall call = app.backend.media.active(me);
        // the waiting texts: "answer with camera off", the countdown, Alice's name, "invites you to a video call"
        int[] waitingTexts = {com.fenvanor.chat.R.id.chat_call_waiting_answer_close_camera_tv, com.fenvanor.chat.R.id.chat_call_waiting_hangup_countdown_tv,
                com.fenvanor.chat.R.id.chat_call_waiting_nickname_tv, com.fenvanor.chat.R.id.chat_call_waiting_tv};
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : waitingTexts) assertTrue(onScreen(screen.findViewById(id)).isShown());

        tap(onScreen(screen.findViewById(com.fenvanor.chat.R.id.chat_call_waiting_answer_iv)));
        await(() -> call.answered);
        peerJoinsRtc(call, false);
        await(CallManager.getInstance()::isCalling);
        shadowOf(Looper.getMainLooper()).idle();
        // once the call is on, none of them shows
        for (int id : waitingTexts) assertFalse(screen.findViewById(id).isShown());
        assertFalse(CallManager.getInstance().isZegoVendor());
        assertTrue(CameraCaptureManager.getInstance().isCapturing());

        peer("/im/media/hangup?channelName=" + call.channelName);
        await(CallManager.getInstance()::isIdle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the server asks for a rating of an answered call
        Fragment score = endPageShown();
        assertEquals("CallScoreFragment", score.getTag());
        onScreen(score.requireView().findViewById(com.fenvanor.chat.R.id.chat_video_call_submit_tv));
    }

    @Test
    public void incomingVideoCallBlocksVideoCallsAndTheNextVideoCallIsRefused() throws Exception {
        start();
        peer("/im/media/call?toUserId=" + me + "&type=3");
        CallActivity screen = next();
        CallRoutes.MediaCall call = app.backend.media.active(me);
        View block = screen.findViewById(com.fenvanor.chat.R.id.chat_call_reject_video_check_iv);
        tap(onScreen(block));
        // the app asks first, with the server's interval and its unit
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Video calls are blocked for 45 minutes", ((TextView) dialog.findViewById(com.fenvanor.ui.R.id.txt_msg)).getText().toString());
        tap(dialog.findViewById(com.fenvanor.ui.R.id.btn_neg));
        await(block::isSelected);
        tap(screen, com.fenvanor.chat.R.id.chat_call_waiting_hangup_iv);
        await(() -> call.ended && CallManager.getInstance().isIdle());

        // Alice's next video call is refused
        assertTrue(peer("/im/media/call?toUserId=" + me + "&type=3").contains("\"status\":\"busy\""));
        assertNull(app.backend.media.active(me));
    }

    @Test
    public void incomingCallPlayingARecordedClipIsAnsweredAndRunsUntilHangup() throws Exception {
        start();
        // the server plays Alice's recorded clip in her stead
        app.backend.media.clips.put(PEER, "file:///clips/alice.mp4");
        peer("/im/media/call?toUserId=" + me + "&type=3");
        CallActivity screen = next();
        CallRoutes.MediaCall call = app.backend.media.active(me);
        tap(screen, com.fenvanor.chat.R.id.chat_call_waiting_answer_iv);
        assertTrue(CallManager.getInstance().isCalling());
        // the server hears the join and the clock runs
        await(() -> call.answered);
        TextView clock = screen.findViewById(com.fenvanor.chat.R.id.chat_call_info_duration_tv);
        await(() -> clock.getText().toString().equals("00:01"));
        assertTrue(clock.isShown());

        tap(screen, com.fenvanor.chat.R.id.chat_call_hangup_iv);
        await(() -> call.ended && CallManager.getInstance().isIdle());
        // the user can be called again
        peer("/im/media/call?toUserId=" + me + "&type=3");
    }

    @Test
    public void recordedClipCallTheCallerCannotPayEndsWhenAnswered() throws Exception {
        start();
        app.backend.media.clips.put(PEER, "file:///clips/alice.mp4");
        peer("/im/media/call?toUserId=" + me + "&type=3");
        CallActivity screen = next();
        CallRoutes.MediaCall call = app.backend.media.active(me);
        // Alice's coins went elsewhere before the user answered
        app.backend.media.setCoins(PEER, 0);
        tap(screen, com.fenvanor.chat.R.id.chat_call_waiting_answer_iv);
        await(() -> call.ended && CallManager.getInstance().isIdle());
        assertFalse(call.answered);
        assertEquals("The caller has run out of coins", ShadowToast.getTextOfLatestToast());
        assertEquals("CallEndFragment", endPageShown().getTag());
    }

    @Test
    public void incomingCallAnsweredWithCameraOffKeepsTheCameraOff() throws Exception {
        start();
        peer("/im/media/call?toUserId=" + me + "&type=3");
        CallActivity screen = next();
        CallRoutes.MediaCall call = app.backend.media.active(me);

        View cameraOff = screen.findViewById(com.fenvanor.chat.R.id.chat_call_waiting_answer_close_camera_iv);
        assertEquals(View.VISIBLE, cameraOff.getVisibility());
        tap(cameraOff);
        await(() -> call.answered);
        peerJoinsRtc(call, true);
        await(CallManager.getInstance()::isCalling);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CallManager.getInstance().getCallData().isLocalCameraOpen());
        // the camera button shows the camera as off
        assertTrue(screen.findViewById(com.fenvanor.chat.R.id.chat_call_camera_state_iv).isSelected());
    }

    @Test
    public void quickMatchFromTheHomeTabIsAcceptedAndTheCallIsAnswered() throws Exception {
        QuickMatchActivity matching = openQuickMatch();
        app.backend.login.byId(me).nickname = "Kim";
        // the other user is already waiting for a match
        peer("/im/speed-dating/start");
        tap(matching, com.qs.fenvanor.lite.R.id.mTvGoMatch);

        // the server pairs them: the one who waited calls, this user gets the match card
        await(() -> app.backend.media.active(me) != null);
        CallRoutes.MediaCall call = app.backend.media.active(me);
        assertEquals(PEER, call.caller);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // each side sees the other as the other's own profile shows it
        assertEquals("Alice", ((TextView) card.findViewById(com.qs.fenvanor.lite.R.id.tv_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(com.qs.fenvanor.lite.R.id.detail_sex_buttom)).getText().toString().startsWith("\u2640"));
        assertTrue(app.backend.media.pushes.stream().anyMatch(p -> p[0].equals(PEER) && p[1].contains("Kim")));
        tap(card.findViewById(com.qs.fenvanor.lite.R.id.iv_btn));
        await(() -> call.answered);
    }

    @Test
    public void leavingQuickMatchAsksFirstWithLabelledButtons() throws Exception {
        QuickMatchActivity matching = openQuickMatch();
        tap(matching, com.qs.fenvanor.lite.R.id.mViewClose);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.ImageView stay = dialog.findViewById(com.qs.fenvanor.lite.R.id.btn_neg);
        android.widget.ImageView leave = dialog.findViewById(com.qs.fenvanor.lite.R.id.btn_pos);
        // both answers show their art and say what they do
        for (android.widget.ImageView b : new android.widget.ImageView[] {stay, leave}) {
            assertTrue(b.getDrawable() != null && b.getContentDescription().length() > 0);
        }
        tap(leave);
        assertTrue(matching.isFinishing());
    }

    @Test
    public void quickMatchCardOpensRechargeWhenTheUserCannotPay() throws Exception {
        QuickMatchActivity matching = openQuickMatch();
        app.backend.media.setCoins(me, 0);
        // the free match lets this user wait; the other user comes later, so this user calls and pays
        tap(matching, com.qs.fenvanor.lite.R.id.mTvGoMatch);
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/im/speed-dating/start")));
        peer("/im/speed-dating/start");
        CallRoutes.MediaCall call = app.backend.media.active(me);
        assertEquals(me, call.caller);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(com.qs.fenvanor.lite.R.id.iv_btn));

        // the recharge sheet opens instead of the call
        await(() -> {
            Activity top = ActivityStackManager.getInstance().getTopActivity();
            return top instanceof FragmentActivity
                    && ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag("RechargeHalfScreenDf") != null;
        });
        assertTrue(CallManager.getInstance().isIdle());
        assertFalse(call.answered);
    }

    @Test
    public void answeredCallTheCallerCannotPayRemindsTheCallerToRecharge() throws Exception {
        UserDetailInfoActivity profile = videoCallFromProfile(start());
        next();
        CallRoutes.MediaCall call = app.backend.media.active(me);

        // the coins went elsewhere before the other user answered
        app.backend.media.setCoins(me, 0);
        peer("/im/media/join?channelName=" + call.channelName);
        await(() -> call.ended && CallManager.getInstance().isIdle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the reminder opens over the profile page once the call screen has closed
        NeverRechargeDialogF[] reminder = new NeverRechargeDialogF[1];
        await(() -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                if (f instanceof NeverRechargeDialogF) reminder[0] = (NeverRechargeDialogF) f;
            }
            return reminder[0] != null && reminder[0].getView() != null
                    && ((TextView) reminder[0].getView().findViewById(com.fenvanor.config.R.id.never_recharge_hint_df_tv)).getText().length() > 0;
        });
        assertTrue(reminder[0].isResumed());
        TextView hint = reminder[0].getView().findViewById(com.fenvanor.config.R.id.never_recharge_hint_df_tv);
        assertTrue(hint.getText().toString().startsWith("You have 0 coins"));
        assertEquals("Not enough coins", ((TextView) reminder[0].getView().findViewById(com.fenvanor.config.R.id.never_recharge_title_df_tv)).getText().toString());
    }

    @Test
    public void aCallWhoseCallerHangsUpAsTheUserComesBackToTheAppDoesNotRing() throws Exception {
        MainActivity main = start();
        List<ActivityController<?>> screens = ReflectionHelpers.getStaticField(AppDriver.class, "screens");
        ActivityController<?> mainScreen = screens.stream().filter(s -> s.get() == main).findFirst().get();
        // the user leaves the app (Home): its screens pause and stop
        for (ActivityController<?> screen : screens) screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        peer("/im/media/call?toUserId=" + me + "&type=3");
        shadowOf(Looper.getMainLooper()).idle();
        CallRoutes.MediaCall call = app.backend.media.active(me);
        assertTrue(CallManager.getInstance().isIdle());

        // the user comes back to the app, and Alice hangs up at that moment
        mainScreen.restart().resume();
        peer("/im/media/hangup?channelName=" + call.channelName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the ended call neither rings nor opens its screen
        assertTrue(CallManager.getInstance().isIdle());
        Intent started;
        while ((started = shadowOf(application).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName().equals(CallActivity.class.getName()));
        }
    }
}
