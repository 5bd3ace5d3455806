// Stand-in for the NetEase IM SDK: news that a message was revoked.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.RevokeType;

public class RevokeMsgNotification {
    private final IMMessage message;
    private final String revokeAccount;
    private final String customInfo;
    private final int notificationType;
    private final RevokeType revokeType;

    public RevokeMsgNotification(IMMessage message, String revokeAccount, String customInfo, int notificationType,
                                 RevokeType revokeType) {
        this.message = message;
        this.revokeAccount = revokeAccount;
        this.customInfo = customInfo;
        this.notificationType = notificationType;
        this.revokeType = revokeType;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getRevokeAccount() {
        return revokeAccount;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    /** 1 for a revoke made online, 2 for one learned in offline sync or roaming. */
    public int getNotificationType() {
        return notificationType;
    }

    public RevokeType getRevokeType() {
        return revokeType;
    }
}
