package com.fenvanor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.gifts.fragment.MineBackpackFragment;
import com.fenvanor.home.ui.activity.UserDetailInfoActivity;
import com.fenvanor.home.ui.fragment.FeaturedFragment;
import com.fenvanor.home.ui.fragment.HomeLikeFragment;
import com.fenvanor.home.ui.fragment.EntertainmentFragment;

import com.fenvanor.websocket.SocketManager;

import backend.BackendServer;
import backend.PushSocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class HomeJobsTest {

    /** Hosts one fragment the way the main screen hosts its tabs. */
    public static class Host extends AppCompatActivity {
        private final int containerId = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(containerId);
            setContentView(root);
        }

        public void show(Fragment fragment) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitNow();
        }
    }

    private static final String ME = "10001";
    private BackendServer server;
    private PushSocketServer push;
    private ActivityController<Host> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        HttpsConfig.apiBaseUrl = server.baseUrl();
        // the app opens its push socket after the first answer
        push = new PushSocketServer((userId, token) -> true, session -> true);
        push.start();
        HttpsConfig.imWssUrl = push.url();
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = ME;
        me.token = server.issueToken(ME);
        LoginInfoManager.saveLoginInfo(me);
        server.home.addUser("20001", "Alice", 2, "US");
        server.home.addUser("20002", "Bella", 2, "BR").vip = true;
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        SocketManager.getInstance().release();
        push.stop();
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Host host(Fragment fragment) {
        controller = Robolectric.buildActivity(Host.class).setup();
        controller.get().show(fragment);
        return controller.get();
    }

    @Test
    public void chatTabListsTheStoredUsersButNotMe() throws Exception {
        server.home.addUser(ME, "Me", 1, "US");
        FeaturedFragment featured = new FeaturedFragment(0, () -> { });
        Host host = host(featured);
        // the chat tab refreshes its featured page this way when it is pulled or first shown
        featured.refresh();
        View root = host.getWindow().getDecorView();
        await(() -> findText(root, "Alice") != null);
        assertNotNull(findText(root, "Bella"));
        assertNull(findText(root, "Me"));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("/user/anchor/hots") && "1".equals(c.param("page.current"))));
    }

    @Test
    public void routeOpensTheUserPage() {
        ARouter.getInstance().build("/home/UserDetailActivity").withString("Detail_userId", "20002").navigation(RuntimeEnvironment.getApplication());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20002", started.getStringExtra("Detail_userId"));
    }

    @Test
    public void careTabListsOnlyTheUsersIFollow() throws Exception {
        follow(ME, "20001");
        Host host = host(new HomeLikeFragment());
        View root = host.getWindow().getDecorView();
        await(() -> findText(root, "Alice") != null);
        assertNull(findText(root, "Bella"));
    }

    @Test
    public void backpackListsMyItems() throws Exception {
        server.home.addGift(7, "Rose", 10, "Hot");
        server.home.addToBackpack(ME, 7, 3);
        Host host = host(new MineBackpackFragment());
        View root = host.getWindow().getDecorView();
        await(() -> findText(root, "Rose") != null);
        assertNotNull(findText(root, "x3"));
    }

    @Test
    public void entertainmentPagesThroughTheGames() throws Exception {
        server.home.addGame("g1", "Lucky Wheel", "https://games.example/wheel");
        Host host = host(EntertainmentFragment.Launcher.newInstance());
        View root = host.getWindow().getDecorView();
        await(() -> server.calls().stream().anyMatch(c -> c.path.equals("/user/game/list")));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("/user/game/list") && "1".equals(c.param("page.current"))));
        await(() -> findText(root, "Lucky Wheel") != null);
    }

    /** Another client (or this user elsewhere) follows a user through the API. */
    private void follow(String follower, String followed) throws Exception {
        String token = server.issueToken(follower);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/user/follow/collect?followedUserId=" + followed + "&status=1").openConnection();
        c.setRequestProperty("Authorization", token);
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
