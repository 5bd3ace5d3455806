/*
 * Public-field holder for a record with paired user and to-user fields (ids, names, avatars, day
 * counts), plus max and min user ids, a total and a status. toString prints all thirteen fields.
 */
package com.fenvanor.chat.bean;

import androidx.annotation.NonNull;

public class LoveTreeInfo {


    public String avatar;
    public String id;
    public String maxUserId;
    public String minUserId;
    public String nickname;
    public String toAvatar;
    public String toNickname;
    /**
     * A String, while the matching userDay is an int, so comparing the two needs a conversion.
     */
    public String toUserDay;
    public String toUserId;
    public String userId;
    public long totals;
    public int userDay;
    public int status;

    @NonNull
    @Override
    public String toString() {
        return "LoveTreeInfo{" +
                "avatar='" + avatar + '\'' +
                ", id='" + id + '\'' +
                ", maxUserId='" + maxUserId + '\'' +
                ", minUserId='" + minUserId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", toAvatar='" + toAvatar + '\'' +
                ", toNickname='" + toNickname + '\'' +
                ", toUserDay='" + toUserDay + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", userId='" + userId + '\'' +
                ", totals=" + totals +
                ", userDay=" + userDay +
                ", status=" + status +
                '}';
    }
}
