/*
 * Sends the user to this app's detail page in the system settings, so that permissions can be
 * granted there.
 */
package com.fenvanor.common.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app (for permissions denied for good).
 */
public final class AppSettingsUtils {

    private AppSettingsUtils() {
    }

    public static void openAppSettings(Context context) {
        // A null context returns quietly without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoAppSettings(Context context) {
        openAppSettings(context);
    }
}
