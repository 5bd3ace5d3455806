/*
 * Maps each PK start mode to a fixed integer code from 1 to 4, which getValue reads back.
 */
package com.fenvanor.live.config;

public enum PkStartConfig {

    FRIEND(1), // 好友
    RECOMMEND(2), // 推荐
    RANDOM(3), // 随机
    AGAIN(4); // 再次PK

    private final int value;

    PkStartConfig(int val) {
        value = val;
    }

    public final int getValue() {
        return value;
    }
}
