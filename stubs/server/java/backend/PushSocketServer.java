// Stands in for the backend's websocket push endpoint (imWssUrl): session/token check, heartbeat and ack, server commands.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;

/**
 * The app connects to {@link #url()} + "session=S&token=T&userId=U". A connection is accepted when the
 * session passes the session check and (userId, token) passes the account check; both belong to the
 * HTTP server that issued them. The server answers heartbeats (cmd 2), records acks (cmd 1), and
 * {@link #report} pushes a server command (64, 81-92) to a user when the state it carries changes.
 */
public class PushSocketServer {
    public static final String PATH = "/ws";

    private final BiPredicate<String, String> accountCheck;
    private final Predicate<String> sessionCheck;
    private final Gson gson = new Gson();
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> heartbeats = new ConcurrentHashMap<>();
    private final Map<String, String> lastState = new ConcurrentHashMap<>();
    private final List<String> acked = new CopyOnWriteArrayList<>();
    private final AtomicInteger pushIds = new AtomicInteger();
    private EventLoopGroup boss;
    private EventLoopGroup workers;
    private Channel serverChannel;
    private int port;

    /** accountCheck gets (userId, token); sessionCheck gets the SESSION cookie value. */
    public PushSocketServer(BiPredicate<String, String> accountCheck, Predicate<String> sessionCheck) {
        this.accountCheck = accountCheck;
        this.sessionCheck = sessionCheck;
    }

    /** Starts on a free loopback port and returns it. */
    public synchronized int start() throws InterruptedException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        serverChannel = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(65536), new Handler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        port = ((InetSocketAddress) serverChannel.localAddress()).getPort();
        return port;
    }

    public synchronized void stop() {
        for (Channel ch : channels.values()) {
            ch.close();
        }
        channels.clear();
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
            serverChannel = null;
        }
        if (boss != null) {
            boss.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
            workers.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
            boss = null;
            workers = null;
        }
    }

    /** The value for the app's imWssUrl setting: the query follows directly. */
    public String url() {
        return "ws://127.0.0.1:" + port + PATH + "?";
    }

    public boolean isConnected(String userId) {
        Channel ch = channels.get(userId);
        return ch != null && ch.isActive();
    }

    public int heartbeats(String userId) {
        AtomicInteger n = heartbeats.get(userId);
        return n == null ? 0 : n.get();
    }

    public boolean isAcked(String pushId) {
        return acked.contains(pushId);
    }

    /**
     * Pushes {cmd, data, pushId} to the user when data differs from what this command last told
     * them. Returns the pushId, or null when nothing changed or the user is not connected.
     */
    public String report(String userId, int cmd, Object data) {
        String json = gson.toJson(data);
        Channel ch = channels.get(userId);
        if (ch == null || !ch.isActive() || json.equals(lastState.get(userId + "/" + cmd))) {
            return null;
        }
        lastState.put(userId + "/" + cmd, json);
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        msg.add("data", gson.toJsonTree(data));
        String pushId = "p" + pushIds.incrementAndGet();
        msg.addProperty("pushId", pushId);
        ch.writeAndFlush(new TextWebSocketFrame(msg.toString()));
        return pushId;
    }

    private class Handler extends SimpleChannelInboundHandler<Object> {
        private WebSocketServerHandshaker handshaker;
        private String userId;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
            if (msg instanceof FullHttpRequest) {
                handshake(ctx, (FullHttpRequest) msg);
            } else if (msg instanceof CloseWebSocketFrame) {
                handshaker.close(ctx.channel(), ((CloseWebSocketFrame) msg).retain());
            } else if (msg instanceof PingWebSocketFrame) {
                ctx.writeAndFlush(new PongWebSocketFrame(((PingWebSocketFrame) msg).content().retain()));
            } else if (msg instanceof TextWebSocketFrame) {
                onText(ctx, ((TextWebSocketFrame) msg).text());
            }
        }

        private void handshake(ChannelHandlerContext ctx, FullHttpRequest req) {
            QueryStringDecoder query = new QueryStringDecoder(req.uri());
            String session = first(query, "session");
            String token = first(query, "token");
            userId = first(query, "userId");
            if (!PATH.equals(query.path()) || session == null || token == null
                    || !sessionCheck.test(session) || !accountCheck.test(userId, token)) {
                ctx.writeAndFlush(new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.UNAUTHORIZED,
                        Unpooled.EMPTY_BUFFER)).addListener(ChannelFutureListener.CLOSE);
                return;
            }
            handshaker = new WebSocketServerHandshakerFactory(url(), null, true).newHandshaker(req);
            if (handshaker == null) {
                WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(ctx.channel());
                return;
            }
            handshaker.handshake(ctx.channel(), req);
            String key = userId == null ? token : userId;
            userId = key;
            Channel old = channels.put(key, ctx.channel());
            if (old != null && old != ctx.channel()) {
                old.close();
            }
        }

        private void onText(ChannelHandlerContext ctx, String text) {
            JsonObject msg = gson.fromJson(text, JsonObject.class);
            int cmd = msg.has("cmd") ? msg.get("cmd").getAsInt() : 0;
            if (cmd == 2) {
                heartbeats.computeIfAbsent(userId, k -> new AtomicInteger()).incrementAndGet();
                ctx.writeAndFlush(new TextWebSocketFrame("{\"cmd\":2}"));
            } else if (cmd == 1 && msg.has("pushId")) {
                acked.add(msg.get("pushId").getAsString());
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            if (userId != null) {
                channels.remove(userId, ctx.channel());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private static String first(QueryStringDecoder query, String name) {
        List<String> values = query.parameters().get(name);
        return values == null || values.isEmpty() || values.get(0).isEmpty() ? null : values.get(0);
    }
}
