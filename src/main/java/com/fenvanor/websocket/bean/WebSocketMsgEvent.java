package com.fenvanor.websocket.bean;

/**
 * A message from the server: {cmd, data, pushId}. data is kept as JSON text.
 */
public class WebSocketMsgEvent {
    private int cmd;
    private String data;
    public String pushId;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
