// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): events are written to the log (tag AppsFlyer), nothing is sent.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private boolean started;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        // Only notes that a dev key was set; the SDK also reports the app launch to its servers.
        started = devKey != null;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void setAppId(String appId) {
        if (debugLog) {
            Log.d("AppsFlyer", "app id " + appId);
        }
    }

    /** The install id, made once per install and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 8);
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        if (!started) {
            if (listener != null) {
                listener.onError(41, "SDK not started");
            }
            return;
        }
        // The event is only logged, not sent to the SDK's servers.
        Log.i("AppsFlyer", "event " + eventName + " " + eventValues);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
