// Stand-in for the TikTok open SDK (not served; the names are the SDK's own): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.common.model;

/** Base of responses: errorCode is the error code (0 success, -2 cancelled), errorMsg the error message. */
public class BaseResp {
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }
}
