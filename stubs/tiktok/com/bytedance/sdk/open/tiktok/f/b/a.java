// Stand-in for the TikTok open SDK (not served; obfuscated names as the code calls them): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.f.b;

/** Base of requests. */
public class a {
}
