// Stand-in for the NetEase IM SDK: vendor push settings.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String fcmCertificateName;
}
