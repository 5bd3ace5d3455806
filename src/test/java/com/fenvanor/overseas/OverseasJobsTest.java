package com.fenvanor.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.overseas.facebook.FacebookLoginService;
import com.fenvanor.overseas.login.LoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OverseasJobsTest {

    @Test
    public void facebookLoginHandsTheChosenAccountsIdentityToItsCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, String>> identities = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // as AccountActivity.bindFacebook drives it
        FacebookLoginService service = new FacebookLoginService();
        service.login(activity);
        service.setCallback(new LoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int resultCode, String errorMsg) {
                errors.add(errorMsg);
            }

            @Override
            public void onCancel() {
                errors.add("cancel");
            }

            @Override
            public void onSuccess(Map<String, String> userInfo) {
                identities.add(userInfo);
            }
        });
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // the user picks an account in the chooser
        service.onActivityResult(chooser.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ana@example.com"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.emptyList(), errors);
        assertEquals("fb-ana@example.com", identities.get(0).get("id"));
        assertEquals("ana@example.com", identities.get(0).get("name"));
        assertEquals("fbtoken-ana@example.com", identities.get(0).get("token"));
    }

    @Test
    public void analyticsEventIsRecordedLocallyWithItsParamsAndUser() {
        FirebaseAnalyticsManager.getInstance().init();
        FirebaseAnalyticsManager.getInstance().setUserId("adid-1");
        FirebaseAnalyticsManager.getInstance().logEvent("charge_success", Collections.singletonMap("price", "0.99"));

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FA");
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).msg, logged.get(0).msg.contains("charge_success")
                && logged.get(0).msg.contains("price=0.99") && logged.get(0).msg.contains("adid-1"));
    }
}
