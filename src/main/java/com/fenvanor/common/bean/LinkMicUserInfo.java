/*
 * Describes a co-host mic user: avatar, nickname, avatar frame, user id and whether they are
 * followed.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

public class LinkMicUserInfo {

    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 头像框
     */
    public String avatarFrame;
    public String userId;

    public boolean isFollowed;

    @NonNull
    @Override
    public String toString() {
        // Prints all five fields. isFollowed is the only unquoted value because it is a boolean.
        return "LinkMicUserInfo{"
                + "avatar='" + avatar + '\''
                + ", nickname='" + nickname + '\''
                + ", avatarFrame='" + avatarFrame + '\''
                + ", userId='" + userId + '\''
                + ", isFollowed=" + isFollowed
                + '}';
    }
}
