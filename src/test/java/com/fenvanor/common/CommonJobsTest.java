package com.fenvanor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.NetworkManager;
import app.http.core.listener.HttpCallback;

import backend.BackendServer;
import backend.CommonRoutes;
import backend.PushSocketServer;
import backend.LoginRoutes;

import com.alibaba.android.arouter.core.ServiceDoubles;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.PayConfigBean;
import com.fenvanor.common.bean.UserCoinBean;
import com.fenvanor.common.db.AppDatabase;
import com.fenvanor.common.db.entity.SessionEntity;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.interceptor.CommonHttpInterceptor;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.RequestHandler;
import com.fenvanor.common.http.server.ReleaseServer;
import com.fenvanor.common.manager.AdManager;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.router.services.ICallService;
import com.fenvanor.common.router.services.ILiveRoomService;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.common.router.services.IMatchService;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.dialog.ReportPopWindow;
import com.fenvanor.common.navigation.AppRouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import com.peltelix.business.services.BusinessService;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommonJobsTest {

    private BackendServer server;
    private PushSocketServer push;
    private final ApplicationLifecycle owner = new ApplicationLifecycle();
    private LoginRoutes.Account account;

    @Before
    public void setUp() throws Exception {
        Application app = BaseApplication.getInstance();
        server = BackendServer.start(0);
        HttpsConfig.apiBaseUrl = server.baseUrl();
        // a succeeded call starts the push socket (RequestHandler): it reaches the in-process push server
        push = new PushSocketServer((userId, token) -> true, session -> true);
        push.start();
        HttpsConfig.imWssUrl = push.url();
        MMKV.v(app);
        LocaleManager.init(app);
        ARouter.init(app);
        ServiceDoubles.register(ICallService.class, "/call_service/call");
        ServiceDoubles.register(IMatchService.class, "/match_service/match");
        ServiceDoubles.register(ILiveRoomService.class, "/live_service/live");
        ServiceDoubles.register(ILoginService.class, "/user_service/login");
        // as CommonApplication.initHttpClient joins the stack
        NetworkManager.with(new OkHttpClient()).setServer(new ReleaseServer()).setHandler(new RequestHandler(app))
                .setInterceptor(new CommonHttpInterceptor()).setRetryCount(1).setRetryTime(200).apply();
        account = server.login.addAccount("ana@example.com", "secret1");
        FenvanorUserInfo info = new FenvanorUserInfo();
        info.id = account.id;
        info.token = server.issueToken(account.id);
        LoginInfoManager.saveLoginInfo(info);
    }

    @After
    public void tearDown() {
        // no late answer may start the push socket again once it is released
        server.stop();
        SocketManager.getInstance().release();
        push.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void loginInfoIsStoredAndReadBackAfterARestart() throws Exception {
        FenvanorUserInfo info = new FenvanorUserInfo();
        info.id = "10077";
        info.token = "tk-10077";
        info.nickname = "Ana";
        LoginInfoManager.saveLoginInfo(info);
        // a new process reads the same storage through a fresh MMKV instance
        java.lang.reflect.Field instance = MMKV.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals("10077", LoginInfoManager.getUserId());
        assertEquals("tk-10077", LoginInfoManager.getToken());
        assertEquals("Ana", LoginInfoManager.getLoginInfo().nickname);
    }

    @Test
    public void userApiAnswersWithTheServersUserCoinsAndPayChannels() throws Exception {
        account.nickname = "Ana";
        // the coin balance the backend answers /trade/user-coin/info from
        server.home.setCoins(account.id, 300);
        AtomicReference<HttpData<FenvanorUserInfo>> user = new AtomicReference<>();
        AtomicReference<HttpData<UserCoinBean>> coins = new AtomicReference<>();
        AtomicReference<HttpData<List<PayConfigBean>>> channels = new AtomicReference<>();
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
        await(() -> user.get() != null && coins.get() != null && channels.get() != null);
        assertEquals(account.id, user.get().getData().id);
        assertEquals("Ana", user.get().getData().nickname);
        assertEquals(300, coins.get().getData().totalAmount);
        assertEquals("google", channels.get().getData().get(0).id);
    }

    @Test
    public void sessionTableStoresQueriesAndDeletesSessions() {
        AppDatabase db = AppDatabase.getInstance(BaseApplication.getInstance());
        db.sessionDao().insertOrUpdateSession(new SessionEntity("p2p-1", "u1", "m1")).subscribeOn(Schedulers.io()).blockingAwait();
        db.sessionDao().insertOrUpdateSession(new SessionEntity("p2p-2", "u2", "m2")).subscribeOn(Schedulers.io()).blockingAwait();
        List<SessionEntity> all = db.sessionDao().getAllSession().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(2, all.size());
        assertEquals("u2", all.get(1).mFromUserId);
        db.sessionDao().delSession("m1").subscribeOn(Schedulers.io()).blockingAwait();
        List<SessionEntity> left = db.sessionDao().getAllSession().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, left.size());
        assertEquals("p2p-2", left.get(0).mSessionId);
    }

    @Test
    public void launchAdIsDownloadedForTheSplash() throws Exception {
        byte[] image = new byte[4096];
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        server.login.putLaunchAd(7, image, 3);
        AdManager.getInstance().fetchAdConfig();
        await(() -> {
            String res = AdManager.getInstance().getLaunchRes();
            return res != null && !res.isEmpty() && new File(res).length() == image.length;
        });
        assertArrayEquals(image, Files.readAllBytes(new File(AdManager.getInstance().getLaunchRes()).toPath()));
        assertEquals(3, AdManager.getInstance().getShowTime());
    }

    @Test
    public void pickedImageIsUploadedToObjectStorage() throws Exception {
        File picked = new File(BaseApplication.getInstance().getCacheDir(), "picked.jpg");
        byte[] content = "jpeg bytes of the picked image".getBytes();
        Files.write(picked.toPath(), content);
        AtomicReference<List<String>> urls = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        OssUploader.getInstance().uploadImages(Collections.singletonList(picked.getPath()), "avatar", new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> list) {
                urls.set(list);
            }

            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        });
        await(() -> urls.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals(1, urls.get().size());
        // the object landed in the bucket under the account's avatar prefix, with the picked bytes
        String url = urls.get().get(0);
        String objectName = url.substring(url.indexOf("avatar/"));
        assertTrue(objectName.startsWith("avatar/" + account.id + "/"));
        assertArrayEquals(content, server.file("media/" + objectName));
    }

    /** A screen built on AppActivity whose layout holds a title bar. */
    public static class TitledScreen extends AppActivity {
        // the call and match floating plugins belong to the call part
        @Override
        protected boolean isCallServiceEnabled() {
            return false;
        }

        @Override
        protected boolean isMatchServiceEnabled() {
            return false;
        }

        @Override
        protected void inflateContentLayout() {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(new TitleBar(this));
            setContentView(root);
            super.inflateContentLayout();
        }

        void loading(boolean on) {
            if (on) showLoadingDefault(); else dismissLoading();
        }

        View emptyState(String text) {
            showEmptyView((ViewGroup) findViewById(android.R.id.content), 0, text);
            return emptyView;
        }

        View offlineView() {
            return notNetworkView;
        }
    }

    private TitledScreen launch() {
        ActivityController<TitledScreen> controller = Robolectric.buildActivity(TitledScreen.class);
        controller.get().setTheme(com.fenvanor.config.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void appActivityShowsItsTitleBarLoadingAndNoNetworkViews() {
        TitledScreen screen = launch();
        screen.setTitle("Wallet");
        assertEquals("Wallet", screen.getTitleBar().getTitle().toString());
        screen.loading(true);
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("CommonLoadingDialogFragment"));
        screen.loading(false);
        ShadowLooper.idleMainLooper();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("CommonLoadingDialogFragment"));
        View empty = screen.emptyState("Nothing here yet");
        assertEquals("Nothing here yet", ((TextView) empty.findViewById(com.fenvanor.config.R.id.tv_nodata_empty)).getText().toString());
        TextView offline = screen.offlineView().findViewById(com.fenvanor.config.R.id.tv_nodata_empty);
        assertEquals(screen.getString(com.fenvanor.config.R.string.ui_no_network), offline.getText().toString());
        // the screen told the call service it is the active one: the end of a call clears its secure flag
        screen.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        com.fenvanor.common.navigation.AppRouter.getCallService().setCallEnabled(false);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, screen.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void pushedFloatingBannerIsShownOverTheScreen() throws Exception {
        HttpsConfig.ossBaseUrl = server.baseUrl() + "/files";
        server.putFile("internal/svga/gift_banner.svga", new byte[]{1, 2, 3});
        TitledScreen screen = launch();
        assertNull(screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl));
        EventBus.getInstance().post(EventID.USER_FLOAT_DATA,
                "{\"svga\":\"gift_banner\",\"user\":{\"avatar\":\"\"},\"msg\":[{\"text\":\"Ana sent a rocket\",\"color\":\"#FFB300\"}]}");
        await(() -> screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl) != null);
        FrameLayout container = screen.findViewById(com.fenvanor.config.R.id.page_floating_manager_container_fl);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof SVGAImageView);
        // the banner's animation is drawn once the parsed SVGA comes back
        await(() -> ((SVGAImageView) container.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void reportDialogSubmitsThePickedReasonToTheServer() throws Exception {
        TitledScreen screen = launch();
        ReportPopWindow report = new ReportPopWindow(screen, "u9", 0);
        RecyclerView reasons = report.getContentView().findViewById(com.fenvanor.config.R.id.moments_report_type_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) reasons.getAdapter();
        await(() -> adapter.getData().size() > 2);
        View submit = report.getContentView().findViewById(com.fenvanor.config.R.id.mBtnSubmit);
        assertTrue(!submit.isEnabled());
        adapter.getOnItemClickListener().onItemClick(adapter, reasons, 2);
        ((EditText) report.getContentView().findViewById(com.fenvanor.config.R.id.mEtRemake)).setText("  asked for money  ");
        submit.performClick();
        await(() -> !server.common.complaints.isEmpty());
        CommonRoutes.Complaint complaint = server.common.complaints.get(0);
        assertEquals(3, complaint.typeId);
        assertEquals("u9", complaint.toUserId);
        assertEquals("asked for money", complaint.content);
        assertEquals(account.id, complaint.fromUserId);
    }

    @Test
    public void appRouterOpensTheMediaBrowserWithItsExtras() throws Exception {
        java.util.ArrayList<String> pictures = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) pictures.add(server.baseUrl() + "/files/p" + i + ".jpg");
        // ARouter starts screens from the Application it was first initialised with: this test's
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", BaseApplication.getInstance());
        AppRouter.openMediaBrowserAuto("u9", 2, pictures, true);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        AppActivity browser = Robolectric.buildActivity(com.fenvanor.home.ui.activity.MediaBrowserActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // the position, the list and the no-screenshots flag arrived: page 3 of 5 shows, the window is secure
        assertEquals("3/5", ((TextView) browser.findViewById(com.fenvanor.home.R.id.tv_num)).getText().toString());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) browser.findViewById(com.fenvanor.home.R.id.media_viewpager)).getCurrentItem());
        assertTrue((browser.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void routerServicesResolveThroughTheRouteIndex() {
        // /app_service/* come from ARouter$$Root$$business and ARouter$$Providers$$business
        assertTrue(AppRouter.getBusinessService() instanceof BusinessService);
        assertTrue(ARouter.getInstance().navigation(com.fenvanor.common.router.services.IAppReportEventService.class)
                instanceof com.peltelix.business.services.AppReportEventService);
    }
}
