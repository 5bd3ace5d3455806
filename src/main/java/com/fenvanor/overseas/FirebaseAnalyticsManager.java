/*
 * Sends analytics events to Firebase through a holder-based singleton. Call init first: until
 * firebaseAnalytics is set, logEvent and setUserId silently do nothing.
 */
package com.fenvanor.overseas;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvanor.base.application.BaseApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

public class FirebaseAnalyticsManager {
    private FirebaseAnalytics firebaseAnalytics;

    private static class FirebaseHolder {
        private static final FirebaseAnalyticsManager INSTANCE = new FirebaseAnalyticsManager();
    }

    public static FirebaseAnalyticsManager getInstance() {
        return FirebaseHolder.INSTANCE;
    }

    private FirebaseAnalyticsManager() {

    }

    public void init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getInstance());
    }

    /**
     * Each map entry is copied into the Bundle as a string. A null or empty map still logs the
     * event, with an empty Bundle.
     */
    public void logEvent(String eventName, Map<String, String> eventParam) {
        //Bundle使用的是putInt(),putString()等等不是哈希表的put方法
        Bundle bundle = new Bundle();

        if (eventParam != null && eventParam.size() > 0) {
            Set<String> keys = eventParam.keySet();
            for (String key : keys) {
                bundle.putString(key, eventParam.get(key));
            }
        }

        if (firebaseAnalytics != null)
            firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void setUserId(String userId){
        // Null or empty ids are ignored, so they never clear a user id that Firebase already
        // holds.
        if(!TextUtils.isEmpty(userId)) {
            if(firebaseAnalytics != null)
                firebaseAnalytics.setUserId(userId);
        }

    }


}
