/*
 * Describes the room owner: avatar, coin balance, heat, nickname, id, follow state, mic and camera
 * state, and avatar frame.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

/**
 * 房主信息
 */
public class LiveRoomOwnerInfo {

    /**
     * 房主头像
     */
    public String avatar;
    /**
     * 房主金币
     */
    public int coin;
    /**
     * 房主热度
     */
    public int hot;
    /**
     * 房主昵称
     */
    public String nickname;
    /**
     * 房主id
     */
    public String userId;
    /** 是否关注 */
    public boolean isFollowed;

    /**
     * 房主麦克风状态
     */
    public int micStatus;

    /**
     * 摄像头状态
     */
    public int cameraStatus;

    /**
     * 头像框
     */
    public String avatarFrame;


    @NonNull
    @Override
    public String toString() {
        // Wraps every value in single quotes, including the ints and the boolean, and leaves out
        // avatarFrame. Anything that reads this text must expect that format.
        return "LiveRoomOwnerInfo{"
                + "avatar='" + avatar + '\''
                + ", coin='" + coin + '\''
                + ", hot='" + hot + '\''
                + ", nickname='" + nickname + '\''
                + ", userId='" + userId + '\''
                + ", isFollowed='" + isFollowed + '\''
                + ", micStatus='" + micStatus + '\''
                + ", cameraStatus='" + cameraStatus + '\''
                + '}';
    }
}
