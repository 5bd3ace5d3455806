package com.fenvanor.websocket.bean;

/**
 * Payload of a server command that only carries a text for the user (cmd 64).
 */
public class WsResponeMsgBean {
    public String msg;
}
