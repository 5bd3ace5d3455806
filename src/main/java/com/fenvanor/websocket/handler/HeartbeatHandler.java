/*
 * Turns idle-state events on the channel into connection actions through SocketCallback. When
 * nothing has been read for a while, it asks for a reconnect on the app's IO executor. When
 * nothing has been written for a while, it asks the callback to send a heartbeat. Any other event
 * type, and the ALL_IDLE state, is only passed on to the next handler.
 */
package com.fenvanor.websocket.handler;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.websocket.listener.SocketCallback;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 心跳机制 入站超时处理器
 */
public class HeartbeatHandler extends ChannelInboundHandlerAdapter {
    /**
     * May be null; each branch checks for null before calling it.
     */
    private final SocketCallback socketCallback;

    public HeartbeatHandler(SocketCallback socketCallback) {
        this.socketCallback = socketCallback;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Passes every event, idle or not, down the pipeline before acting on it.
        super.userEventTriggered(ctx, evt);

        if (evt instanceof IdleStateEvent) {
            IdleStateEvent idleStateEvent = (IdleStateEvent) evt;
            IdleState state = idleStateEvent.state();
            switch (state) {
                case READER_IDLE:
                    LogUtils.verbose(" IMSocketClient userEventTriggered READER_IDLE =========>");
                    // The reconnect runs on the IO executor, not on the channel's event-loop
                    // thread. The call to reconnect(true) happens later, on that executor's
                    // thread.
                    AppExecutors.getInstance().getIoExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            SocketCallback socketCallback = HeartbeatHandler.this.socketCallback;
                            if (socketCallback != null) {
                                socketCallback.reconnect(true);
                            }
                        }
                    });
                    break;
                case WRITER_IDLE:
                    // Unlike the read case, this runs directly on the thread that delivered the
                    // event. It hands over the context and the original IdleStateEvent.
                    SocketCallback socketCallback = HeartbeatHandler.this.socketCallback;
                    if (socketCallback != null) {
                        socketCallback.sendHeartbeat(ctx, evt);
                    }
                    break;
            }
        }
    }
}
