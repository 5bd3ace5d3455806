/*
 * Data for one seat entry: avatar, a number, a user id, and flags for MVP, left side and total
 * gives. toString prints every field.
 */
package com.fenvanor.live.bean;

import androidx.annotation.NonNull;

public class LivePkSeatBean {

    public String avatar;
    public int number;
    public String userId;
    public boolean isMvp;
    public boolean isLeft;
    public boolean isTotalGivesNum;

    @NonNull
    @Override
    public String toString() {
        return "LivePkSeatBean{" +
                "avatar='" + avatar + '\'' +
                ", number=" + number +
                ", userId='" + userId + '\'' +
                ", isMvp=" + isMvp +
                ", isLeft=" + isLeft +
                ", isTotalGivesNum=" + isTotalGivesNum +
                '}';
    }
}
