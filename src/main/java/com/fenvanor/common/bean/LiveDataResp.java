/*
 * Carries the data for joining or opening a live room: channel and chat room, stream credentials,
 * the owner, the mic list, mute and ban permissions, duration and PK data. stateSeq starts at -1,
 * so a response that carries no sequence number can be told apart from sequence 0. joinDelay and
 * duration are counted in seconds.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class LiveDataResp {

    /* 频道 */
    public String channelName;
    /* 聊天室id */
    public String chatRoomId;
    /**
     * 直播id
     */
    public String liveId;
    /**
     * 推流用户 小端字节
     */
    public long rtcUid;
    /**
     * 推流用户id
     */
    public String streamId;
    /**
     * token
     */
    public String token;

    /**
     * An untyped int status code taken as delivered. Nothing in this class interprets it.
     */
    public int status;
    /**
     * 房主信息
     */
    public LiveRoomOwnerInfo ownerInfo;
    /**
     * 直播间类型
     */
    public int type;
    /**
     * 进入房间延迟时间  秒
     */
    public int joinDelay;
    /**
     * 房主是否允许禁言
     */

    public boolean canMute;
    /**
     * 房主是否允许踢人
     */
    public boolean canBan;
    /**
     * 麦上观众集合
     */
    public List<MicUserBean> micList;
    /**
     * 消息的序列号
     */
    public int stateSeq = -1;
    /**
     * 直播时长  秒
     */
    public int duration;

    // region PK

    /**
     * PK流ID
     */
    public String pkStreamId;
    /**
     * PK 房间所有用户
     */
    public List<MicUserBean> pkList;
    /* 是否为黑名单用户 */
    public boolean sysBlack;
    /* pk 失败原因 */
    public String msg;
    // endregion


    @NonNull
    @Override
    public String toString() {
        // Prints every field except msg, so a PK failure reason never shows up in this output.
        // ownerInfo and both lists print through their own toString, and a missing list prints as
        // "null".
        return "LiveDataResp{"
                + "channelName='" + channelName + '\''
                + ", chatRoomId='" + chatRoomId + '\''
                + ", liveId='" + liveId + '\''
                + ", rtcUid=" + rtcUid
                + ", streamId='" + streamId + '\''
                + ", token='" + token + '\''
                + ", status=" + status
                + ", ownerInfo=" + ownerInfo
                + ", type=" + type
                + ", joinDelay=" + joinDelay
                + ", canMute=" + canMute
                + ", canBan=" + canBan
                + ", micList=" + micList
                + ", stateSeq=" + stateSeq
                + ", duration=" + duration
                + ", pkStreamId=" + pkStreamId
                + ", pkList=" + pkList
                + ", sysBlack=" + sysBlack
                + '}';
    }
}
