package com.fenvanor.common.bean;

/**
 * EventBus event asking the main screen to open customer service; type 1 comes from a promoter/web page.
 */
public class OnlineServiceEvent {
    private final int type;

    public OnlineServiceEvent() {
        this(0);
    }

    public OnlineServiceEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
