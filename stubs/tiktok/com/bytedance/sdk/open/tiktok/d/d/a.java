// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.d.d;

/** Authorization request: e is the state, h the scope. */
public class a extends com.bytedance.sdk.open.tiktok.f.b.a {
    public String e;
    public String h;
}
