/*
 * Application base that, in the main process only, runs a fixed startup order from onCreate:
 * key-value storage, crash user id, routing, image pools, activity tracking, logging, HTTP,
 * locale, network broadcasts, list widgets and the anti-fraud SDK. Activity callbacks count
 * started activities and flip a shared "app_background" LiveData flag, telling SocketManager when
 * the app moves between foreground and background. Subclasses plug in through onPreInit,
 * isDebugLogEnabled, onDebugInit and onAppReady. A lazily built static CookieHandler maps java.net
 * cookie reads and writes onto the WebView CookieManager store.
 */
package com.fenvanor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import lib.image.ImagePools;
import lib.image.pool.ArrayPoolProvider;
import lib.image.pool.BitmapPoolProvider;
import app.http.NetworkManager;

import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.livedatabus.LiveDataBus;
import com.fenvanor.base.livedatabus.LiveDataWrapper;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.base.thread.ThreadPools;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.http.interceptor.CommonHttpInterceptor;
import com.fenvanor.common.http.model.RequestHandler;
import com.fenvanor.common.http.server.ReleaseServer;
import com.fenvanor.common.manager.DialogManager;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.fenvanor.common.prefs.AppPrefs;
import com.fenvanor.common.prefs.ProcessUtils;
import com.fenvanor.common.view.AppCommRefreshHeader;
import com.fenvanor.common.view.CommonLoadMoreView;
import com.fenvanor.config.R;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.ui.network.NetworkMonitor;
import com.fenvanor.websocket.SocketManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ishumei.smantifraud.SmAntiFraud;
import com.opensource.svgaplayer.SVGAParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class CommonApplication extends BaseApplication {
    /**
     * Built on first call of getCookieHandler and then shared by the whole process.
     */
    private static CookieHandler cookieHandler;
    /**
     * Null until registerActivityCallbacks runs, which is why the resume and stop callbacks check
     * it before use.
     */
    private LiveDataWrapper<Boolean> appBackground;
    /**
     * Number of activities between onStart and onStop; example: open A then B gives 2, stopping
     * both brings it back to 0.
     */
    private final AtomicInteger activityStartCount = new AtomicInteger(0);

    /**
     * Matches by substring of the simple class name, so any class whose name contains either word
     * counts as a launch screen.
     */
    private boolean isLaunchActivity(Activity activity) {
        String className = activity.getClass().getSimpleName();
        return className.contains("SplashActivity") || className.contains("AdvertiseActivity");
    }
    /**
     * Synchronized so concurrent first calls still create only one handler.
     */
    public static synchronized CookieHandler getCookieHandler() {
        if (cookieHandler == null) {
            cookieHandler = new CookieHandler() {
                @Override
                public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
                    String url = uri.toString();
                    // The WebView cookie string for the full URL becomes a single Cookie header;
                    // with no stored cookies the header is sent as an empty string rather than
                    // left out.
                    String cookies = CookieManager.getInstance().getCookie(url);
                    if (cookies == null) {
                        cookies = "";
                    }
                    Map<String, List<String>> headers = new HashMap<>();
                    headers.put("Cookie", Collections.singletonList(cookies));
                    return headers;
                }

                @Override
                public void put(URI uri, Map<String, List<String>> responseHeaders) {
                    String url = uri.toString();
                    for (String headerKey : responseHeaders.keySet()) {
                        // Header names are compared ignoring case; every value under either header
                        // is stored against the full request URL.
                        if ("Set-Cookie".equalsIgnoreCase(headerKey) || "Set-Cookie2".equalsIgnoreCase(headerKey)) {
                            List<String> cookies = responseHeaders.get(headerKey);
                            if (cookies != null) {
                                for (String cookie : cookies) {
                                    CookieManager.getInstance().setCookie(url, cookie);
                                }
                            }
                        }
                    }
                }
            };
        }
        return cookieHandler;
    }
    /**
     * Builds an OkHttp client with the session cookie jar and 15 000 ms read, write and connect
     * timeouts, then hands it to NetworkManager with the release server, request handler, common
     * interceptor, logging off and one retry after 2 000 ms.
     */
    private void initHttpClient() {
        ReleaseServer releaseServer = new ReleaseServer();

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .cookieJar(SessionCookieJar.getInstance(BaseApplication.getInstance()))
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .build();
        NetworkManager.with(httpClient)
                .setLogEnabled(false)
                .setServer(releaseServer)
                .setHandler(new RequestHandler(this))
                .setInterceptor(new CommonHttpInterceptor())
                .setRetryCount(1)
                .setRetryTime(2 * 1000L)
                .apply();

        DialogManager.getInstance().detach();
    }

    /**
     * Empty by default; it runs after activity callbacks are registered and before the logger and
     * HTTP client exist, so work here cannot use them.
     */
    protected void onPreInit() {

    }
    /**
     * Passed to LogUtils.initLogger. Subclasses override it to turn debug logging off.
     */
    protected boolean isDebugLogEnabled() {
        return true;
    }
    /**
     * Sets organization, app id, key, area and the profile and config endpoints, then creates the
     * SDK on the application instance; called as the last always-run step of onCreate.
     */
    private void initAntiFraud() {
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
        option.setAppId("default");
        option.setPublicKey("YOUR_SHUMEI_PUBLIC_KEY");
        option.setArea("xjp");
        option.setUrl("http://fp-sa-it-acc.fengkongcloud.com" + "/deviceprofile/v4");
        option.setConfUrl("http://fp-sa-it-acc.fengkongcloud.com" + "/v3/cloudconf");
        SmAntiFraud.create(BaseApplication.getInstance(), option);
    }
    private void initPlaceholder() {
    }
    private void initImageAndSvga() {
        // Both pools delegate to Glide's own bitmap and array pools, so buffers are shared with
        // Glide instead of kept in a second cache; each access looks Glide up again through
        // Glide.get.
        ImagePools.init(this, new BitmapPoolProvider() {
            @Override
            public void put(Bitmap bitmap) {
                com.bumptech.glide.Glide.get(getApplicationContext()).getBitmapPool().put(bitmap);
            }

            @Override
            public Bitmap get(int width, int height, Bitmap.Config config) {
                return com.bumptech.glide.Glide.get(getApplicationContext()).getBitmapPool().get(width, height, config);
            }
        }, new ArrayPoolProvider() {
            @Override
            public <T> T get(int size, Class<T> type) {
                return com.bumptech.glide.Glide.get(getApplicationContext()).getArrayPool().get(size, type);
            }

            @Override
            public <T> void put(T array) {
                com.bumptech.glide.Glide.get(getApplicationContext()).getArrayPool().put(array);
            }
        });

        SVGAParser.Companion parser = SVGAParser.Companion;
        // SVGA parsing runs on the app's shared pool, a ThreadPoolExecutor.
        parser.setThreadPoolExecutor((ThreadPoolExecutor) ThreadPools.getExecutor().getExecutor());
        // The executor is set before the shared parser is initialized with the application
        // context.
        parser.shareParser().init(getApplicationContext());
    }
    private void registerActivityCallbacks() {
        // Starts as true, so the first resume of a non-launch activity flips it to false and tells
        // SocketManager the app is in the foreground.
        appBackground = LiveDataBus.getDefault().getOrCreateWrapper("app_background");
        appBackground.setValue(true);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // 添加到堆栈
                ActivityStackManager.getDefault().addActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Counted for every activity, launch screens included.
                activityStartCount.incrementAndGet();
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Skip the background transition for launch activities
                if (appBackground != null && !isLaunchActivity(activity)) {
                    Boolean isBackground = appBackground.getValue();
                    // Only a true to false change notifies SocketManager, so later resumes while
                    // already in the foreground send nothing.
                    if (isBackground != null && isBackground) {
                        SocketManager.getInstance().setAppBackground(false);
                        appBackground.setValue(false);
                    }
                }
                // The report service hears every resume and pause, launch screens included.
                AppRouter.getAppReportEventService().onResume();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                AppRouter.getAppReportEventService().onPause();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Only reaching exactly zero counts: with two started activities the first stop
                // leaves 1 and changes nothing, the second gives 0.
                if (activityStartCount.decrementAndGet() == 0) {
                    // All activities stopped - app going to background
                    if (appBackground != null) {
                        Boolean isBackground = appBackground.getValue();
                        // Mirrors the resume check: SocketManager is told only on a false to true
                        // change.
                        if (isBackground != null && !isBackground) {
                            SocketManager.getInstance().setAppBackground(true);
                            appBackground.setValue(true);
                        }
                    }
                }
            }
            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // 从堆栈里移除
                ActivityStackManager.getDefault().finishActivity(activity);
            }
        });
    }
    private void registerNetworkCallbacks() {
        // Each callback reposts to the main executor, so both local broadcasts are sent from the
        // main thread with an action string receivers filter on.
        NetworkMonitor.getInstance().registerListener(this, new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkUnavailable() {
                LogUtils.verbose("onNetworkUnavailable========>");
                AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(CommonApplication.this).sendBroadcast(new Intent("NETWORK_UNAVAILABLE_EVENT"));
                    }
                });
            }

            @Override
            public void onNetworkAvailable() {
                LogUtils.verbose("onNetworkAvailable========>");
                AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(CommonApplication.this).sendBroadcast(new Intent("NETWORK_AVAILABLE_EVENT"));
                    }
                });
            }
        });
    }

    /**
     * Empty here; within this class it is only called from onCreate in test mode once the policy
     * has been agreed.
     */
    public void onAppReady() {
    }

    /**
     * Returns null if onCreate did not run the main-process setup, since only
     * registerActivityCallbacks assigns the field.
     */
    public LiveDataWrapper<Boolean> getAppBackground() {
        return appBackground;
    }

    /**
     * Empty hook that onCreate calls only in test mode.
     */
    protected void onDebugInit() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Test mode forces Chinese; otherwise LocaleManager.wrapWithLocale picks the locale.
        // MultiDex.install then runs on the unwrapped base context.
        super.attachBaseContext(FeatureFlags.testModeEnabled ? LocaleManager.wrapWithChinese(base) : LocaleManager.wrapWithLocale(base));
        MultiDex.install(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Every step below is skipped in other processes, so they get none of this setup.
        if (ProcessUtils.isMainProcess(this)) {
            MMKV.initialize(this);
            // Set Firebase Crashlytics user ID (skip in test mode)
            if (!FeatureFlags.testModeEnabled) {
                // The crash report user id is set only when a non-empty id is stored; an empty id
                // leaves it unset.
                String userId = LoginInfoManager.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    FirebaseCrashlytics.getInstance().setUserId(userId);
                }
            }
            // Initialize the router
            com.alibaba.android.arouter.launcher.ARouter.init(this);
            initPlaceholder();
            initImageAndSvga();
            registerActivityCallbacks();
            // Runs after routing, image pools and activity callbacks, but before logging, HTTP,
            // locale and network setup.
            onPreInit();
            LogUtils.initLogger(this, isDebugLogEnabled());
            initHttpClient();
            LocaleManager.init(this);
            registerNetworkCallbacks();

            LoadMoreModuleConfig.setDefLoadMoreView(new CommonLoadMoreView());
            // Every SmartRefreshLayout created afterwards defaults to no load-more, drag at half
            // finger speed, header stretchable to 3 times its height, refresh triggered at 70% of
            // it, and a 150dp header.
            SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
                layout.setEnableLoadMore(false);
                layout.setEnableAutoLoadMore(false);
                layout.setDragRate(0.5f);
                layout.setHeaderMaxDragRate(3f);
                layout.setHeaderTriggerRate(0.7f);
                layout.setHeaderHeightPx(context.getResources().getDimensionPixelSize(R.dimen.dp_150));
            });

            // All refresh layouts use the app's common header unless they set their own.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new AppCommRefreshHeader(context));
            // Initialize security SDK
            initAntiFraud();
            // In test mode the debug hook always runs and onAppReady runs only after policy
            // agreement; outside test mode neither is called here.
            if (FeatureFlags.testModeEnabled) {
                onDebugInit();
                if (AppPrefs.getAgreePolicy()) {
                    onAppReady();
                }
            }
        }
    }
}
