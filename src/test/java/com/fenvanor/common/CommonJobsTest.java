/*
 * Robolectric tests for shared pieces of the common module, run against the AppDriver's test
 * backend. Before each test, an account has already signed in and the app is launched, so the main
 * screen is running with a stored sign-in. The tests cover three UserApi requests answered from
 * backend state, the Room session table, floating banners pushed over the app's socket, and the
 * router's media browser intent. The private await polls a condition and idles the main looper
 * between checks, so results posted to the main thread get delivered.
 */
package com.fenvanor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import backend.BackendServer;
import backend.LoginRoutes;

import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.PayConfigBean;
import com.fenvanor.common.bean.UserCoinBean;
import com.fenvanor.common.db.AppDatabase;
import com.fenvanor.common.db.entity.SessionEntity;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.qs.fenvanor.ui.main.MainActivity;
import com.opensource.svgaplayer.SVGAImageView;

import org.robolectric.Robolectric;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    private AppDriver app;
    private BackendServer server;
    /**
     * Passed as the lifecycle owner of each UserApi request; one instance serves the whole test.
     */
    private final ApplicationLifecycle owner = new ApplicationLifecycle();
    private LoginRoutes.Account account;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        server = app.backend;
        // The sign-in is stored before launch, so the app starts already signed in and opens its
        // push socket for this account.
        account = app.signedInEarlier("ana@example.com");
        AppDriver.launch();
        // The launched screen, used as the host activity and as the source of the Application.
        main = AppDriver.next();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Gives up after 120 000 ms with a "timed out" failure. Each round idles the main looper so
     * posted callbacks run, then sleeps 5 ms to give background threads time.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void userApiAnswersWithTheServersUserCoinsAndPayChannels() throws Exception {
        // Sets the nickname on the backend's own account record, so the user-info answer carries
        // it.
        account.nickname = "Ana";
        // the coin balance the backend answers /trade/user-coin/info from
        server.home.setCoins(account.id, 300);
        AtomicReference<HttpData<FenvanorUserInfo>> user = new AtomicReference<>();
        AtomicReference<HttpData<UserCoinBean>> coins = new AtomicReference<>();
        AtomicReference<HttpData<List<PayConfigBean>>> channels = new AtomicReference<>();
        // Only onSucceed is overridden, so a failed request leaves its reference null and the
        // await below times out instead of passing.
        UserApi.getUserInfo(owner, null, false, new HttpCallback<HttpData<FenvanorUserInfo>>() {
            @Override
            public void onSucceed(HttpData<FenvanorUserInfo> data) {
                user.set(data);
            }
        });
        UserApi.getUserCoin(owner, new HttpCallback<HttpData<UserCoinBean>>() {
            @Override
            public void onSucceed(HttpData<UserCoinBean> data) {
                coins.set(data);
            }
        });
        UserApi.getPayConfig(owner, new HttpCallback<HttpData<List<PayConfigBean>>>() {
            @Override
            public void onSucceed(HttpData<List<PayConfigBean>> data) {
                channels.set(data);
            }
        });
        // All three requests run at the same time; the test waits until each has answered.
        await(() -> user.get() != null && coins.get() != null && channels.get() != null);
        assertEquals(account.id, user.get().getData().id);
        assertEquals("Ana", user.get().getData().nickname);
        assertEquals(300, coins.get().getData().totalAmount);
        // The first pay channel in the backend's answer is expected to have the id "google".
        assertEquals("google", channels.get().getData().get(0).id);
    }

    @Test
    public void sessionTableStoresQueriesAndDeletesSessions() {
        AppDatabase db = AppDatabase.getInstance(main.getApplication());
        // Each DAO call is subscribed on the IO scheduler and blocked on, so it finishes before
        // the next step and is not run on the test's main thread.
        db.sessionDao().insertOrUpdateSession(new SessionEntity("p2p-1", "u1", "m1")).subscribeOn(Schedulers.io()).blockingAwait();
        db.sessionDao().insertOrUpdateSession(new SessionEntity("p2p-2", "u2", "m2")).subscribeOn(Schedulers.io()).blockingAwait();
        // blockingFirst takes the first list emitted; the rows come back in insertion order, so
        // index 1 is the second session.
        List<SessionEntity> all = db.sessionDao().getAllSession().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(2, all.size());
        assertEquals("u2", all.get(1).mFromUserId);
        // Deleting by "m1", the third constructor argument of the first row, leaves only the
        // "p2p-2" session.
        db.sessionDao().delSession("m1").subscribeOn(Schedulers.io()).blockingAwait();
        List<SessionEntity> left = db.sessionDao().getAllSession().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, left.size());
        assertEquals("p2p-2", left.get(0).mSessionId);
    }

    @Test
    public void pushedFloatingBannerIsShownOverTheScreen() throws Exception {
        // Points the OSS base at the backend's /files, so the banner's "gift_banner" animation is
        // fetched from the file stored on the next line.
        HttpsConfig.ossBaseUrl = server.baseUrl() + "/files";
        server.putFile("internal/svga/gift_banner.svga", new byte[]{1, 2, 3});
        AppActivity screen = main;
        // The floating container is not added until the first banner arrives.
        assertNull(screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl));
        // the server pushes the banner over the socket the stored sign-in opened
        await(() -> app.push.isConnected(account.id));
        // Push type 82 with a payload naming the animation, the sender's avatar and the coloured
        // message text.
        app.push.report(account.id, 82, com.google.gson.JsonParser.parseString(
                "{\"svga\":\"gift_banner\",\"user\":{\"avatar\":\"\"},\"msg\":[{\"text\":\"Ana sent a rocket\",\"color\":\"#FFB300\"}]}"));
        await(() -> screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl) != null);
        FrameLayout container = screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl);
        // The container holds exactly one child, the SVGA view for this banner.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof SVGAImageView);
        // the banner's animation is drawn once the parsed SVGA comes back
        await(() -> ((SVGAImageView) container.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void appRouterOpensTheMediaBrowserWithItsExtras() throws Exception {
        java.util.ArrayList<String> pictures = new java.util.ArrayList<>();
        // Five picture URLs, p0 to p4, all served by the backend.
        for (int i = 0; i < 5; i++) pictures.add(server.baseUrl() + "/files/p" + i + ".jpg");
        // Opens the browser at index 2 of the list for user u9, with the flag set to true.
        AppRouter.openMediaBrowserAuto("u9", 2, pictures, true);
        // Robolectric records started intents without launching them, so the browser is built by
        // hand from the captured intent.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        AppActivity browser = Robolectric.buildActivity(com.fenvanor.home.ui.activity.MediaBrowserActivity.class, started).setup().get();
        // Idling runs the posts that fill the pager and the counter.
        ShadowLooper.idleMainLooper();
        // the position, the list and the no-screenshots flag arrived: page 3 of 5 shows, the window is secure
        assertEquals("3/5", ((TextView) browser.findViewById(com.fenvanor.home.R.id.tv_num)).getText().toString());
        // The counter is one-based: index 2 of 5 shows as "3/5", while the pager's item stays 2.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) browser.findViewById(com.fenvanor.home.R.id.media_viewpager)).getCurrentItem());
        assertTrue((browser.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void floatingBannerAfterOneWhoseAnimationIsMissingIsStillShown() throws Exception {
        HttpsConfig.ossBaseUrl = server.baseUrl() + "/files";
        // The same file setup as above; only "gift_banner" exists on the server.
        server.putFile("internal/svga/gift_banner.svga", new byte[]{1, 2, 3});
        AppActivity screen = main;
        await(() -> app.push.isConnected(account.id));
        // the first banner names an animation the server does not have
        app.push.report(account.id, 82, com.google.gson.JsonParser.parseString(
                "{\"svga\":\"gone_banner\",\"user\":{\"avatar\":\"\"},\"msg\":[{\"text\":\"Bo sent a car\",\"color\":\"#FFB300\"}]}"));
        // The container appears for the first banner even though its animation cannot be fetched.
        await(() -> screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl) != null);
        FrameLayout container = screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl);
        // A second banner is pushed while the first one is still in place.
        app.push.report(account.id, 82, com.google.gson.JsonParser.parseString(
                "{\"svga\":\"gift_banner\",\"user\":{\"avatar\":\"\"},\"msg\":[{\"text\":\"Ana sent a rocket\",\"color\":\"#FFB300\"}]}"));
        // the next banner plays once the missing one has failed
        await(() -> ((SVGAImageView) container.getChildAt(0)).getDrawable() != null);
    }
}
