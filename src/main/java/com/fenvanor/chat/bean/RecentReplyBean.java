/*
 * Records a session's id, type code and last reply time; toString prints all three.
 */
package com.fenvanor.chat.bean;

import androidx.annotation.NonNull;

public class RecentReplyBean {
    //会话id
    public String sessionId;
    //最后一次回复消息的时间
    public long lastReplyTime;
    //会话类型
    public int sessionType;

    /**
     * Leaves sessionId null and both numbers at 0 until the fields are set directly.
     */
    public RecentReplyBean(){

    }
    public RecentReplyBean(String sessionId, long lastReplyTime,int sessionType){
        this.sessionId = sessionId;
        this.lastReplyTime = lastReplyTime;
        this.sessionType = sessionType;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecentReplyBean{" +
                "sessionId='" + sessionId + '\'' +
                ", lastReplyTime=" + lastReplyTime +
                ", sessionType=" + sessionType +
                '}';
    }
}
