/*
 * Holds one real-time live-room update: channel, heat, live id, mic users, owner info, sequence
 * number, top three contributors, total gift value and online count. Fields are private and
 * accessed through final getters and setters. stateSeq defaults to -1 to mean no sequence yet, and
 * the Integer counters stay null until they are set.
 */
package com.fenvanor.common.bean;

import java.util.List;

/**
 * 直播间实时消息
 */
public final class LiveRoomTimelyMsg {
    
    /* 频道名 */
    
    private String channelName;
    /**
     *
     * 累积热度
     */
    private Integer hot;
    /**
     *
     * 直播id
     */
    private String liveId;
    /**
     *
     * 连麦用户集合
     */
    private List<? extends MicUserBean> micList;
    /**
     *
     * 主播信息
     */
    private LiveLinkMicBean ownerInfo;

    private int stateSeq = -1;//消息的序列号

    /**
     *
     * 贡献榜前三
     */
    private List<? extends LiveUserinfoBean> topUsers;
    
    /**
     *
     * 总礼物价值
     */
    private Integer totalCoin;
    /**
     *
     * 在线人数
     */
    private Integer userCount;
    
    public final String getChannelName() {
        return this.channelName;
    }
    
    public final Integer getHot() {
        // Returns the boxed value, which may be null. Assigning it straight to an int would throw
        // NullPointerException, so check it first.
        return this.hot;
    }
    
    public final String getLiveId() {
        return this.liveId;
    }
    
    public final List<MicUserBean> getMicList() {
        // Returns the stored list itself after an unchecked cast, so changes made to it show up in
        // this message. Returns null if the list was never set.
        return (List<MicUserBean>)this.micList;
    }
    
    public final LiveLinkMicBean getOwnerInfo() {
        return this.ownerInfo;
    }
    
    public final int getStateSeq() {
        return this.stateSeq;
    }
    
    public final List<LiveUserinfoBean> getTopUsers() {
        // Uses the same unchecked cast as getMicList and returns the list that was passed to
        // setTopUsers, not a copy.
        return (List<LiveUserinfoBean>)this.topUsers;
    }

    
    public final Integer getTotalCoin() {
        return this.totalCoin;
    }
    
    public final Integer getUserCount() {
        return this.userCount;
    }
    
    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    
    public final void setHot(Integer hot) {
        this.hot = hot;
    }
    
    public final void setLiveId(String liveId) {
        this.liveId = liveId;
    }
    
    public final void setMicList(List<? extends MicUserBean> micList) {
        this.micList = micList;
    }
    
    public final void setOwnerInfo(LiveLinkMicBean ownerInfo) {
        this.ownerInfo = ownerInfo;
    }
    
    public final void setStateSeq(int stateSeq) {
        this.stateSeq = stateSeq;
    }
    
    public final void setTopUsers(List<? extends LiveUserinfoBean> topUsers) {
        // Keeps a reference to the given list rather than copying it.
        this.topUsers = topUsers;
    }

    
    public final void setTotalCoin(Integer totalCoin) {
        this.totalCoin = totalCoin;
    }
    
    public final void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }
}
