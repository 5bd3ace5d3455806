/*
 * Enumerates gift-sending situations in a live stream (normal, PK, co-host mic), each with a label
 * returned by getKey.
 */
package com.fenvanor.common.bean;

public enum GiftGivingScene {
    LIVE_NORMAL("主播正常直播时送礼(无PK，连麦)"),
    LIVE_PK("主播PK时送礼"),
    LIVE_MIC("主播连麦时送礼")
    ;
    private final String key;
    GiftGivingScene(String key){
        this.key=key;
    }

    public final String getKey() {
        return key;
    }
}
