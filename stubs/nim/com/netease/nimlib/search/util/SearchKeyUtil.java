// Stand-in for the NetEase IM SDK: keys of the full-text index.
package com.netease.nimlib.search.util;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.search.model.NIMIndexRecord;

import java.util.List;

public class SearchKeyUtil {
    public static String getSessionKey(SessionTypeEnum sessionType, String sessionId) {
        return sessionType.getValue() + "|" + sessionId;
    }

    /** Stored text messages with order numbers after from and up to to. */
    public static List<NIMIndexRecord> recordsBetween(long from, long to) {
        return ImServer.get().recordsBetween(from, to);
    }
}
