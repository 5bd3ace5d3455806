/*
 * Covers what happens from the app's launch onward against AppDriver's fake backend: splash
 * routing with and without a stored login, the launch ad, a theme archive named in the start
 * config, the environment switch, the update prompt, daily check-in, a task bonus pushed over the
 * socket, and an expired stored token. Each test gets a fresh AppDriver and stops it afterwards.
 * Tests call signedInEarlier before launch for the stored-login path, and startSignedIn when they
 * need the main screen directly. Dialogs are found by searching the shown dialogs for a view id
 * with exact text, since several may be open at once.
 */
package com.qs.fenvanor;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.awaitMain;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.interceptor.CommonHttpInterceptor;
import com.fenvanor.common.manager.AdManager;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AdvertiseActivity;
import com.fenvanor.login.AppDriver;
import com.fenvanor.login.SignInActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qs.fenvanor.lite.R;
import com.qs.fenvanor.ui.main.MainActivity;
import com.qs.fenvanor.ui.env.ConfigManager;
import com.qs.fenvanor.ui.env.EnvChangeActivity;
import com.qs.fenvanor.ui.env.EnvConfigLoader;
import com.qs.fenvanor.ui.env.EnvPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void firstStartGoesFromSplashToTheSignInChooser() {
        Activity splash = AppDriver.launch();
        // With no stored login, the splash's next screen is the sign-in chooser and the splash
        // finishes.
        assertTrue(next() instanceof SignInActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithStoredLoginAndImTokenGoesFromSplashToMain() {
        String kim = app.signedInEarlier("kim@example.com").id;
        Activity splash = AppDriver.launch();
        MainActivity main = next();
        assertTrue(splash.isFinishing());
        // the stored account is signed in again: the login service has it before any tab loads
        assertEquals(kim, AppRouter.getLoginService().getUserInfo().id);
        // the main screen shows its four tabs, home first
        BottomNavigationView tabs = main.findViewById(R.id.main_bottom_bottomnavigationview);
        // The menu items and the ViewPager's pages must both number four.
        assertEquals(4, tabs.getMenu().size());
        assertEquals(R.id.main_menu_home_tab, tabs.getSelectedItemId());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.main_scvp)).getAdapter().getCount());
    }

    @Test
    public void launchAdShowsOnTheNextStartAndSkipsToMain() {
        app.signedInEarlier("kim@example.com");
        // The image is a 4-byte PNG signature; the last argument, 5, matches the "Skip 5" label
        // checked below.
        app.backend.login.putLaunchAd(9, new byte[]{(byte) 0x89, 'P', 'N', 'G'}, 5);
        AppDriver.launch();
        awaitMain();
        // The first launch only fetches the ad; it shows on the launch after that, once
        // getLaunchRes is no longer empty.
        await(() -> !AdManager.getInstance().getLaunchRes().isEmpty());

        AppDriver.launch();
        AdvertiseActivity ad = next();
        assertEquals("Skip 5", ((TextView) ad.findViewById(R.id.ad_launch_jump)).getText().toString());
        tap(ad, R.id.ad_launch_jump);
        awaitMain();
        assertTrue(ad.isFinishing());
        // The stored ad resource is cleared once the ad has been skipped.
        assertEquals("", AdManager.getInstance().getLaunchRes());
    }

    @Test
    public void dataSourceArchiveAtAUrlWithoutExtensionIsUnpacked() throws Exception {
        app.signedInEarlier("kim@example.com");
        // Builds in memory a zip with one entry, top_bg.png, holding only a PNG signature.
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            zip.putNextEntry(new ZipEntry("top_bg.png"));
            zip.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        app.backend.putFile("theme/spring", archive.toByteArray());
        Map<String, Object> config = new HashMap<>();
        // The archive's URL has no .zip extension, so unpacking cannot rely on the file name.
        config.put("dateSourePath", app.backend.baseUrl() + "/files/theme/spring");
        config.put("dateSoureBgPath", "top_bg.png");
        app.backend.route("/user/common/startConfig", true, call -> config);
        AppDriver.launch();
        awaitMain();
        // Passes once the app records a background path taken from the unpacked archive.
        await(() -> AdManager.getInstance().getDataSourceBgPath() != null);
    }

    @Test
    public void envSwitchIsTheEnvironmentOfTheNextStart() {
        // The preferences must be set up before the activity reads or writes them.
        EnvPreferences.init(RuntimeEnvironment.getApplication());
        EnvChangeActivity screen = Robolectric.buildActivity(EnvChangeActivity.class).setup().get();
        tap(screen.findViewById(R.id.rb_test));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_test)).isChecked());
        tap(screen, R.id.tv_env_change_sure);

        // the next start is a new process: nothing is cached, the stored choice is read again
        Object manager = ConfigManager.getInstance();
        // Clears ConfigManager's cached type and the loader's loaded flag and properties, so load
        // reads the stored TEST choice instead of returning what this process cached.
        ReflectionHelpers.setField(manager, "currentType", null);
        ReflectionHelpers.setStaticField(EnvConfigLoader.class, "loaded", false);
        ReflectionHelpers.<Properties>getStaticField(EnvConfigLoader.class, "properties").clear();
        try {
            EnvConfigLoader.load(RuntimeEnvironment.getApplication());
            assertEquals(ConfigManager.EnvironmentType.TEST, ConfigManager.getInstance().getEnvironmentType());
            assertEquals(ConfigManager.EnvironmentType.TEST, EnvConfigLoader.getEnvironmentType());
        } finally {
            // Clears the caches again, so later tests in the same JVM don't inherit the TEST
            // environment.
            ReflectionHelpers.setField(manager, "currentType", null);
            ReflectionHelpers.setStaticField(EnvConfigLoader.class, "loaded", false);
        }
    }

    /** The dialog showing now whose view of this id (in the app's config resources) shows the text. */
    private static Dialog dialogShowing(int id, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only showing ones are searched; the
            // text must match exactly, not just contain the string.
            TextView view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && text.equals(view.getText().toString())) return dialog;
        }
        return null;
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpdateOnTheMainScreen() {
        app.backend.common.publishVersion("9.1.0", "Faster video calls", 0);
        MainActivity main = app.startSignedIn("kim@example.com");
        Dialog[] update = new Dialog[1];
        // A one-element array carries the found dialog out of the lambda, since captured locals
        // must be effectively final.
        await(() -> (update[0] = dialogShowing(com.fenvanor.mine.R.id.txt_title, "Latest Version: 9.1.0")) != null);
        assertEquals("Faster video calls", ((TextView) update[0].findViewById(com.fenvanor.mine.R.id.txt_msg)).getText().toString());
        // The negative button of the update dialog opens the store page for this app's package.
        tap(update[0].findViewById(com.fenvanor.mine.R.id.btn_neg));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void dailyCheckInDialogSpinsToTodaysRewardAndTheCoinsAreCredited() {
        MainActivity main = app.startSignedIn("kim@example.com");
        String kim = app.backend.login.account("kim@example.com").id;
        // The check-in dialog appears after switching to the moments tab.
        tap(main, R.id.main_menu_moments_tab);
        Dialog[] checkIn = new Dialog[1];
        await(() -> (checkIn[0] = dialogShowing(com.fenvanor.config.R.id.tv_title, "Daily check-in")) != null);
        tap(checkIn[0].findViewById(com.fenvanor.config.R.id.iv_start));
        TextView reward = checkIn[0].findViewById(com.fenvanor.config.R.id.tv_select_numb);
        // The reward text settles on x10; the backend then holds a streak of 1 and exactly 10
        // credited coins.
        await(() -> "x10".equals(reward.getText().toString()));
        assertEquals(1, app.backend.common.signStreak(kim));
        assertEquals(10, app.backend.wallet(kim).coins);
    }

    @Test
    public void aFinishedTaskPushedOverTheSocketShowsItsBonus() {
        app.startSignedIn("kim@example.com");
        String kim = app.backend.login.account("kim@example.com").id;
        // the stored sign-in's session opens the push socket
        await(() -> app.push.isConnected(kim));
        // A LinkedHashMap keeps name before coin in the payload sent over the socket.
        Map<String, String> task = new java.util.LinkedHashMap<>();
        task.put("name", "Say hi to 3 people");
        task.put("coin", "+30");
        app.push.report(kim, 85, task);
        Dialog[] bonus = new Dialog[1];
        await(() -> (bonus[0] = dialogShowing(com.fenvanor.mine.R.id.txt_title, "Say hi to 3 people")) != null);
        assertEquals("+30", ((TextView) bonus[0].findViewById(com.fenvanor.mine.R.id.txt_msg)).getText().toString());
    }

    @Test
    public void aStoredLoginTheServerNoLongerAcceptsGoesBackToTheSignInChooser() {
        app.signedInEarlier("kim@example.com");
        // the stored token has expired on the server since
        FenvanorUserInfo stored = LoginInfoManager.getLoginInfo();
        // The token is replaced with one the backend never issued.
        stored.token = "expired-token";
        LoginInfoManager.saveLoginInfo(stored);
        AppDriver.launch();
        // the screens the start opens, until the app goes back to the sign-in chooser
        await(() -> {
            // getNextStartedActivity consumes each intent. A MainActivity start is opened so its
            // requests run and get rejected, and polling ends when SignInActivity is started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(MainActivity.class.getName())) AppDriver.open(started);
            return started != null && started.getComponent().getClassName().equals(SignInActivity.class.getName());
        });
        // The rejection clears the stored token.
        assertNull(LoginInfoManager.getToken());
        // Finds a request sent with the bad token and checks that it also carried the
        // interceptor's App-Id; get() throws if no such request was sent.
        BackendServer.Call call = app.backend.calls().stream().filter(c -> "expired-token".equals(c.headers.getFirst("Authorization")))
                .findFirst().get();
        assertEquals(CommonHttpInterceptor.getAppId(), call.headers.getFirst("App-Id"));
    }
}
