package com.fenvanor.mine.event;

/**
 * Event carrying the signed-in user's current avatar URL.
 */
public class UserAvatarRefresh {
    public String avatar;

    public UserAvatarRefresh(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
