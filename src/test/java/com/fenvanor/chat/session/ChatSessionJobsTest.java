/*
 * Checks chat parts outside the app's routes: the settings fragment, the gift effect and the
 * message adapter are placed into a bare FragmentActivity. The video viewer is opened through
 * AppDriver. AppStart.once prepares the IM before each test, and each test logs in its own account
 * with a "tok-" token so ImServer has a session to deliver into. Steps drain the main looper so
 * posted IM callbacks have run before views are checked.
 */
package com.fenvanor.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.msg.MessageAdapter;
import com.fenvanor.chat.attachment.GiftsMsgAttachment;
import com.fenvanor.chat.session.fragment.ChatSettingsFragment;
import com.fenvanor.chat.session.help.MsgGiftEffect;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.gifts.bean.GiftsScenes;
import com.fenvanor.login.AppDriver;
import com.fenvanor.nim.AppStart;
import com.fenvanor.nim.session.extension.CustomAttachParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The chat session screens, with ImServer playing the IM server and the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatSessionJobsTest {

    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        AppStart.once(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in to the IM the way sign-in does. */
    private static void login(String account) {
        ImServer.get().registerAccount(account, "tok-" + account);
        RespResult<?>[] result = new RespResult[1];
        AppRouter.getNimService().fetchImToken(account, "tok-" + account).observeForever(r -> result[0] = r);
        idle();
        assertTrue(result[0].mIsSuccess);
    }

    /**
     * A plain FragmentActivity taken through setup, to hold one fragment or view without the app's
     * own screens.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void chatSettingsStickTopMarksTheSessionAndAgainUnmarks() {
        login("cs-a1");
        FragmentActivity activity = host();
        // commitNow attaches the settings fragment for session cs-b1 at once, so its views exist
        // for the tap.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ChatSettingsFragment.Companion.newInstance("cs-b1")).commitNow();
        idle();
        MsgService msgService = NIMClient.getService(MsgService.class);
        // Each tap flips the top mark: first on in both the IM store and the switch, then off in
        // both.
        AppDriver.tap(activity, R.id.chat_frag_settings_top_cl);
        assertTrue(msgService.isStickTopSession("cs-b1", SessionTypeEnum.P2P));
        assertTrue(activity.findViewById(R.id.chat_frag_settings_top_sc).isSelected());
        AppDriver.tap(activity, R.id.chat_frag_settings_top_cl);
        assertFalse(msgService.isStickTopSession("cs-b1", SessionTypeEnum.P2P));
        assertFalse(activity.findViewById(R.id.chat_frag_settings_top_sc).isSelected());
    }

    @Test
    public void aReceivedGiftPlaysItsEffectOnlyInItsOwnSession() {
        login("cs-a2");
        FragmentActivity activity = host();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The effect watches P2P session cs-b2 and adds its animation views into the container.
        MsgGiftEffect effect = new MsgGiftEffect(SessionTypeEnum.P2P, "cs-b2", activity.getSupportFragmentManager(),
                GiftsScenes.CHAT, activity, container);
        // Observation is turned on before any gift arrives.
        effect.setObserving(true);
        // A gift in session cs-c2 is delivered first and must leave the container empty.
        ImServer.get().deliverMessage("cs-c2", MessageBuilder.createCustomMessage("cs-a2", SessionTypeEnum.P2P, gift("rose.svga")));
        AppDriver.await(() -> true);
        assertEquals(0, container.getChildCount());
        ImServer.get().deliverMessage("cs-b2", MessageBuilder.createCustomMessage("cs-a2", SessionTypeEnum.P2P, gift("rose.svga")));
        // The same gift from cs-b2 adds exactly one view, an SVGAImageView.
        AppDriver.await(() -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0) instanceof SVGAImageView);
    }

    @Test
    public void messageListShowsReceivedMessagesLeftAndSentOnesRight() {
        login("cs-a3");
        ImServer.get().deliverMessage("cs-b3", MessageBuilder.createTextMessage("cs-a3", SessionTypeEnum.P2P, "hello there"));
        // One message received and one sent in cs-b3 are stored before the list is built.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("cs-b3", SessionTypeEnum.P2P, "hi back"), false);
        idle();
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage("cs-b3", SessionTypeEnum.P2P, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 20, true);
        FragmentActivity activity = host();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The adapter gets its own list built from the history, and its time tags are computed
        // before it is set on the list.
        MessageAdapter adapter = new MessageAdapter(list, new ArrayList<>(history));
        adapter.refreshTimeTags(history, true, true);
        list.setAdapter(adapter);
        // A fixed 1080 x 1920 measure and layout pass binds both rows without a window draw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View received = list.getChildAt(0);
        assertEquals("hello there", ((TextView) received.findViewById(R.id.chat_item_msg_text_body_tv)).getText().toString());
        // The received row shows the left avatar and a time tag; the sent row shows the right
        // avatar and hides the left.
        assertEquals(View.VISIBLE, received.findViewById(R.id.chat_item_msg_left_avatar_hiv_fl).getVisibility());
        assertEquals(View.VISIBLE, received.findViewById(R.id.chat_item_msg_time_tv).getVisibility());
        View sent = list.getChildAt(1);
        assertEquals("hi back", ((TextView) sent.findViewById(R.id.chat_item_msg_text_body_tv)).getText().toString());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.chat_item_msg_right_avatar_hiv_fl).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.chat_item_msg_left_avatar_hiv_fl).getVisibility());
    }

    @Test
    @Config(application = CommonApplication.class) // the app's HTTP engine: its screens cancel their requests when destroyed
    public void videoViewerDownloadsTheReceivedVideoAndDropsTheLoadingViews() throws Exception {
        login("cs-a4");
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[2048]);
        VideoAttachment video = new VideoAttachment();
        video.setPath(clip.getPath());
        // The video attachment points at a 2048-byte local file.
        IMMessage message = MessageBuilder.createCustomMessage("cs-a4", SessionTypeEnum.P2P, video);
        ImServer.get().deliverMessage("cs-b4", message);
        AppDriver driver = new AppDriver();
        try {
            // The message reaches the viewer through the EXTRA_DATA extra.
            Intent intent = new Intent(app, WatchVideoActivity.class).putExtra("EXTRA_DATA", message);
            WatchVideoActivity activity = AppDriver.open(intent);
            TextView loadingText = activity.findViewById(R.id.chat_watch_video_loading_tv);
            // The loading text is set to the downloading string but is hidden by the time open
            // returns, and so is the progress bar.
            assertTrue(loadingText.getText().toString().startsWith(app.getString(R.string.chat_downloading)));
            assertEquals(View.GONE, loadingText.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.chat_watch_video_loading_pb).getVisibility());
        } finally {
            // Stopped even when an assert fails.
            driver.stop();
        }
    }

    private static GiftsMsgAttachment gift(String url) {
        // The parser's gift type marks the custom message as a gift, and the url names its
        // animation file.
        GiftsMsgAttachment attachment = new GiftsMsgAttachment(CustomAttachParser.TYPE_GIFT);
        attachment.giftBean = new GiftBean();
        attachment.giftBean.url = url;
        attachment.giftBean.isAvgView = 1;
        return attachment;
    }
}
