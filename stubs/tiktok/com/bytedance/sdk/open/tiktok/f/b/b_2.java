// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.f.b;

/** Base of responses: a is the error code (0 success, -2 cancelled), b the error message. */
public class b_2 {
    public int a;
    public String b;

    public boolean e() {
        return a == 0;
    }

    public boolean d() {
        return a == -2;
    }
}
