/*
 * Holds a live user's profile (avatar, gender, age, level, nickname, user id) together with room
 * values: coin, heat, PK id, channel, duration, type and last login id.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

public class LiveUserinfoBean {
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 用户性别
     */
    public int gender;
    /**
     * 用户年龄
     */
    public int age;
    /**
     * 用户等级
     */
    public int level;
    /**
     *用户昵称
     */
    public String nickname;
    /* 用户唯一id */
    public String userId;

    /**
     * A numeric id kept separately from the string userId. The two are not tied together in this
     * class.
     */
    public int id;
    public int coin;
    public int hot;
    /* pk id */
    public String pkId;
    /* 用户所在的频道名称 */
    public String channelName;
    public int duration;
    public int type;
    /* 用户最后login id */
    public String lastLogId;

    @NonNull
    @Override
    public String toString() {
        // Quotes duration and type even though they are ints, and leaves out lastLogId.
        return "LiveUserinfoBean{"
                + "avatar='" + avatar + '\''
                + ", gender=" + gender
                + ", age=" + age
                + ", level=" + level
                + ", nickname='" + nickname + '\''
                + ", userId='" + userId + '\''
                +", id=" + id
                + ", coin=" + coin
                + ", hot=" + hot
                + ", pkId='" + pkId + '\''
                + ", channelName='" + channelName + '\''
                + ", duration='" + duration + '\''
                + ", type='" + type + '\''
                + '}';
    }


}
