/*
 * Exercises the chat screen from routing through sending and receiving, with every test signing in
 * its own account. Session ids carry a per-test suffix, e.g. sc-a1 chats with sc-b1, so stored
 * sessions from different tests stay apart. login sets the backend token, the user profile and the
 * IM account the way sign-in does. Tests then open MsgActivity through AppRouter, a notification
 * intent or an ActivityController, and check the list adapter, the IM store, notifications or the
 * forward list.
 */
package com.fenvanor.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.common.CommonApplication;
import com.fenvanor.chat.MsgCommActivity;
import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.MsgForwardAdapter;
import com.fenvanor.chat.adapter.msg.MessageAdapter;
import com.fenvanor.chat.session.fragment.ChatSettingsFragment;
import com.fenvanor.chat.session.fragment.MsgFragment;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import app.http.NetworkManager;
import com.fenvanor.login.UserInfoManager;
import com.fenvanor.nim.push.FenvanorPushActivity;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The chat screen (MsgActivity hosting MsgFragment by route), with ImServer playing the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class ChatScreenJobsTest {
    /**
     * Created per test; its backend issues tokens and serves banners, and it is stopped after each
     * test.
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

    /** Signs in as the app does: the user's profile, then the IM account. */
    private void login(String account) {
        // The backend token goes on the shared HTTP client before the profile is set, so later
        // requests carry it.
        NetworkManager.getInstance().setHeader("Authorization", driver.backend.issueToken(account));
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = account;
        UserInfoManager.getInstance().setUserInfo(me);
        // The IM token is "tok-" plus the account and is registered with ImServer first, so the
        // fetch below can succeed.
        ImServer.get().registerAccount(account, "tok-" + account);
        RespResult<?>[] result = new RespResult[1];
        AppRouter.getNimService().fetchImToken(account, "tok-" + account).observeForever(r -> result[0] = r);
        shadowOf(Looper.getMainLooper()).idle();
        // If the observer never ran, result[0] is still null and this line throws.
        assertTrue(result[0].mIsSuccess);
    }

    /**
     * Has no null check on the view; the tests call it only after the chat activity has been
     * started.
     */
    private static MessageAdapter list(MsgActivity activity) {
        return (MessageAdapter) ((RecyclerView) activity.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
    }

    @Test
    public void p2pChatShowsHistorySendsTypedTextAndShowsIncomingMessages() {
        login("sc-a1");
        // A CHAT_HAND banner on the backend is what the chat shows in its ad banner view, checked
        // below.
        driver.backend.home.addBanner("CHAT_HAND", "Chat week", "");
        // One message from sc-b1 is stored before opening, so the list starts with one item.
        ImServer.get().deliverMessage("sc-b1", MessageBuilder.createTextMessage("sc-a1", SessionTypeEnum.P2P, "hello there"));
        AppRouter.openP2PChat("sc-b1");
        MsgActivity activity = AppDriver.next();
        AppDriver.await(() -> list(activity) != null && list(activity).getDataSize() == 1);
        assertEquals("hello there", list(activity).getItem(0).getContent());
        AppDriver.await(() -> activity.findViewById(R.id.comm_app_activity_ad_plugin_banner) != null);
        assertTrue(activity.findViewById(R.id.comm_app_activity_ad_plugin_banner).getHeight() > 0);

        AppDriver.type(activity, R.id.chat_frag_msg_input_edt, "hi back");
        AppDriver.tap(activity, R.id.chat_frag_input_send_iv);
        List<IMMessage> stored = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage("sc-b1", SessionTypeEnum.P2P, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 10, true);
        // Results come newest last, so the last entry is the message just sent.
        IMMessage sent = stored.get(stored.size() - 1);
        assertEquals("hi back", sent.getContent());
        assertEquals(MsgDirectionEnum.Out, sent.getDirect());
        assertEquals(MsgStatusEnum.success, sent.getStatus());
        // Sending adds a second item to the list and clears the input.
        assertEquals(2, list(activity).getDataSize());
        assertEquals("", ((android.widget.EditText) activity.findViewById(R.id.chat_frag_msg_input_edt)).getText().toString());

        // A message in another session must not reach this list: after both deliveries the list
        // has three items, and the third is from sc-b1.
        ImServer.get().deliverMessage("sc-c1", MessageBuilder.createTextMessage("sc-a1", SessionTypeEnum.P2P, "not here"));
        ImServer.get().deliverMessage("sc-b1", MessageBuilder.createTextMessage("sc-a1", SessionTypeEnum.P2P, "how are you"));
        AppDriver.await(() -> list(activity).getDataSize() == 3);
        assertEquals("how are you", list(activity).getItem(2).getContent());
    }

    @Test
    public void notificationClickOpensTheChatOfItsSession() {
        login("sc-a2");
        IMMessage received = MessageBuilder.createTextMessage("sc-a2", SessionTypeEnum.P2P, "ping");
        ImServer.get().deliverMessage("sc-b2", received);
        ArrayList<IMMessage> content = new ArrayList<>();
        content.add(received);
        // The extra key is the IM SDK's notification content; the push activity opens the chat for
        // the session of the message it carries.
        AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), FenvanorPushActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content));
        MsgActivity chat = AppDriver.next();
        assertEquals("sc-b2", chat.getIntent().getStringExtra("session_id"));
        AppDriver.await(() -> list(chat) != null && list(chat).getDataSize() == 1);
        assertEquals("ping", list(chat).getItem(0).getContent());
    }

    @Test
    public void titleBarSettingsOpensChatSettingsOfTheSession() {
        login("sc-a3");
        AppRouter.openP2PChat("sc-b3");
        MsgActivity activity = AppDriver.next();
        AppDriver.tap(activity, R.id.chat_msg_more_iv);
        MsgCommActivity settings = AppDriver.next();
        AppDriver.await(() -> settings.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatSettingsFragment));
        assertEquals("Settings", ((com.fenvanor.ui.titlebar.TitleBar) settings.findViewById(R.id.chat_frag_settings_tb)).getTitle().toString());
        AppDriver.tap(settings, R.id.chat_frag_settings_top_cl);
        // Tapping the top row sticks the session to the top in the IM store.
        assertTrue(NIMClient.getService(MsgService.class).isStickTopSession("sc-b3", SessionTypeEnum.P2P));
    }

    @Test
    public void sendingTheChatToTheBackgroundLetsNewMessagesNotify() {
        login("sc-a4");
        AppRouter.openP2PChat("sc-b4");
        Intent[] started = new Intent[1];
        // The route's intent is taken instead of letting the activity start, so the test builds
        // the chat with a controller it can pause and stop.
        AppDriver.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<MsgActivity> chat = Robolectric.buildActivity(MsgActivity.class, started[0]).setup();
        try {
            AppDriver.await(() -> list(chat.get()) != null);
            // With the chat stopped, a new message from the peer must raise exactly one
            // notification.
            chat.pause().stop();
            ImServer.get().deliverMessage("sc-b4", MessageBuilder.createTextMessage("sc-a4", SessionTypeEnum.P2P, "still there?"));
            shadowOf(Looper.getMainLooper()).idle();
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(1, shadowOf(manager).getActiveNotifications().length);
        } finally {
            // Destroyed in finally, so the activity is torn down even when an assert fails.
            chat.destroy();
        }
    }

    @Test
    public void forwardListShowsAnOlderChatBehindAFullPageOfGroupChats() {
        login("sc-a5");
        ImServer.get().deliverMessage("sc-b5", MessageBuilder.createTextMessage("sc-a5", SessionTypeEnum.P2P, "old friend"));
        // Twenty team messages with distinct team ids make twenty group sessions, all newer than
        // the one P2P chat with sc-b5.
        for (int i = 0; i < 20; i++) {
            ImServer.get().deliverMessage("sc-b5", MessageBuilder.createTextMessage("sc-t5-" + i, SessionTypeEnum.Team, "group news"));
        }
        MsgCommActivity.Companion.startMessageForward(RuntimeEnvironment.getApplication(),
                MessageBuilder.createTextMessage("sc-c5", SessionTypeEnum.P2P, "pass it on"));
        MsgCommActivity forward = AppDriver.next();
        RecyclerView contacts = forward.findViewById(R.id.chat_frag_msg_forward_rv);
        AppDriver.await(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 0);
        MsgForwardAdapter adapter = (MsgForwardAdapter) contacts.getAdapter();
        // The forward list holds only the P2P session with sc-b5, not the twenty group sessions.
        assertEquals(1, adapter.getData().size());
        assertEquals("sc-b5", adapter.getData().get(0).getSessionId());
    }
}
