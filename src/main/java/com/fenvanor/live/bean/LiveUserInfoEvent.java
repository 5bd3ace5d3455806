/*
 * Carries a user id and a room id together. The no-argument constructor leaves both null.
 */
package com.fenvanor.live.bean;

public class LiveUserInfoEvent {
    public String userId;
    public String roomId;

    public LiveUserInfoEvent() {
    }

    public LiveUserInfoEvent(String userId, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
    }
}
