/*
 * Lists how a viewer entered a live room (from a home-list cover or from a PK opponent), each with
 * a label returned by getKey.
 */
package com.fenvanor.common.bean;

public enum JumpToLiveScene {
    FROM_HOME_LIST("首页直播封面进入"),
    FROM_PK("PK过程中通过对方之间进入")
    ;
    private final String key;
    JumpToLiveScene(String key){
        this.key=key;
    }

    public final String getKey() {
        return key;
    }
}
