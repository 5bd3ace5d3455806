// Stand-in for the TikTok open SDK (not served; the names are the SDK's own): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

/** Factory: init(config) sets the client key once, create(activity) makes the API object. */
public final class TikTokOpenApiFactory {
    static String clientKey;

    private TikTokOpenApiFactory() {
    }

    public static boolean init(TikTokOpenConfig config) {
        if (config == null || config.clientKey == null) {
            return false;
        }
        clientKey = config.clientKey;
        return true;
    }

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi(activity, clientKey);
    }
}
