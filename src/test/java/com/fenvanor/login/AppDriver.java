package com.fenvanor.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.LoginRoutes;
import backend.PushSocketServer;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$user_service;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.cookie.CookieStore;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.ui.click.ClickGuard;
import com.fenvanor.websocket.SocketManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.qs.fenvanor.lite.R;
import com.qs.fenvanor.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement (HTTP + websocket) for the app and works its screens as a user would. */
public final class AppDriver {
    public final BackendServer backend;
    public final PushSocketServer push;
    /** The screens this test started, ended in stop(). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public AppDriver() throws Exception {
        // a phone has been on for a while when the app starts (Robolectric's clock starts near 0): the app's
        // clock checks (e.g. the Me tab's five-taps-in-3-s environment screen) see a device's time
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // screens get an activity context with a display (the app's loading dialog asks for it), as on a device
        System.setProperty("robolectric.createActivityContexts", "true");
        backend = BackendServer.start(0);
        push = new PushSocketServer(backend.login::signedIn, backend.login.sessions::contains);
        push.start();
        HttpsConfig.apiBaseUrl = backend.baseUrl();
        HttpsConfig.imWssUrl = push.url();
        HttpsConfig.translateBaseUrl = backend.baseUrl() + "/translate";
        HttpsConfig.moderationBaseUrl = backend.baseUrl() + "/moderation";
        // ARouter starts screens from the Application it was first initialised with: point it at this test's
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        // process-wide stores: a test starts with what its own app start left in them
        ReflectionHelpers.setStaticField(MMKV.class, "defaultInstance", null);
        // the cookie jar keeps its store in memory once made: a new process reads the stored cookies again
        ReflectionHelpers.setStaticField(SessionCookieJar.class, "cookieStore", new CookieStore(RuntimeEnvironment.getApplication()));
        // the double-tap guard keeps the last tap's clock time (process-wide): each test starts with none
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        // a phone starts the manifest's providers with the app, Robolectric doesn't: BasePopup's hands the library the Application
        Robolectric.setupContentProvider(razerdp.basepopup.BasePopupInitializer.class);
        // the IM is started with the app (NimSessionManager); login's service is the real one
        com.fenvanor.nim.AppStart.once(RuntimeEnvironment.getApplication());
        new ARouter$$Group$$user_service().loadInto(routes());
    }

    /** What an earlier session stored: the account's login info with its IM token (onboarding done) and its SESSION cookie. */
    public LoginRoutes.Account signedInEarlier(String credential) {
        LoginRoutes.Account account = backend.login.addAccount(credential, "abc123");
        account.needSetGender = account.needSetLikeLanguage = account.needSetLikeTag = account.needSetLikeGenre = false;
        FenvanorUserInfo stored = new FenvanorUserInfo();
        stored.id = account.id;
        stored.token = backend.issueToken(account.id);
        stored.imToken = account.imToken;
        LoginInfoManager.saveLoginInfo(stored);
        String session = Long.toHexString(System.nanoTime());
        backend.login.sessions.add(session);
        HttpUrl api = HttpUrl.get(backend.baseUrl());
        SessionCookieJar.getInstance(RuntimeEnvironment.getApplication()).saveFromResponse(api,
                Collections.singletonList(Cookie.parse(api, "SESSION=" + session + "; Path=/")));
        return account;
    }

    /** The user taps the app's icon: the launcher activity starts. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** A user who signed in earlier starts the app from the launcher and gets the main screen. */
    public MainActivity startSignedIn(String credential) {
        signedInEarlier(credential);
        launch();
        return next();
    }

