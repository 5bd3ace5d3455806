/*
 * Mutable result of a room check holding a LiveRoomCheckState, an error code and an error message,
 * with plain getters and setters. The state starts null and the error code starts at -1, so an
 * object no setter has touched reports no state and code -1.
 */
package com.fenvanor.live.bean;

public final class LiveRoomCheckData {
    private LiveRoomCheckState state;
    private int errorCode = -1;
    private String errorMsg;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final LiveRoomCheckState getState() {
        return this.state;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setState(LiveRoomCheckState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "LiveRoomCheckData(state=" + this.state + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ')';
    }
}
