/*
 * Checks the chat module's IM work under Robolectric, with ImServer acting as the IM server and as
 * the other accounts that deliver messages. Each test starts the app once, logs an account in
 * through the app's own IM service, and has ImServer deliver or record messages. It then asserts
 * on the app's state: unread counts, stored history, the SDK options, or the recent-contacts list
 * drawn by a real fragment.
 */
package com.fenvanor.chat;

import app.http.NetworkManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.bean.MsgUnreadCount;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.nim.AppStart;
import com.fenvanor.nim.push.FenvanorPushActivity;
import com.fenvanor.nim.storage.preference.NimStatusBarConfigStore;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The chat part's IM jobs, with ImServer playing the IM server and the other users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatJobsTest {

    /**
     * The Robolectric application each test runs in; the notification test also uses it as the
     * broadcast's context.
     */
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // Starts the app's IM setup; the name suggests repeat calls across tests only start it
        // once.
        AppStart.once(app);
        // Points HTTP work at a fresh OkHttp client and the release server settings before any
        // test makes a request.
        NetworkManager.with(new okhttp3.OkHttpClient()).setServer(new com.fenvanor.common.http.server.ReleaseServer()).apply();
    }

    /**
     * Runs every task queued on the main looper, so results the IM posts to the main thread reach
     * their observers before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the IM service the way sign-in does, with the token the backend registered. */
    private INimService login(String account) {
        // The account must be registered with ImServer under the same token that is passed to
        // fetchImToken below, or the login answer would not be a success.
        ImServer.get().registerAccount(account, "tok-" + account);
        INimService nim = AppRouter.getNimService();
        RespResult<?>[] result = new RespResult[1];
        // The observer is the only way to read the login result; the one-slot array lets the
        // lambda store it.
        nim.fetchImToken(account, "tok-" + account).observeForever(r -> result[0] = r);
        // The result arrives through a main-thread post, so it is still null until the looper is
        // idled.
        idle();
        // If no result came, result[0] is null and this line throws, which also fails the test.
        assertTrue(result[0].mIsSuccess);
        return nim;
    }

    @Test
    public void appStartInitialisesTheImWithAppKeyAndNotificationEntrance() {
        SDKOptions options = ImServer.get().getOptions();
        assertEquals(AppConstants.hashKey, options.appKey);
        assertEquals(FenvanorPushActivity.class, options.statusBarNotificationConfig.notificationEntrance);
        // AppStart must also have stored a status-bar notification config, not only passed one to
        // the SDK.
        assertNotNull(NimStatusBarConfigStore.getStatusBarConfig());
    }

    @Test
    public void imLoginAndUnreadCountFollowsDeliveredMessages() {
        INimService nim = login("chat-a100");
        MsgUnreadCount[] count = new MsgUnreadCount[1];
        nim.observeUnreadCount().observeForever(c -> count[0] = c);
        // Two texts from the same sender to the logged-in account: the expected total unread count
        // is 1 + 1 = 2.
        ImServer.get().deliverMessage("chat-b200", MessageBuilder.createTextMessage("chat-a100", SessionTypeEnum.P2P, "hi"));
        ImServer.get().deliverMessage("chat-b200", MessageBuilder.createTextMessage("chat-a100", SessionTypeEnum.P2P, "there"));
        idle();
        assertEquals(2, count[0].getRecentContactTotalUnreadCount());
    }

    @Test
    public void messageFilterDropsTeamUpdatesAndKeepsChat() {
        login("chat-a101");
        // A team notification that renames the team, sent before a normal team text, so the
        // history holds both kinds if nothing filters them.
        ImServer.get().deliverTeamNotification("chat-t1", "chat-b300",
                new UpdateTeamAttachment(Collections.<TeamFieldEnum, Object>singletonMap(TeamFieldEnum.Name, "renamed")));
        ImServer.get().deliverMessage("chat-b300", MessageBuilder.createTextMessage("chat-t1", SessionTypeEnum.Team, "hello team"));
        // The blocking query anchors on an empty message at Long.MAX_VALUE and reads older
        // messages, so it returns up to 10 of the newest stored team messages.
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage("chat-t1", SessionTypeEnum.Team, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 10, true);
        // Only the text survived, so the update notification was never stored.
        assertEquals(1, history.size());
        assertEquals(MsgTypeEnum.text, history.get(0).getMsgType());
    }

    @Test
    public void sayHiNotificationReplySendsAHeartToTheSender() {
        login("chat-a103");
        android.content.Intent intent = new android.content.Intent(app, com.fenvanor.nim.push.AppNotificationBroadcast.class);
        // The broadcast picks its job from the action; the package-name prefix is part of the
        // action string it matches.
        intent.setAction(app.getPackageName() + ".notify.hi");
        intent.putExtra(com.fenvanor.nim.push.AppNotificationBroadcast.TO_USER_ID, "chat-b500");
        // Calls onReceive directly rather than sending the intent, so the reply runs without any
        // broadcast dispatch.
        new com.fenvanor.nim.push.AppNotificationBroadcast().onReceive(app, intent);
        idle();
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage("chat-b500", SessionTypeEnum.P2P, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 10, true);
        assertEquals(1, sent.size());
        // The reply's content must be exactly this single character, the heart that the test name
        // refers to.
        assertEquals("\u2764", sent.get(0).getContent());
    }

    @Test
    public void imServiceSendsATextMessage() {
        INimService nim = login("chat-a104");
        nim.sendMessage("chat-b501", "from the profile");
        idle();
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage("chat-b501", SessionTypeEnum.P2P, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 10, true);
        assertEquals("from the profile", sent.get(0).getContent());
    }

    @Test
    public void sessionsListShowsTheNewChatWithItsUnreadCount() throws InterruptedException {
        login("chat-a102");
        // setup() drives the plain activity to resumed, giving the fragment a live host.
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        RecentContactsFragment fragment = RecentContactsFragment.newInstance();
        // commitNow attaches the fragment right away, so its view exists for the lookup below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImServer.get().deliverMessage("chat-b400", MessageBuilder.createTextMessage("chat-a102", SessionTypeEnum.P2P, "hello"));
        RecyclerView list = fragment.getView().findViewById(R.id.chat_frag_recent_contacts_rv);
        // A RecyclerView only creates row views during layout, so each poll measures and lays it
        // out at phone size before it counts children.
        com.fenvanor.login.AppDriver.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        View row = list.getChildAt(0);
        assertEquals("hello", ((TextView) row.findViewById(R.id.chat_item_recent_content_tv)).getText().toString());
        // One delivered message gives an unread badge of 1 on the new session's row.
        assertEquals("1", ((TextView) row.findViewById(R.id.chat_item_recent_unread_tv)).getText().toString());
        // Destroys the activity so the fragment's observers stop before the next test.
        controller.destroy();
    }
}
