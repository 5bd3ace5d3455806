/*
 * Describes a user on a mic seat: avatar, id, nickname, frame, stream id, PK id, follow state, and
 * camera and mic state. Both device states start at -100, meaning not set, which checkState tests
 * for. Equality uses userId and streamId together.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 麦上用户
 */
public class MicUserBean implements Serializable {

    // 头像
    public String avatar;
    // 用户唯一id
    public String userId;
    public String nickname;
    // 头像框
    public String avatarFrame;

    public String streamId;

    public String pkId;

    /* 是否关注 */
    public boolean isFollowed = false;

    // 摄像头、麦克风状态，-100 表示未设置
    public int cameraStatus = -100;
    public int micStatus = -100;

    /**
     * 判断状态是否已设置
     * @param status 状态值，-100 表示未设置
     */
    public boolean checkState(int status) {
        // Tests the value passed in, not this bean's fields. For example, checkState(cameraStatus)
        // returns false for the default -100 and true for 0.
        return status != -100;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MicUserBean that = (MicUserBean) o;
        // The same user on two different streams counts as two entries. Null ids equal null ids in
        // both positions.
        return Objects.equals(userId, that.userId) && Objects.equals(streamId, that.streamId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, streamId);
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out pkId and quotes the boolean and int values.
        return "MicUserBean{" +
                "userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarFrame='" + avatarFrame + '\'' +
                ", streamId='" + streamId + '\'' +
                ", isFollowed='" + isFollowed + '\'' +
                ", micStatus='" + micStatus + '\'' +
                ", cameraStatus='" + cameraStatus + '\'' +
                '}';
    }
}
