// Stand-in for Firebase Analytics (play-services-measurement-api): events are written to the log (tag FA), nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /**
     * Kept only to be printed with each logged event; the real setUserId attaches it to events
     * sent to Analytics.
     */
    private String userId;

    public static final class Event {
        public static final String SIGN_UP = "sign_up";
    }

    public static final class Param {
        public static final String METHOD = "method";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params + ", userId=" + userId);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
