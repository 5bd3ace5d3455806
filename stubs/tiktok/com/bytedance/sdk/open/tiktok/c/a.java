// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the client key and the request.
package com.bytedance.sdk.open.tiktok.c;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.tiktok.d.d.b_2;

/**
 * The API object: a() tells whether authorization can run, b(request) answers it by opening the app's
 * tiktokapi.TikTokEntryActivity with the response, c(intent, handler) hands that response on.
 */
public class a {
    private static final String EXTRA_CODE = "tiktok.auth.code";
    private final Activity activity;
    private final String clientKey;

    public a(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean a() {
        return clientKey != null;
    }

    public boolean b(com.bytedance.sdk.open.tiktok.d.d.a request) {
        String entry = findEntryActivity();
        if (clientKey == null || entry == null) {
            return false;
        }
        activity.startActivity(new Intent().setComponent(new ComponentName(activity.getPackageName(), entry))
                .putExtra(EXTRA_CODE, "tt-" + clientKey + "-" + request.h + "-" + request.e));
        return true;
    }

    public boolean c(Intent intent, com.bytedance.sdk.open.tiktok.f.a.a handler) {
        String code = intent.getStringExtra(EXTRA_CODE);
        if (code == null) {
            handler.a(intent);
            return false;
        }
        handler.c(new b_2(code));
        return true;
    }

    private String findEntryActivity() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activityInfo : info.activities == null ? new ActivityInfo[0] : info.activities) {
                if (activityInfo.name.endsWith(".tiktokapi.TikTokEntryActivity")) {
                    return activityInfo.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
