// Stand-in for the NetEase IM SDK: vendor push registration.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }

    /** The handler the app registered; the push layer hands notification clicks to it. */
    public static MixPushMessageHandler getMixPushMessageHandler() {
        return handler;
    }
}
