// Stand-in for the TikTok open SDK (not served; the names are the SDK's own): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok;

/** The SDK configuration: the app's client key. */
public class TikTokOpenConfig {
    final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
