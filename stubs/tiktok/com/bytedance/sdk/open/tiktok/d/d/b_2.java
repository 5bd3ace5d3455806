// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.d.d;

/** Authorization response: d is the authorization code. */
public class b_2 extends com.bytedance.sdk.open.tiktok.f.b.b_2 {
    public String d;

    public b_2(String code) {
        this.d = code;
    }
}
