package com.fenvanor.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.http.NetworkManager;

import backend.BackendServer;
import backend.CommonRoutes;
import com.fenvanor.common.http.server.ReleaseServer;
import okhttp3.OkHttpClient;
import backend.MomentsRoutes;

import com.alibaba.android.arouter.core.ServiceDoubles;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.http.interceptor.CommonHttpInterceptor;
import com.fenvanor.common.http.model.RequestHandler;
import com.fenvanor.common.router.services.ICallService;
import com.fenvanor.common.router.services.IMatchService;
import com.fenvanor.base.application.BaseApplication;
import com.tencent.mmkv.MMKV;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.moments.act.MomentNoticeActivity;
import com.fenvanor.moments.act.MomentsAllTopicActivity;
import com.fenvanor.moments.act.MomentsDetailActivity;
import com.fenvanor.moments.act.MomentsListActivity;
import com.fenvanor.moments.act.MomentsTopicDetailActivity;
import com.fenvanor.moments.act.ReportUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MomentsJobsTest {

    private BackendServer server;
    private MomentsRoutes moments;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MMKV.v(BaseApplication.getInstance());
        ARouter.init(BaseApplication.getInstance());
        com.fenvanor.ui.locale.LocaleManager.init(BaseApplication.getInstance());
        // every screen asks the call and match services; those parts are not in the build yet
        ServiceDoubles.register(ICallService.class, "/call_service/call");
        ServiceDoubles.register(IMatchService.class, "/match_service/match");
        server = BackendServer.start(0);
        moments = server.moments;
        HttpsConfig.apiBaseUrl = server.baseUrl();
        NetworkManager.with(new OkHttpClient()).setServer(new ReleaseServer()).setHandler(new RequestHandler(BaseApplication.getInstance()))
                .setInterceptor(new CommonHttpInterceptor()).apply();
        signIn("me", "Me");
        moments.putUser("ann", "Ann", 0, 25);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // a succeeded call starts the push socket (RequestHandler): leave no connection behind
        com.fenvanor.websocket.SocketManager.getInstance().release();
        server.stop();
    }

    private void signIn(String id, String name) {
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = id;
        me.nickname = name;
        me.token = server.issueToken(id);
        LoginInfoManager.saveLoginInfo(me);
        // the sign-in service keeps the signed-in user in memory, as after a sign-in screen
        com.fenvanor.common.navigation.AppRouter.getLoginService().notifyLoginInfoChanged();
        NetworkManager.getInstance().setHeader("Authorization", me.token);
        moments.putUser(id, name, 1, 30);
    }

    /** Calls the API as another user would (that user's app is not under test). */
    private String callAs(String userId, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", server.issueToken(userId));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private long post(String userId, String content, String extra) throws Exception {
        callAs(userId, "/user/moment/add", "content=" + content + "&images=http://127.0.0.1/a.jpg" + extra);
        return moments.posts.get(0).id;
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** A user's tap: taps come at least a second apart, as the app's click guard expects. */
    private static void tap(View v) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    private static TextView awaitText(Activity a, String text) throws InterruptedException {
        await(() -> !texts(a.getWindow().getDecorView(), text).isEmpty());
        return texts(a.getWindow().getDecorView(), text).get(0);
    }

    @Test
    public void userMomentsListShowsOnlyThatUsersPostsAndLikeReachesServer() throws Exception {
        long annPost = post("ann", "Ann at the sea", "");
        post("bob", "Bob at home", "");
        Activity screen = open(MomentsListActivity.class, intent(MomentsListActivity.class).putExtra("userId", "ann"));

        awaitText(screen, "Ann at the sea");
        assertTrue(texts(screen.getWindow().getDecorView(), "Bob at home").isEmpty());

        View row = (View) awaitText(screen, "Ann at the sea").getParent();
        TextView like = row.findViewById(R.id.moments_item_list_like_tv);
        assertEquals("0", like.getText().toString());
        like.performClick();
        await(() -> moments.find(annPost).diggers.contains("me"));
        await(() -> "1".contentEquals(like.getText()));
    }

    @Test
    public void detailShowsThePostAndItsAuthorDeletesIt() throws Exception {
        long mine = post("me", "My first moment", "");
        Activity screen = open(MomentsDetailActivity.class, intent(MomentsDetailActivity.class).putExtra("momenetsId", mine));

        View row = (View) awaitText(screen, "My first moment").getParent();
        row.findViewById(R.id.moments_item_list_more_iv).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment detail = ((MomentsDetailActivity) screen).getSupportFragmentManager().findFragmentById(R.id.moments_moments_detail_fl);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) detail.getChildFragmentManager().findFragmentByTag("MomentsDeleteMomentsDf");
        assertNotNull(dialog);
        tap(dialog.getDialog().findViewById(R.id.moments_delete_moments_df_tv));

        await(() -> moments.find(mine) == null);
        await(screen::isFinishing);
    }

    @Test
    public void noticesListWhoLikedMyPost() throws Exception {
        long mine = post("me", "Sunset", "");
        callAs("ann", "/user/moment/dig", "momentId=" + mine);
        Activity screen = open(MomentNoticeActivity.class, intent(MomentNoticeActivity.class));

        TextView name = awaitText(screen, "Ann");
        View row = (View) name.getParent().getParent();
        assertTrue(row.findViewById(R.id.moments_notice_item_like_iv).isShown());
        assertEquals("0", callAs("me", "/user/moment/unreadNotice", "").replaceAll(".*\"unread\":(\\d+).*", "$1"));
    }

    @Test
    public void topicsListCountsPostsAndOpenTheirDetail() throws Exception {
        int travel = moments.addTopic("Travel", "");
        moments.addTopic("Food", "");
        post("ann", "On the road", "&tagId=" + travel);
        Activity screen = open(MomentsAllTopicActivity.class, intent(MomentsAllTopicActivity.class));

        awaitText(screen, "Food");
        TextView name = awaitText(screen, "Travel");
        assertNotNull(texts(screen.getWindow().getDecorView(), "1 moments"));
        ((View) name.getParent().getParent().getParent()).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MomentsTopicDetailActivity.class.getName(), started.getComponent().getClassName());

        Activity detail = open(MomentsTopicDetailActivity.class, started);
        awaitText(detail, "1 moments");
        awaitText(detail, "On the road");
    }

    @Test
    public void reportNeedsAReasonAndAPictureAndReachesServerWithTheUser() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportUserActivity screen = open(ReportUserActivity.class, intent(ReportUserActivity.class).putExtra("userId", "ann"));
        TextView reason = awaitText(screen, "Fraud");
        View submit = screen.findViewById(R.id.moments_report_submit_btn);
        tap(submit);
        assertTrue(server.calls().stream().noneMatch(c -> c.path.equals("/user/complain/add")));

        tap(reason);
        RecyclerView pictures = screen.findViewById(R.id.moments_report_pic_rv);
        texts(pictures, "");
        tap(pictures.getChildAt(0));
        pick(screen);
        tap(submit);

        await(() -> !server.common.complaints.isEmpty());
        CommonRoutes.Complaint complaint = server.common.complaints.get(0);
        assertEquals("ann", complaint.toUserId);
        assertEquals("me", complaint.fromUserId);
        assertEquals(3, complaint.typeId);
        await(screen::isFinishing);
    }

    /** The picture picker's answer, as Android hands it back to the picking dialog. */
    private static void pick(androidx.fragment.app.FragmentActivity screen) throws Exception {
        java.io.File file = java.io.File.createTempFile("pick", ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(file.getPath(), "image/jpeg");
        media.setRealPath(file.getPath());
        ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf");
        assertNotNull(dialog);
        dialog.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void publishUploadsThePictureAndStoresTheMoment() throws Exception {
        int travel = moments.addTopic("Travel", "");
        com.fenvanor.moments.release.MomentsReleaseActivity screen = open(com.fenvanor.moments.release.MomentsReleaseActivity.class,
                intent(com.fenvanor.moments.release.MomentsReleaseActivity.class).putExtra("topicName", "Travel").putExtra("topicId", travel));
        ((android.widget.EditText) screen.findViewById(R.id.moments_release_text_et)).setText("Hello moments");
        RecyclerView pictures = screen.findViewById(R.id.moments_release_picture_rv);
        texts(pictures, "");
        tap(pictures.getChildAt(0));
        pick(screen);
        texts(pictures, "");
        assertEquals(2, pictures.getAdapter().getItemCount());

        tap(((com.fenvanor.ui.titlebar.TitleBar) screen.findViewById(R.id.moments_release_title_tb)).getRightView());
        await(() -> !moments.posts.isEmpty());
        MomentsRoutes.Post post = moments.posts.get(0);
        assertEquals("me", post.userId);
        assertEquals("Hello moments", post.content);
        assertEquals(travel, post.tagId);
        assertTrue(post.images, post.images.startsWith("http"));
        await(screen::isFinishing);
    }
}
