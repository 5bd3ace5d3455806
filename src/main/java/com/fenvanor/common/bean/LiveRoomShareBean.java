/*
 * Holds what sharing a live room needs: the host's user and live ids, avatar, nickname and
 * channel, and whether a PK is on. It is Serializable so it can be passed as a single object.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** 直播间分享信息 */
public class LiveRoomShareBean implements Serializable {

    /**
     * 主播userId
     */
    public String userId;
    /**
     * 主播liveId
     */
    public String liveId;
    /**
     * 主播头像
     */
    public String avatar;
    /**
     * 主播昵称
     */
    public String nickname;
    /**
     * 直播频道
     */
    public String channelName;
    /**
     * 是否开启pk
     */
    public boolean isPk;

    @NonNull
    @Override
    public String toString() {
        // Prints all six fields and quotes isPk even though it is a boolean.
        return "LiveRoomShareBean{" +
                "userId='" + userId + '\'' +
                ", liveId='" + liveId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", channelName='" + channelName + '\'' +
                ", isPk='" + isPk + '\'' +
                '}';
    }

}
