/*
 * Summarizes one side of a PK: channel, PK stream id, normal stream id and user. It is
 * Serializable because LivePkMessageData, which is itself Serializable, holds one for each side.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 直播间pk过程概要
 */
public class LivePkBean implements Serializable {
    /* 频道名称 */
    public String channelName;
    /* pk流id */
    public String pkStreamId;
    /* 普通流id */
    public String streamId;

    public SimpleUserBean user;

    @NonNull
    @Override
    public String toString() {
        // Nests the user's own toString output, or "null" when user is missing.
        return "LivePkBean{" +
                "channelName='" + channelName + '\'' +
                ", pkStreamId='" + pkStreamId + '\'' +
                ", streamId='" + streamId + '\'' +
                ", user=" + user +
                '}';
    }
}
