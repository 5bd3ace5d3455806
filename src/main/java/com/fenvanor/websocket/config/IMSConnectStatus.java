package com.fenvanor.websocket.config;

/**
 * Connection state of the websocket; the failure states carry a code and a message for the log.
 */
public enum IMSConnectStatus {
    Unconnected(0, "not connected"),
    Connecting(1, "connecting"),
    Connected(2, "connected"),
    ConnectFailed(-1, "connect failed"),
    ConnectFailed_NetworkUnavailable(-2, "network unavailable"),
    ConnectFailed_ServerEmpty(-3, "server url is empty"),
    ConnectFailed_ServerIllegitimate(-4, "server url is not ws or wss");

    private final int errCode;
    private final String errMsg;

    IMSConnectStatus(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
