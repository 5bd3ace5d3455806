/*
 * Event kinds with codes 1 to 3; ordinals start at 0 instead.
 */
package com.fenvanor.chat.bean;

public enum  LoveTreeEventType {
    INVITE(1), ACCEPT_INVITE(2), INVITE_WATERING(3);
    private final int type;
    LoveTreeEventType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
