// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok;

/** The SDK configuration: the app's client key. */
public class b_2 {
    final String clientKey;

    public b_2(String clientKey) {
        this.clientKey = clientKey;
    }
}
