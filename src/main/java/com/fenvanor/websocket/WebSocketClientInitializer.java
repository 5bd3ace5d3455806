package com.fenvanor.websocket;

import com.fenvanor.websocket.handler.WebSocketClientHandler;

import java.net.URI;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.ssl.SslContext;

/**
 * Pipeline of a websocket client channel: optional TLS, HTTP codec and aggregator for the upgrade,
 * then the client handler under its class name (SocketManager looks it up by that name).
 */
public class WebSocketClientInitializer extends ChannelInitializer<SocketChannel> {
    private final SslContext sslCtx;
    private final String url;
    private final int port;
    private final WebSocketClientHandler handler;

    public WebSocketClientInitializer(SslContext sslCtx, String url, int port, WebSocketClientHandler handler) {
        this.sslCtx = sslCtx;
        this.url = url;
        this.port = port;
        this.handler = handler;
    }

    @Override
    protected void initChannel(SocketChannel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        if (sslCtx != null) {
            pipeline.addLast(sslCtx.newHandler(ch.alloc(), URI.create(url).getHost(), port));
        }
        pipeline.addLast(new HttpClientCodec());
        pipeline.addLast(new HttpObjectAggregator(65536));
        pipeline.addLast(WebSocketClientHandler.class.getSimpleName(), handler);
    }
}
