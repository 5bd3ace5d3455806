/*
 * Persists the SDK's status-bar notification config in its own private preferences file and
 * rebuilds it on read. saveStatusBarConfig writes seven fields under fixed keys and
 * getStatusBarConfig reads the same keys back, so a key renamed on only one side is read as its
 * default.
 */
package com.fenvanor.nim.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvanor.nim.NimAppHolder;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's status-bar notification settings. The entrance activity, folding and colour are not
 * stored: the defaults always supply them.
 */
public class NimStatusBarConfigStore {
    private static final String PREFS = "nim_status_bar_config";

    private static SharedPreferences prefs() {
        return NimAppHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Null until a config was saved. */
    public static StatusBarNotificationConfig getStatusBarConfig() {
        SharedPreferences sp = prefs();
        // Every save writes smallIconId, so its presence marks a stored config; without it nothing
        // was saved and the caller gets null.
        if (!sp.contains("smallIconId")) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = sp.getInt("smallIconId", 0);
        config.downTimeEnableNotification = sp.getBoolean("downTimeEnable", true);
        config.ledARGB = sp.getInt("ledARGB", -1);
        config.ledOnMs = sp.getInt("ledOnMs", -1);
        config.ledOffMs = sp.getInt("ledOffMs", -1);
        config.showBadge = sp.getBoolean("showBadge", true);
        config.titleOnlyShowAppName = sp.getBoolean("titleOnlyShowAppName", false);
        return config;
    }

    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        // One editor and one apply store all seven fields together; apply writes to disk in the
        // background, but later reads already see the new values.
        prefs().edit()
                .putInt("smallIconId", config.notificationSmallIconId)
                .putBoolean("downTimeEnable", config.downTimeEnableNotification)
                .putInt("ledARGB", config.ledARGB)
                .putInt("ledOnMs", config.ledOnMs)
                .putInt("ledOffMs", config.ledOffMs)
                .putBoolean("showBadge", config.showBadge)
                .putBoolean("titleOnlyShowAppName", config.titleOnlyShowAppName)
                .apply();
    }
}
