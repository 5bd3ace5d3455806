/*
 * Carries one PK progress message: state type, PK id, sequence number, a summary for each side,
 * the gift totals used for settlement, the result, the MVP and the close time. stateSeq defaults
 * to -1, so a message without a sequence number can be told apart from sequence 0. Because the
 * class is Serializable, each nested object type must be Serializable too for Java serialization
 * to succeed.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 直播间pk过程概要
 */
public class LivePkMessageData implements Serializable {
    /* 同步状态时间 */
    public long duration;
    /* 房间消息状态 */
    public int type;
    /* pk id */
    public String pkId;
    /* 消息序列号 */
    public int stateSeq = -1;

    /* 我方pk过程概要 */
    public LivePkBean own;

    /* 对方pk过程概要 */
    public LivePkBean other;

    /**
     * me 用于结算 为我方pk用户送出的总礼物金额
     */
    public PkDetailTotalBean me;
    /**
     * to 用于结算 为对方pk用户送出的总礼物金额
     */
    public PkDetailTotalBean to;

    /* 频道名称 */
    public String channelName;
    /**
     * 结果
     */
    public int result;

    /*mvp*/
    public SimpleUserBean mvp;

    /**
     * 结束时间
     */
    public long closeTime;


    @NonNull
    @Override
    public String toString() {
        // Prints every field and nests each child's toString.
        return "LivePkMessageData{" +
                "duration=" + duration +
                ", type=" + type +
                ", pkId='" + pkId + '\'' +
                ", stateSeq=" + stateSeq +
                ", own=" + own +
                ", other=" + other +
                ", me=" + me +
                ", to=" + to +
                ", channelName='" + channelName + '\'' +
                ", result=" + result +
                ", mvp=" + mvp +
                ", closeTime=" + closeTime +
                '}';
    }
}
