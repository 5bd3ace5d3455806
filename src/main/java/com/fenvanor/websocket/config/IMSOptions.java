/*
 * Holds the connection settings: connect timeout, reconnect interval and count, foreground and
 * background heartbeat intervals, and resend settings. Instances are made only through Builder,
 * which copies its values in one step. Builder fixes every default except serverList, because
 * serverList is the only field it lets callers set. Outside the class, only the reconnect count
 * and interval have getters; the other values appear only in toString.
 */
package com.fenvanor.websocket.config;

public class IMSOptions {
    // IM 连接超时时间
    private int connectTimeout;
    // 断线重连
    private int reconnectInterval;
    private int reconnectCount;
    // 心跳检测
    // 应用处于前台时心跳检测间隔
    private int foregroundHeartbeatInterval;
    // 应用处于后台时心跳检测间隔
    private int backgroundHeartbeatInterval;
    // 超时重发
    private boolean autoResend;
    private int resendInterval;
    private int resendCount;


    private String serverList;

    /**
     * Private, so the only caller in this code is Builder.build, which always passes a non-null
     * builder. With a null builder, every field would keep its Java default (0, false or null).
     */
    private IMSOptions(Builder builder) {
        if (builder == null) {
            return;
        }
        connectTimeout = builder.connectTimeout;
        reconnectInterval = builder.reconnectInterval;
        reconnectCount = builder.reconnectCount;
        foregroundHeartbeatInterval = builder.foregroundHeartbeatInterval;
        backgroundHeartbeatInterval = builder.backgroundHeartbeatInterval;
        autoResend = builder.autoResend;
        resendInterval = builder.resendInterval;
        resendCount = builder.resendCount;
        serverList = builder.serverList;
    }

    /**
     * Defaults to 5 when built through Builder.
     */
    public int getReconnectCount() {
        return reconnectCount;
    }

    /**
     * Defaults to 8 * 1000 = 8000 when built through Builder.
     */
    public int getReconnectInterval() {
        return reconnectInterval;
    }

    @Override
    public String toString() {
        return "IMSOptions" +
                "\n{" +
                "\n\tconnectTimeout=" + connectTimeout +
                "\n\treconnectInterval=" + reconnectInterval +
                "\n\treconnectCount=" + reconnectCount +
                "\n\tforegroundHeartbeatInterval=" + foregroundHeartbeatInterval +
                "\n\tbackgroundHeartbeatInterval=" + backgroundHeartbeatInterval +
                "\n\tautoResend=" + autoResend +
                "\n\tresendInterval=" + resendInterval +
                "\n\tresendCount=" + resendCount +
                "\n\tserverList=" + serverList +
                "\n}";
    }

    /**
     * Gives the defaults (connectTimeout 10000, reconnectInterval 8000, reconnectCount 5, both
     * heartbeat intervals 20000, autoResend true, resendInterval 3000, resendCount 5). The fields
     * are private and have no setters, so only serverList can be changed.
     */
    public static class Builder {
        // IM 连接超时时间
        private int connectTimeout = 10 * 1000;
        // 断线重连
        private int reconnectInterval = 8 * 1000;
        private int reconnectCount = 5;
        // 心跳检测
        // 应用处于前台时心跳检测间隔
        private int foregroundHeartbeatInterval = 20 * 1000;
        // 应用处于后台时心跳检测间隔
        private int backgroundHeartbeatInterval = 20 * 1000;
        // 超时重发
        private boolean autoResend = true;
        private int resendInterval = 3 * 1000;
        private int resendCount = 5;


        private String serverList;

        /**
         * Returns the same builder, so calls can be chained before build().
         */
        public Builder serverList(String serverList) {
            this.serverList = serverList;
            return this;
        }

        /**
         * Each call copies the builder's current values into a new object. Later changes to the
         * builder do not affect options that were already built.
         */
        public IMSOptions build() {
            return new IMSOptions(this);
        }

    }
}
