/*
 * Plain holder for one heartbeat message: a command number, a payload and a heartbeat marker
 * string, plus a public pushId field. The payload is typed as BaseHeartbeat, so it can hold either
 * the base object or the DataBean subclass, which adds speedDating.
 */
package com.fenvanor.websocket.bean;

public class HeartbeatMsgBean {
    private int cmd;
    /**
     * Declared as BaseHeartbeat, so setData also accepts a DataBean.
     */
    private BaseHeartbeat data;
    private String hbbyte; // 心跳标识

    public static class BaseHeartbeat {
        /**
         * Every instance starts with client set to "Android", whichever constructor runs.
         */
        public String client = "Android";
        public String version;

        public BaseHeartbeat() {
        }

        public BaseHeartbeat(String version) {
            this.version = version;
        }
    }

    public static class DataBean extends BaseHeartbeat {
        public Integer speedDating;

        public DataBean() {
        }

        public DataBean(int speedDating) {
            this.speedDating = speedDating;
        }

    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmdHeartbeat) {
        this.cmd = cmdHeartbeat;
    }

    public BaseHeartbeat getData() {
        return data;
    }

    public void setData(BaseHeartbeat data) {
        this.data = data;
    }

    public String getHbbyte() {
        return hbbyte;
    }

    public void setHbbyte(String hbbyte) {
        this.hbbyte = hbbyte;
    }

    /**
     * Unlike the other fields, this one is public and has no getter or setter.
     */
    public String pushId;


}
