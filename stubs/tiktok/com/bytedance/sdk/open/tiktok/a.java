// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

/** Factory: b(config) sets the client key once, a(activity) makes the API object. */
public final class a {
    static String clientKey;

    private a() {
    }

    public static boolean b(b_2 config) {
        if (config == null || config.clientKey == null) {
            return false;
        }
        clientKey = config.clientKey;
        return true;
    }

    public static com.bytedance.sdk.open.tiktok.c.a a(Activity activity) {
        return new com.bytedance.sdk.open.tiktok.c.a(activity, clientKey);
    }
}
