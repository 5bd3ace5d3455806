package com.qs.fenvanor;

import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.open;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;

import com.fenvanor.login.AppDriver;
import com.fenvanor.login.SignInActivity;
import com.qs.fenvanor.lite.R;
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
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertTrue(next() instanceof SignInActivity);
        assertTrue(splash.isFinishing());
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
