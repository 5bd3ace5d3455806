/*
 * Message helpers for the IM SDK: a shared instance replaces a revoked message with a local tip,
 * and a static helper collects message uuids.
 */
package com.fenvanor.nim.support.helper;

import com.fenvanor.nim.wrapper.RevokeTipBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageUtils {
    private static final MessageUtils INSTANCE = new MessageUtils();

    public static MessageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Puts a tip in place of the revoked message: saved locally at the revoked message's time, so it
     * sorts where the message was, and not counted as unread.
     */
    public void onMessageRevoked(IMMessage message, String revokeAccount) {
        // A null message has no session or time to build the tip from, so nothing is saved.
        if (message == null) {
            return;
        }
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tip.setContent(RevokeTipBuilder.getRevokeTip(message, revokeAccount));
        tip.setStatus(MsgStatusEnum.success);
        // This config turns off unread counting for the tip alone, so a revoke does not raise the
        // session's unread count.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }

    public static Set<String> getUuidSet(List<IMMessage> messages) {
        // A null list gives an empty set, and messages sharing a uuid yield one entry, so the set
        // can be smaller than the list.
        Set<String> uuids = new HashSet<>();
        if (messages != null) {
            for (IMMessage message : messages) {
                uuids.add(message.getUuid());
            }
        }
        return uuids;
    }
}
