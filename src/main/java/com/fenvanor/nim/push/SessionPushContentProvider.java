package com.fenvanor.nim.push;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Push payload of outgoing messages: the session as the receiver sees it (the sender's account for
 * one-to-one chats, the team id for teams), which FenvanorMixPushHandler routes a click to. The push
 * text is left to the SDK.
 */
public class SessionPushContentProvider implements CustomPushContentProvider {
    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        String sessionId = message.getSessionType() == SessionTypeEnum.P2P ? NimUIKit.getAccount() : message.getSessionId();
        payload.put("sessionID", sessionId);
        payload.put("sessionType", String.valueOf(message.getSessionType().getValue()));
        return payload;
    }
}
