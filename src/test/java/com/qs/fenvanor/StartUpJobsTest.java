package com.qs.fenvanor;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.awaitMain;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvanor.common.manager.AdManager;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Properties;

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
        assertEquals(4, tabs.getMenu().size());
        assertEquals(R.id.main_menu_home_tab, tabs.getSelectedItemId());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.main_scvp)).getAdapter().getCount());
    }

    @Test
    public void launchAdShowsOnTheNextStartAndSkipsToMain() {
        app.signedInEarlier("kim@example.com");
        app.backend.login.putLaunchAd(9, new byte[]{(byte) 0x89, 'P', 'N', 'G'}, 5);
        AppDriver.launch();
        awaitMain();
        await(() -> !AdManager.getInstance().getLaunchRes().isEmpty());

        AppDriver.launch();
        AdvertiseActivity ad = next();
        assertEquals("Skip 5", ((TextView) ad.findViewById(R.id.ad_launch_jump)).getText().toString());
        tap(ad, R.id.ad_launch_jump);
        awaitMain();
        assertTrue(ad.isFinishing());
        assertEquals("", AdManager.getInstance().getLaunchRes());
    }

    @Test
    public void envSwitchIsTheEnvironmentOfTheNextStart() {
        EnvPreferences.init(RuntimeEnvironment.getApplication());
        EnvChangeActivity screen = Robolectric.buildActivity(EnvChangeActivity.class).setup().get();
        tap(screen.findViewById(R.id.rb_test));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_test)).isChecked());
        tap(screen, R.id.tv_env_change_sure);

        // the next start is a new process: nothing is cached, the stored choice is read again
        Object manager = ConfigManager.getInstance();
        ReflectionHelpers.setField(manager, "currentType", null);
        ReflectionHelpers.setStaticField(EnvConfigLoader.class, "loaded", false);
        ReflectionHelpers.<Properties>getStaticField(EnvConfigLoader.class, "properties").clear();
        try {
            EnvConfigLoader.load(RuntimeEnvironment.getApplication());
            assertEquals(ConfigManager.EnvironmentType.TEST, ConfigManager.getInstance().getEnvironmentType());
            assertEquals(ConfigManager.EnvironmentType.TEST, EnvConfigLoader.getEnvironmentType());
        } finally {
            ReflectionHelpers.setField(manager, "currentType", null);
            ReflectionHelpers.setStaticField(EnvConfigLoader.class, "loaded", false);
        }
    }
}
