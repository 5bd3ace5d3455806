package com.fenvanor.common.bean;

/**
 * EventBus event: the signed-in user's info (coins, VIP ...) changed and should be reloaded.
 * A verified purchase posts it with its source type and recharged = true.
 */
public class UserInfoRefresh {
    public int type;
    public boolean recharged;
    /** The new avatar URL when the avatar changed. */
    public String avatar;

    public UserInfoRefresh() {
    }

    public UserInfoRefresh(int type, boolean recharged) {
        this.type = type;
        this.recharged = recharged;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
