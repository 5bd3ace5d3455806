/*
 * Drives the client side of a WebSocket connection. When the channel becomes active it sends the
 * handshake request. The first inbound message is taken as the HTTP handshake response; finishing
 * it completes handshakePromise and calls onConnected. After that, text frames go to onMessage and
 * a close frame closes the channel. Both channel inactivity and any caught exception close the
 * channel and schedule reconnect(true) on the IO executor.
 */
package com.fenvanor.websocket.handler;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.websocket.listener.SocketCallback;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;

public class WebSocketClientHandler extends SimpleChannelInboundHandler<Object> {

    // 握手，认证类
    private final WebSocketClientHandshaker handshaker;
    /**
     * Created in handlerAdded, so it exists only after this handler is in a pipeline.
     * exceptionCaught dereferences it without a null check.
     */
    private ChannelPromise handshakePromise;
    private final SocketCallback socketCallback;

    public WebSocketClientHandler(SocketCallback socketCallback, WebSocketClientHandshaker handshaker) {
        this.socketCallback = socketCallback;
        this.handshaker = handshaker;

    }


    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // With a null handshaker no request is sent, and every inbound message goes through the
        // handshake branch below.
        if (handshaker != null) {
            handshaker.handshake(ctx.channel());
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        closeAndReconnect(ctx.channel());
    }


    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
        // Until the handshake completes, msg must be a FullHttpResponse. A failed cast or a
        // rejected handshake lands in the catch block and fails the promise instead of propagating
        // up the pipeline.
        if (handshaker == null || !handshaker.isHandshakeComplete()) {
            try {
                FullHttpResponse response = (FullHttpResponse) msg;
                if (handshaker != null) {
                    handshaker.finishHandshake(ctx.channel(), response);
                }
                if (handshakePromise != null) {
                    handshakePromise.setSuccess();
                }
                if (socketCallback != null) {
                    socketCallback.onConnected(ctx);
                }
            } catch (Exception e) {
                //  Failed to complete handshake
                e.printStackTrace();
                if (handshakePromise != null) {
                    handshakePromise.setFailure(e);
                }
            }
            // The handshake response is never treated as a WebSocket frame.
            return;
        }
        // Past the handshake, messages are cast to WebSocketFrame. Frames other than text and
        // close, such as ping, pong or binary, are dropped without action.
        WebSocketFrame frame = (WebSocketFrame) msg;
        Channel ch = ctx.channel();
        if (frame instanceof TextWebSocketFrame) {
            //文本消息
            TextWebSocketFrame textFrame = (TextWebSocketFrame) msg;
            String textMsg = textFrame.text();
            if (socketCallback != null) {
                socketCallback.onMessage(textMsg);
            }
        } else if (frame instanceof CloseWebSocketFrame) {
            //关闭消息
            ch.close();
        }
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        handshakePromise = ctx.newPromise();
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) {
    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        System.out.println("IMS-----exceptionCaught------关闭channel并触发重连");
        cause.printStackTrace();
        // The guard is needed because failing a promise that is already done throws
        // IllegalStateException.
        if (!handshakePromise.isDone()) {
            handshakePromise.setFailure(cause);
        }
        // Closing the channel here can also fire channelInactive, which schedules a second
        // reconnect(true). The callback may therefore be called more than once for a single drop.
        closeAndReconnect(ctx.channel());
    }


    /**
     * Lets callers wait on the handshake result; the future is null until handlerAdded has run.
     */
    public ChannelFuture getHandshakeFuture() {
        return handshakePromise;
    }

    /**
     * Closes the channel at once, on the calling thread. The reconnect request is deferred to the
     * IO executor.
     */
    private void closeAndReconnect(Channel channel) {
        if (channel != null) {
            channel.close();
        }
        LogUtils.info(" IMSocketClient closeChannelAndReconnect =========>");
        AppExecutors.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SocketCallback callback = WebSocketClientHandler.this.socketCallback;
                if (callback != null) {
                    callback.reconnect(true);
                }
            }
        });
    }


}
