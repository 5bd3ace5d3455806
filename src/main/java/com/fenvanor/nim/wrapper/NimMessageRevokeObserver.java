/*
 * Listens for NIM revoke notifications and passes real revocations on to MessageUtils. It drops
 * null notifications, notifications without a message and those whose notification type is 2. It
 * logs the rest with their custom info. Only revoke types other than the two one-way deletes reach
 * onMessageRevoked, together with the revoking account.
 */
package com.fenvanor.nim.wrapper;

import android.util.Log;

import com.fenvanor.nim.support.helper.MessageUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {

    @Override
    public void onEvent(RevokeMsgNotification notification) {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        if (notification.getNotificationType() == 2) {
            return;
        }
        String postscript = notification.getCustomInfo();
        Log.i("NimMsgRevokeObserver", String.format("notification type=%s, postscript=%s",
                notification.getNotificationType(), postscript));
        if (notification.getRevokeType() == RevokeType.P2P_ONE_WAY_DELETE_MSG
                || notification.getRevokeType() == RevokeType.TEAM_ONE_WAY_DELETE_MSG) {
            //单向删除不做撤回处理。
        } else {
            MessageUtils.getInstance().onMessageRevoked(notification.getMessage(), notification.getRevokeAccount());
        }
    }
}
