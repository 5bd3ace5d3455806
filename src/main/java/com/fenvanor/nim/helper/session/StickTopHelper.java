package com.fenvanor.nim.helper.session;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Stick-top (pinned) sessions, as the IM server keeps them.
 */
public class StickTopHelper {
    public static boolean isStickTop(String sessionId, SessionTypeEnum sessionType) {
        return NIMClient.getService(MsgService.class).isStickTopSession(sessionId, sessionType);
    }

    public static boolean isStickTop(RecentContact recent) {
        return recent != null && isStickTop(recent.getContactId(), recent.getSessionType());
    }

    public static void setStickTop(String sessionId, SessionTypeEnum sessionType, boolean stickTop) {
        MsgService service = NIMClient.getService(MsgService.class);
        if (stickTop) {
            service.addStickTopSession(sessionId, sessionType, null);
        } else {
            service.removeStickTopSession(sessionId, sessionType, null);
        }
    }
}
