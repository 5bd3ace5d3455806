/*
 * Each scene carries a fixed integer code from 1 to 5, which getValue returns.
 */
package com.fenvanor.gifts.bean;

/**
 * 礼物使用场景
 */
public enum GiftsScenes {
    CHAT(1),
    VIDEO_CALL(2),
    CHAT_TEAM(3),
    LIVE_BROADCAST(4),
    LIVE_WISH_LIST(5);

    private final int value;

    GiftsScenes(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
