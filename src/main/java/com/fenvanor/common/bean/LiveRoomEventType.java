/*
 * Numbers live-room event kinds from 0 to 4. getKey returns a fixed int that stays the same if the
 * constants are reordered, which ordinal() would not.
 */
package com.fenvanor.common.bean;

// 直播间事件类型枚举
public enum LiveRoomEventType {
    LINK_MIC_SWITCH_CAMERA(0),

    LINK_MIC_OWNER_SWITCH_MIC(1),

    LIVE_ROOM_END(2),
    
    LINK_MIC_EVENT(3),
    
    LINK_PK_EVENT(4);
    
    private final int key;
    LiveRoomEventType(int key){
        this.key=key;
    }

    public final int getKey() {
        return key;
    }
}
