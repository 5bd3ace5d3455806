/*
 * Five states of a room check: checking, success, the two server-notify outcomes, and failure.
 */
package com.fenvanor.live.bean;

public enum LiveRoomCheckState {
    CHECKING,
    SUCCESS,
    NOTIFY_SERVER_SUCCESS,
    NOTIFY_SERVER_FAIL,
    FAIL
}
