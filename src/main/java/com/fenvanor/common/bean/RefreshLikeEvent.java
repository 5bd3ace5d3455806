/*
 * Carries a like state for a followed user, and optionally a room id. Fields are public and also
 * have accessors.
 */
package com.fenvanor.common.bean;

public class RefreshLikeEvent {
    public boolean isLike;
    public String followedUserId;
    /**
     * roomId has no getter or setter and is read directly. It stays null when the two-argument
     * constructor is used.
     */
    public String roomId;

    /**
     * Sets only the like flag and the user id. roomId stays null.
     */
    public RefreshLikeEvent(boolean isLike, String followedUserId) {
        this.isLike = isLike;
        this.followedUserId = followedUserId;
    }

    public RefreshLikeEvent(boolean isLike, String followedUserId, String roomId) {
        this.isLike = isLike;
        this.followedUserId = followedUserId;
        this.roomId = roomId;
    }

    public String getFollowedUserId() {
        return followedUserId;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setFollowedUserId(String followedUserId) {
        this.followedUserId = followedUserId;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
