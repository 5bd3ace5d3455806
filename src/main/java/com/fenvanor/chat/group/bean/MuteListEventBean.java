/*
 * Carries one member's id and mute flag. Both start empty, as null and 0, until the sender sets
 * them.
 */
package com.fenvanor.chat.group.bean;

/** A member's new mute state (muteType 1 muted, 0 not). */
public class MuteListEventBean {
    private String userId;
    private int muteType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMuteType() {
        return muteType;
    }

    public void setMuteType(int muteType) {
        this.muteType = muteType;
    }
}
