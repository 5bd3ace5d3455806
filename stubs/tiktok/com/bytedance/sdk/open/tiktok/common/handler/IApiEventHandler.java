// Stand-in for the TikTok open SDK (not served; the names are the SDK's own): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.common.handler;

/** Handler of the responses TikTok sends back: onErrorIntent(intent) when the intent carries none. */
public interface IApiEventHandler {
    void onErrorIntent(android.content.Intent intent);

    void onReq(com.bytedance.sdk.open.tiktok.common.model.BaseReq req);

    void onResp(com.bytedance.sdk.open.tiktok.common.model.BaseResp resp);
}
