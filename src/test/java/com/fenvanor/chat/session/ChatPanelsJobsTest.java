/*
 * Drives the signed-in app through the chat screen under Robolectric. Each test opens a P2P or
 * team chat through AppRouter and waits for the message list's adapter. It then taps or touches
 * views and checks what is shown, what the IM message store holds, or which screen, dialog or
 * backend record follows. Setup signs in an account stored before launch, logs it into the IM, and
 * creates bob on the backend with his P2P history wiped, so each test starts from an empty chat
 * with him. Helpers search the view tree for visible text, read stored history and send single
 * touch events, and most steps drain the main looper so posted work runs before the next check.
 */
package com.fenvanor.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.http.NetworkManager;
import backend.LoginRoutes;

import com.fenvanor.chat.MsgCommActivity;
import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.msg.MessageAdapter;
import com.fenvanor.chat.dialog.TeamMemberInfoDialog;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The chat screen's header, input buttons, @-banner, member card and read marks, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class ChatPanelsJobsTest {
    /**
     * Driver for one test: its backend hands out accounts, tokens and records, and it is stopped
     * in the teardown.
     */
    private AppDriver app;
    /**
     * The signed-in user's account id, used as the receiver of messages bob sends and in backend
     * queries and pair keys.
     */
    private String me;
    /** The other user: an account on the backend, with no avatar. */
    private LoginRoutes.Account bob;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
        LoginRoutes.Account mine = app.signedInEarlier("me@example.com");
        AppDriver.launch();
        MainActivity main = AppDriver.next();
        assertNotNull(main);
        me = mine.id;
        // the IM logs the stored account in as the process starts; this process started before the login was stored
        AppRouter.getNimService().fetchImToken(mine.id, mine.imToken).observeForever(r -> { });
        // Runs the token fetch's posted callbacks so the IM login has finished before any chat
        // opens; the observer ignores the result.
        shadowOf(Looper.getMainLooper()).idle();
        bob = app.backend.login.addAccount("bob@example.com", "pw");
        // the IM stand-in lives as long as the test process, and bob's id comes again in each test
        NIMClient.getService(MsgService.class).clearChattingHistory(bob.id, SessionTypeEnum.P2P);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Opens the P2P chat through the app's router and takes the activity that started. It then
     * waits until the message list has its adapter, which is the point from which tests read or
     * tap the list.
     */
    private static MsgActivity openChat(String sessionId) {
        AppRouter.openP2PChat(sessionId);
        MsgActivity chat = AppDriver.next();
        AppDriver.await(() -> adapter(chat) != null);
        return chat;
    }

    /** A team chat of mine, with bob in it. */
    private static MsgActivity openTeamChat(String teamId) {
        // The owner id is built from the team id, e.g. "cp-t1" is owned by "cp-t1-owner", so each
        // test's team is distinct.
        Team team = new Team(teamId, "Hikers", teamId + "-owner");
        // The team is marked as mine with three members and stored in ImServer before the route
        // opens, so the chat finds it when it starts.
        team.setMyTeam(true);
        team.setMemberCount(3);
        ImServer.get().putTeam(team);
        AppRouter.openP2PChatGroupType(teamId, 0);
        MsgActivity chat = AppDriver.next();
        AppDriver.await(() -> adapter(chat) != null);
        return chat;
    }

    /**
     * Returns null while the list view is not inflated yet, so it can be polled inside await
     * without throwing.
     */
    private static MessageAdapter adapter(MsgActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_frag_msg_rv);
        return list == null ? null : (MessageAdapter) list.getAdapter();
    }

    /**
     * Runs a fixed 1080 x 2220 px measure and layout pass on the root before searching, so newly
     * added views have sizes. It then returns the first shown TextView, depth-first, whose text
     * contains the given text, or null.
     */
    private static View shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2220);
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first search as shown but without a layout pass, so it can run inside a pre-draw
     * listener; returns the first shown TextView containing the text, or null.
     */
    private static View shownIn(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Anchors an empty message at Long.MAX_VALUE and queries toward older messages, so it returns
     * up to the ten latest stored messages of the session; callers take the last entry as the
     * newest.
     */
    private static List<IMMessage> stored(String sessionId, SessionTypeEnum type) {
        return NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(sessionId, type, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 10, true);
    }

    /**
     * Sends one event at x 10 with down time and event time both set to now, then drains the
     * looper so handlers the view posted have run; a full press is two calls, DOWN then UP.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatWithAPeerWithoutAvatarShowsTheirNameAndOpensSettings() {
        // bob's message is delivered before the chat opens, so the screen has history and a peer
        // to show.
        ImServer.get().deliverMessage(bob.id, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hi"));
        // the header shows the name until the intimacy answer's reveal (1 s) fades it out for the pair's avatars,
        // which may be over before the screen is handed on: each frame of the chat screen is looked at from its start
        boolean[] named = new boolean[1];
        Application.ActivityLifecycleCallbacks frames = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) {
                View root = activity.getWindow().getDecorView();
                root.getViewTreeObserver().addOnPreDrawListener(() -> {
                    named[0] |= shownIn(root, bob.nickname) != null;
                    return true;
                });
            }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        };
        // Registered only around the open, so only activities started by openChat get the pre-draw
        // listener.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(frames);
        MsgActivity chat = openChat(bob.id);
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(frames);
        // The listener stays on the decor view, so frames drawn after the open still count while
        // this waits.
        AppDriver.await(() -> named[0]);

        // The more icon in the title bar hands the screen on to MsgCommActivity.
        AppDriver.tap(chat, R.id.chat_msg_more_iv);
        assertTrue(AppDriver.next() instanceof MsgCommActivity);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theChatGuideStepsOnWithNextShownInTheWindow() {
        MsgActivity chat = openChat(bob.id);
        View window = chat.getWindow().getDecorView();
        View[] next = new View[1];
        // Polls until a visible "Next" exists and has been laid out with a height, because the
        // guide appears after the chat has opened.
        AppDriver.await(() -> (next[0] = shownIn(window, "Next")) != null && next[0].getHeight() > 0);
        int[] at = new int[2];
        // getLocationInWindow fills x then y; the check uses y, so the whole button must fit
        // between the window's top and bottom at 360 x 740 dp.
        next[0].getLocationInWindow(at);
        assertTrue("Next lies outside the window", at[1] >= 0 && at[1] + next[0].getHeight() <= window.getHeight());
        AppDriver.tap(next[0]);
        // After one tap, no shown "Next" remains in the window.
        assertNull(shownIn(window, "Next"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theLikeIconInTheTitleBarAnswersATap() {
        MsgActivity chat = openChat(bob.id);
        AppDriver.tap(chat, R.id.chat_msg_like_state_iv);
        // The tap answers with a toast, whose text is matched exactly.
        assertEquals("like-->", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aPictureInTheChatOpensTheViewerWhichSavesACopy() throws Exception {
        File picture = File.createTempFile("pic", ".jpg");
        // 512 zero bytes are enough for the image message; the saved copy is checked against this
        // size.
        Files.write(picture.toPath(), new byte[512]);
        IMMessage message = MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, picture, "pic.jpg");
        ImServer.get().deliverMessage(bob.id, message);
        MsgActivity chat = openChat(bob.id);
        // Waits for the one message and for its content frame to have a height; a view with height
        // 0 has not been laid out yet.
        AppDriver.await(() -> adapter(chat).getDataSize() == 1 && chat.findViewById(R.id.chat_msg_content_fl) != null
                && chat.findViewById(R.id.chat_msg_content_fl).getHeight() > 0);
        AppDriver.tap(chat.findViewById(R.id.chat_msg_content_fl));
        WatchMsgPicActivity viewer = AppDriver.next();
        // The viewer's loading bar is already gone by the time the viewer is returned.
        assertEquals(View.GONE, viewer.findViewById(R.id.chat_watch_msg_pic_loading_pb).getVisibility());
        AppDriver.tap(viewer, R.id.chat_iv_watch_picture_download);
        // The copy is expected in the public Pictures directory, named by the message uuid plus
        // .jpg, with all 512 bytes, and handed to the media scanner.
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), message.getUuid() + ".jpg");
        assertEquals(512, saved.length());
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aLoveTreeInvitationCardIsAcceptedFromItsDialog() throws Exception {
        // bob creates the invitation through the backend's HTTP route with his own token before
        // the chat opens; a 200 confirms the backend took it.
        HttpURLConnection invite = (HttpURLConnection) new URL(app.backend.baseUrl() + "/user/love-tree/invitation?userId=" + me).openConnection();
        invite.setRequestProperty("Authorization", app.backend.issueToken(bob.id));
        assertEquals(200, invite.getResponseCode());
        MsgActivity chat = openChat(bob.id);
        AppDriver.await(() -> chat.findViewById(R.id.chat_item_love_tree_cl) != null && chat.findViewById(R.id.chat_item_love_tree_cl).getHeight() > 0);
        AppDriver.tap(chat.findViewById(R.id.chat_item_love_tree_cl));
        // The invitation dialog is a child of MsgFragment, so it is looked up by tag in that
        // fragment's child manager.
        Fragment msg = chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.fenvanor.chat.session.fragment.MsgFragment).findFirst().get();
        DialogFragment[] dialog = new DialogFragment[1];
        // Polled because the dialog fragment is added and creates its Dialog only after the tap
        // has been handled.
        AppDriver.await(() -> (dialog[0] = (DialogFragment) msg.getChildFragmentManager().findFragmentByTag("LoveTreeInviteDialog")) != null
                && dialog[0].getDialog() != null);
        TextView accept = dialog[0].getDialog().findViewById(R.id.chat_dialog_lt_upgrade_ok_tv);
        assertEquals("Accept", accept.getText().toString());
        AppDriver.tap(accept);
        // Acceptance shows on the backend as a tree stored under the pair key of me and bob.
        AppDriver.await(() -> app.backend.loveTree.trees.containsKey(backend.LoveTreeRoutes.pair(me, bob.id)));
    }

    @Test
    public void emojiButtonOpensTheEmojiKeyboardAndAnEmojiGoesIntoTheText() {
        MsgActivity chat = openChat(bob.id);
        AppDriver.tap(chat, R.id.chat_frag_ext_emj_keyboard_iv);
        View panel = chat.findViewById(R.id.chat_panel_emj);
        assertTrue(panel.isShown());
        RecyclerView[] grid = new RecyclerView[1];
        // The emoji grids are built after the panel opens, so this polls until the first
        // EmotionRvAdapter grid has child views.
        AppDriver.await(() -> (grid[0] = firstGrid(panel)) != null && grid[0].getChildCount() > 0);
        AppDriver.tap(grid[0].getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The first emoji of the grid enters the input as its text code.
        assertEquals("[angry]", ((EditText) chat.findViewById(R.id.chat_frag_msg_input_edt)).getText().toString());
    }

    /**
     * Depth-first; returns the first RecyclerView whose adapter is an EmotionRvAdapter, skipping
     * the panel's other lists, or null.
     */
    private static RecyclerView firstGrid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof com.fenvanor.chat.session.emj.adapter.EmotionRvAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void holdToTalkSendsAVoiceMessage() {
        // Granted up front, since hold-to-talk records audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MsgActivity chat = openChat(bob.id);
        // The voice icon swaps the text input for the hold-to-talk bar.
        AppDriver.tap(chat, R.id.chat_frag_msg_input_voice_iv);
        View bar = chat.findViewById(R.id.chat_frag_msg_input_voice_tv);
        assertTrue(bar.isShown());
        // Pressing the bar shows the recording overlay; the looper clock then moves two seconds
        // before the release.
        touch(bar, MotionEvent.ACTION_DOWN, 10f);
        assertTrue(chat.findViewById(R.id.chat_layout_voice_root).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(bar, MotionEvent.ACTION_UP, 10f);

        // After the release, the latest stored message must be audio and the overlay must be gone.
        List<IMMessage> sent = stored(bob.id, SessionTypeEnum.P2P);
        assertEquals(MsgTypeEnum.audio, sent.get(sent.size() - 1).getMsgType());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_layout_voice_root).getVisibility());
    }

    @Test
    public void videoButtonOffersACallToThePeer() {
        MsgActivity chat = openChat(bob.id);
        AppDriver.tap(chat, R.id.chat_frag_ext_video_iv);
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("CallDialogFragment"));
    }

    @Test
    public void giftsButtonSlidesInTheGiftPanel() {
        MsgActivity chat = openChat(bob.id);
        ViewGroup gifts = chat.findViewById(R.id.chat_msg_gifts_panel_container_fl);
        // The gift panel is added to the container after the chat opens; the last child is taken
        // as the panel, and it starts hidden.
        AppDriver.await(() -> gifts.getChildCount() > 0);
        View panel = gifts.getChildAt(gifts.getChildCount() - 1);
        assertTrue(!panel.isShown());

        AppDriver.tap(chat, R.id.chat_frag_ext_gifts_iv);
        // The panel counts as slid in once it is shown and its vertical translation is back to 0.
        AppDriver.await(() -> panel.isShown() && panel.getTranslationY() == 0f);
    }

    @Test
    public void giftsButtonInTeamChatStartsARedPacket() {
        MsgActivity chat = openTeamChat("cp-t1");
        // In a team chat, the same button leads to MsgCommActivity instead of the panel.
        AppDriver.tap(chat, R.id.chat_frag_ext_gifts_iv);
        assertTrue(AppDriver.next() instanceof MsgCommActivity);
    }

    @Test
    public void aMessageThatMentionsMeShowsTheMentionBanner() {
        MsgActivity chat = openTeamChat("cp-t2");
        IMMessage mention = MessageBuilder.createTextMessage("cp-t2", SessionTypeEnum.Team, "@me look");
        MemberPushOption option = new MemberPushOption();
        option.setForcePush(true);
        // The force-push list naming me is what marks this team message as mentioning me.
        option.setForcePushList(Collections.singletonList(me));
        mention.setMemberPushOption(option);
        ImServer.get().deliverMessage(bob.id, mention);
        AppDriver.await(() -> chat.findViewById(R.id.chat_msg_ait_root).getVisibility() == View.VISIBLE);
    }

    @Test
    public void senderCardShowsTheSendersNameAndClosingItBeforeItsAnswerIsSafe() {
        MsgActivity chat = openTeamChat("cp-t3");
        // bob sends a team message, and the left avatar on its row then opens his member card.
        ImServer.get().deliverMessage(bob.id, MessageBuilder.createTextMessage("cp-t3", SessionTypeEnum.Team, "hello"));
        // Waits until the text is on screen, so the row and its avatar view exist before the tap.
        AppDriver.await(() -> adapter(chat).getDataSize() == 1 && shown(chat.getWindow().getDecorView(), "hello") != null);
        AppDriver.tap(chat.findViewById(R.id.chat_item_msg_left_avatar_hiv));
        Fragment found = null;
        // Keeps the last TeamMsgFragment among the activity's fragments, since the card is that
        // fragment's child dialog.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.fenvanor.chat.session.fragment.TeamMsgFragment) found = f;
        }
        Fragment msg = found;
        DialogFragment card = (DialogFragment) msg.getChildFragmentManager().findFragmentByTag("TeamMemberInfoDialog");
        assertEquals(bob.nickname, ((TextView) card.getDialog().findViewById(R.id.chat_dialog_team_member_name_tv)).getText().toString());

        // Dismissing and then running pending transactions removes the card at once, before bob's
        // profile request has finished.
        card.dismiss();
        msg.getChildFragmentManager().executePendingTransactions();
        // the profile answer comes after the card is gone (the client has finished its call): it is not delivered to it
        AppDriver.await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/user/info") && bob.id.equals(c.param("userId")))
                && NetworkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // Runs callbacks posted by the late answer; the test passes if that does not throw and the
        // card stays removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.isRemoving() || !card.isAdded());
    }

    @Test
    public void theReadersReceiptMarksMySentMessageRead() {
        MsgActivity chat = openChat(bob.id);
        AppDriver.type(chat, R.id.chat_frag_msg_input_edt, "are you there");
        AppDriver.tap(chat, R.id.chat_frag_input_send_iv);
        // The history was wiped in setup, so the typed message is the only one stored and index 0
        // is it.
        IMMessage sent = stored(bob.id, SessionTypeEnum.P2P).get(0);
        // bob's receipt carries the sent message's time.
        ImServer.get().deliverMessageReceipt(bob.id, sent.getTime());
        AppDriver.await(() -> sent.getUuid().equals(adapter(chat).GetLoginAccount()));
    }
}
