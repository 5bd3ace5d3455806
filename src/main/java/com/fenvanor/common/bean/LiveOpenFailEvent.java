/*
 * Holds a status string and a message, set together by the two-argument constructor or left null
 * by the empty one.
 */
package com.fenvanor.common.bean;

public class LiveOpenFailEvent {
    public String status;
    public String msg;

    public LiveOpenFailEvent() {
    }

    public LiveOpenFailEvent(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
