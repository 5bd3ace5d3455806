package com.fenvanor.common.prefs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenvanor.common.bean.FenvanorGender;
import com.fenvanor.config.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * App facts (version, channel, name) and small app-level actions.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Placeholder avatar for a gender value (FenvanorGender.getValue()). */
    public static int getAvatarResId(int gender) {
        return gender == FenvanorGender.MALE.getValue() ? R.drawable.avatar_boy_normal : R.drawable.avatar_girl_normal;
    }

    public static int getDefaultAvatar(int gender) {
        return getAvatarResId(gender);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The install channel from the manifest meta-data "CHANNEL", "google" when unset. */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "google";
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** Prefix shown before a user id ("<app name> "). */
    public static String getIdPrefix(Context context) {
        return getAppName(context) + " ";
    }

    /** Opens this app's page in the store, or in the browser when no store app is there. */
    public static void openPlayStore(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    /** Signs the Google account out so that the next Google sign-in asks again. */
    public static void signOutGoogle(Context context) {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }
}
