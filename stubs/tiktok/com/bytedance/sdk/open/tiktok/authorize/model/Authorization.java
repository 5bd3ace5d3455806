// Stand-in for the TikTok open SDK (not served; the names are the SDK's own): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.authorize.model;

public class Authorization {

    /** Authorization request: state is the state, scope the scope. */
    public static class Request extends com.bytedance.sdk.open.tiktok.common.model.BaseReq {
        public String state;
        public String scope;
    }

    /** Authorization response: authCode is the authorization code. */
    public static class Response extends com.bytedance.sdk.open.tiktok.common.model.BaseResp {
        public String authCode;

        public Response(String code) {
            this.authCode = code;
        }
    }
}