    /** A new user signs up in the app from the launcher by e-mail code (a picture, her name, female, a birthday) and gets the main screen. */
    public MainActivity signUp(String email, String name) throws Exception {
        launch();
        Activity chooser = next();
        tap(chooser, R.id.sign_in_privacy_cb);
        tap(chooser, R.id.sign_in_email_btn);
        Activity mail = next();
        type(mail, R.id.sign_in_email_email_cet, email);
        tap(mail, R.id.sign_in_email_get_code_sbtn);
        Activity code = next();
        ((com.fenvanor.ui.view.SplitEditText) code.findViewById(R.id.sign_in_email_verification_code_set)).setText(backend.login.captchaFor(email));
        tap(code, R.id.sign_in_email_verify_sbtn);
        Activity password = next();
        type(password, R.id.sign_in_set_pwd_one_et, "abc123");
        type(password, R.id.sign_in_set_pwd_two_et, "abc123");
        tap(password, R.id.sign_in_set_pwd_sure_btn);
        Activity info = next();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info, R.id.signin_info_avatar_iv);
        tap(((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) info).getSupportFragmentManager()
                .findFragmentByTag("MomentsPictureSelectDf")).getDialog().findViewById(R.id.moments_picture_select_album_df_tv));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPhoto());
        type(info, R.id.signin_info_nickname_et, name);
        tap(info, R.id.signin_info_female_tv);
        tap(info, R.id.signin_info_birth_ll);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        await(info.findViewById(R.id.signin_info_sure_iv)::isEnabled); // once the picture is uploaded
        tap(info, R.id.signin_info_sure_iv);
        return open(awaitMain());
    }

    /** ARouter's process-wide route table. */
    private static Map<String, RouteMeta> routes() {
        try {
            return ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "routes");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Drops a route (e.g. a service double) from ARouter's table. */
    public static void forgetRoute(String path) {
        routes().remove(path);
    }

    public void stop() {
        // the activity stack is process-wide: the next test starts with none of this test's screens
        ActivityStackManager.getInstance().finishAllActivities();
        // so is the push socket: no late answer may start it again once it is released, and a connect loop
        // still waiting to retry (it sleeps before it sees the release) ends with this process
        SocketManager.getInstance().release();
        ReflectionHelpers.setField(SocketManager.getInstance(), "connecting", false);
        // Android destroys finished screens, Robolectric doesn't: a screen left alive takes its late answers in the next
        // test (the Me card saved this test's login there, a token the next server doesn't know) and keeps its EventBus
        // subscriptions and observers (the next app start's IM init reached its group lists, unsigned); destroyed, the
        // app's own lifecycle checks drop them (destroy only: a finishing room's onPause leaves its rooms, a teardown
        // that would reach the next test)
        for (int i = screens.size() - 1; i >= 0; i--) if (!screens.get(i).get().isDestroyed()) screens.get(i).destroy();
        screens.clear();
        push.stop();
        backend.stop();
        // an answer handled after the release above starts the socket again with this test's application (a success
        // inits it while it is unconnected), and a call may still be in hand: once the calls are cancelled and done,
        // release it once more and wait for its connect loop to see that, so that only the next test's start inits it
        okhttp3.Dispatcher calls = app.http.NetworkManager.getInstance().getClient().dispatcher();
        calls.cancelAll();
        long end = System.currentTimeMillis() + 20_000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
        }
        SocketManager.getInstance().release();
        while (ReflectionHelpers.<Boolean>getField(SocketManager.getInstance(), "connecting") && System.currentTimeMillis() < end) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
        }
        ReflectionHelpers.setField(SocketManager.getInstance(), "connecting", false);
        System.clearProperty("robolectric.createActivityContexts");
    }

    /**
     * Runs the main thread until the condition holds (the app's requests answer on other threads). The ceiling
     * only ends a test that hangs: a busy machine answers late, never this late.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the intent names, as Android would, and brings it to the front. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            T activity = screen.get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app starts (by intent or route), once it asks for one. */
    public static <T extends Activity> T next() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        return open(started[0]);
    }

    /** The app opens its main screen (/App/AppMain, MainActivity); returns the intent that starts it. */
    public static Intent awaitMain() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals("com.qs.fenvanor.ui.main.MainActivity"));
        return started[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, after a pause long enough for the app's double-tap guard. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(view);
    }

    /** A tap with no pause first: the caller has waited out the double-tap guard. */
    public static void click(View view) {
        assertTrue("tapped a disabled view", view.isEnabled());
        assertTrue("tapped a view that isn't shown", view.isShown());
        assertTrue("tapped a view with no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the home tab's page title (Following, Hot, Chat, VIP, Entertainment). */
    public static void homePage(Activity main, String title) {
        View strip = main.findViewById(com.qs.fenvanor.lite.R.id.home_magic_indicator);
        // the strip is built again once the server's settings arrive (they add Entertainment): wait for that strip
        await(() -> findText(strip, "Entertainment") != null && findText(strip, "Entertainment").isShown()
                && findText(strip, title) != null && findText(strip, title).isShown());
        View tab = findText(strip, title);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tap(tab);
    }

    /** The view showing exactly this text, in the tree as it is. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A photo the user picks in the system picker, as the picker hands it back (request 188). */
    public static Intent pickedPhoto() throws Exception {
        return picked(".jpg", "image/jpeg");
    }

    /** A file of this type the user picks in the system picker (request 188). */
    public static Intent picked(String suffix, String mimeType) throws Exception {
        File file = File.createTempFile("pick", suffix);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(file.getPath(), mimeType);
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        return new Intent().putParcelableArrayListExtra("extra_result_media", picked);
    }
}
