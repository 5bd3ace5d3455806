/*
 * Defines the callbacks the Netty handlers use to report to the code that owns the connection.
 * WebSocketClientHandler calls onConnected, onMessage and reconnect; HeartbeatHandler calls
 * sendHeartbeat and reconnect. In the shown handlers, reconnect(true) always arrives on the IO
 * executor thread, while the other three methods are called from the channel's event-loop thread.
 */
package com.fenvanor.websocket.listener;

import io.netty.channel.ChannelHandlerContext;

public interface SocketCallback {
        /**
         * 连接IMSocket
         */
        void onConnected(ChannelHandlerContext ctx);

        /**
         * 接收到IM消息
         */
        void onMessage(String data);

        /**
         * 发送心跳
         */
        void sendHeartbeat(ChannelHandlerContext ctx, Object heartbeat);

        /**
         * 触发连接IMSocket
         */
        void reconnect(boolean isTrigger);
    }
