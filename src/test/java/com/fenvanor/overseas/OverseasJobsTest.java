/*
 * Checks that the analytics manager, once initialised and given a user id, writes each logged
 * event to the Android log under the "FA" tag, so the test reads the event back from Robolectric's
 * captured log and needs no remote service.
 */
package com.fenvanor.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvanor.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OverseasJobsTest {

    @Test
    public void analyticsEventIsRecordedLocallyWithItsParamsAndUser() {
        FirebaseAnalyticsManager.getInstance().init();
        FirebaseAnalyticsManager.getInstance().setUserId("adid-1");
        FirebaseAnalyticsManager.getInstance().logEvent("charge_success", Collections.singletonMap("price", "0.99"));

        // ShadowLog keeps every entry logged during the test, so a count of exactly one requires
        // that init and setUserId write nothing under this tag and only the event line does.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FA");
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).msg, logged.get(0).msg.contains("charge_success")
                && logged.get(0).msg.contains("price=0.99") && logged.get(0).msg.contains("adid-1"));
    }
}
