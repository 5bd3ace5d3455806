// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.f.a;

/** Handler of the responses TikTok sends back: a(intent) when the intent carries none. */
public interface a {
    void a(android.content.Intent intent);

    void b(com.bytedance.sdk.open.tiktok.f.b.a req);

    void c(com.bytedance.sdk.open.tiktok.f.b.b_2 resp);
}
