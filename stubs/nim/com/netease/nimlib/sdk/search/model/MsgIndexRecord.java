// Stand-in for the NetEase IM SDK: a message-search hit.
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgIndexRecord {
    private final IMMessage message;
    private final String query;
    private final int count;

    public MsgIndexRecord(IMMessage message, String query, int count) {
        this.message = message;
        this.query = query;
        this.count = count;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getQuery() {
        return query;
    }

    public int getCount() {
        return count;
    }

    public String getSessionId() {
        return message.getSessionId();
    }

    public long getTime() {
        return message.getTime();
    }
}
