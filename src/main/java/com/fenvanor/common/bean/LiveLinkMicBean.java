/*
 * Carries one co-host mic signalling message: the channel, the sender and target ids, stream
 * credentials, whether the other side must confirm, camera and mic state, and how many users hold
 * mic seats. stateSeq defaults to -1 until a sequence number arrives.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

//用户连麦/用户连麦拒绝/主播连麦邀请/主播连麦拒绝 消息类型
public class LiveLinkMicBean {

    /* 频道名 */
    public String channelName;
    /**
     * 连麦用户id
     */
    public String fromUserId;
    /**
     * 邀请用户id
     */
    public String toUserId;
    /**
     * 推流流id
     */
    public String streamId;
    /**
     * 拉流token
     */
    public String token;

    /**
     * 是否等待对方确认
     **/
    public boolean waitAccept;

    /*摄像头状态*/
    public int cameraStatus;
    /*麦克风状态*/
    public int micStatus;
    /**
     * 直播间麦位上连麦用户数量
     */
    public int count;

    /**
     * 消息的序列号
     */
    public int stateSeq = -1;

    /**
     * Free-text message. It is not included in toString.
     */
    public String msg;


    @NonNull
    @Override
    public String toString() {
        // Labels streamId as "steamId" and leaves out cameraStatus, micStatus and msg, so match
        // that spelling when searching the output.
        return "LiveLinkMicBean{"
                + "channelName='" + channelName + '\''
                + ", fromUserId='" + fromUserId + '\''
                + ", toUserId='" + toUserId + '\''
                + ", steamId='" + streamId + '\''
                + ", token='" + token + '\''
                + ", waitAccept=" + waitAccept
                + ", count=" + count
                + ", stateSeq=" + stateSeq
                + '}';
    }
}
