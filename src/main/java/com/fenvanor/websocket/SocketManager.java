/*
 * Keeps one Netty WebSocket client connection alive for the app process and turns incoming server
 * text into EventBus events. init stores the context and server URL, builds the two heartbeat JSON
 * strings, creates the ExecutorManager, and starts connectIfNeeded, which leads to doReconnect,
 * then initBootstrap on the IO executor, then connectServer, which builds a Bootstrap and retries
 * the connect plus handshake. Once connected, onConnected installs the idle and heartbeat
 * handlers, and sendHeartbeat writes the selected heartbeat string. Network callbacks,
 * setAppBackground and reconnect restart the same path, using the shared flags connectStatus,
 * connecting, initialized, released and needReconnectOnForeground. release tears everything down.
 */
package com.fenvanor.websocket;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.websocket.bean.HeartbeatMsgBean;
import com.fenvanor.websocket.bean.WebSocketMsgEvent;
import com.fenvanor.websocket.config.IMSConnectStatus;
import com.fenvanor.websocket.config.IMSOptions;
import com.fenvanor.websocket.handler.HeartbeatHandler;
import com.fenvanor.websocket.handler.WebSocketClientHandler;
import com.fenvanor.websocket.listener.SocketCallback;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;
import com.fenvanor.websocket.utils.ExecutorManager;
import com.google.gson.Gson;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

public class SocketManager implements SocketCallback{
    /**
     * Holder idiom: INSTANCE is created on first getInstance call, and JVM class initialization
     * makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final SocketManager INSTANCE = new SocketManager();
    }

    public static SocketManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Both heartbeat strings stay empty until buildHeartbeatMessages runs in init, so a heartbeat
     * sent before init is dropped by sendMessage's empty check.
     */
    private String heartbeatMsg = "";
    private String heartbeatMsgData = "";
    /**
     * Drives installIdleHandler: a write-idle event fires after 20000 ms without writes, and a
     * read-idle event after 60000 ms (three intervals) without reads.
     */
    private final int heartbeatIntervalMs = 20000;
    private Bootstrap bootstrap;
    private Channel channel;
    /**
     * True only while initBootstrap's loop runs; reconnect, doReconnect and setAppBackground test
     * it so that a second connect loop is not started.
     */
    private boolean connecting;
    private IMSConnectStatus connectStatus;
    private boolean released;
    /**
     * Set when a connect attempt ends while the network is down; setAppBackground(false) consumes
     * it to retry once the app returns to the foreground.
     */
    private boolean needReconnectOnForeground;
    private IMSOptions reconnectConfig;
    private ConnectivityManager connectivityManager;
    private NetworkChangeReceiver networkReceiver;
    private Context context;
    private String serverUrl;
    /**
     * Chooses heartbeatMsgData when true and heartbeatMsg when false, in both switchHeartbeat and
     * getCurrentHeartbeat.
     */
    private boolean useAltHeartbeat;
    private String currentMsg;
    private ExecutorManager taskExecutor;
    /**
     * Set by init and cleared by release; every reconnect path checks it before scheduling work.
     */
    private boolean initialized;

    private SocketManager() {
    }

    /**
     * Runs when the handshake completes (through onConnected) and rebuilds the heartbeat part of
     * the pipeline. Any old IdleStateHandler is removed first, because Netty rejects a second
     * handler under an existing name. The new one goes at the head, so idle events travel toward a
     * fresh HeartbeatHandler placed directly before WebSocketClientHandler. If
     * WebSocketClientHandler is absent, the old HeartbeatHandler is still removed and no new one
     * is added. All names are class simple names, the same names closeChannel removes.
     */
    private void installIdleHandler(Channel channel) {
        if (channel == null||!channel.isActive()) {
            return;
        }
        if (channel.pipeline() == null) {
            return;
        }
        try {
            if (channel.pipeline().get(IdleStateHandler.class.getSimpleName()) != null) {
                channel.pipeline().remove(IdleStateHandler.class.getSimpleName());
            }
            channel.pipeline().addFirst(IdleStateHandler.class.getSimpleName(),
                    new IdleStateHandler(heartbeatIntervalMs * 3, heartbeatIntervalMs, 0, TimeUnit.MILLISECONDS));
            if (channel.pipeline().get(HeartbeatHandler.class.getSimpleName()) != null) {
                channel.pipeline().remove(HeartbeatHandler.class.getSimpleName());
            }
            if (channel.pipeline().get(WebSocketClientHandler.class.getSimpleName()) != null) {
                channel.pipeline().addBefore(WebSocketClientHandler.class.getSimpleName(),
                        HeartbeatHandler.class.getSimpleName(), new HeartbeatHandler(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步发消息处理
     * */
    private void onWriteComplete(String string, ChannelFuture channelFuture) {
        // Runs on the Netty thread when the write finishes. A failed write only changes the status
        // to ConnectFailed; this method does not close the channel or start a reconnect.
        if (!channelFuture.isSuccess()) {
            setConnectStatus(IMSConnectStatus.ConnectFailed);
        } else {
            LogUtils.verbose("Websocket发送数据 成功==" + string);
        }
    }


    /**
     * Order matters: unregisterNetworkListeners returns early once released is true, so it has to
     * run before the flag is set. Clearing initialized first makes any delayed reconnect task that
     * checks it stop.
     */
    public void release() {
        initialized = false;
        closeChannel();
        shutdownBootstrap();
        unregisterNetworkListeners();
        released = true;
        setConnectStatus(IMSConnectStatus.Unconnected);
        if (taskExecutor != null) {
            taskExecutor.shutdownAll();
        }
    }


    /**
     * The bootstrap is nulled in finally, so it is dropped even when shutting down its event loop
     * group throws.
     */
    protected synchronized void shutdownBootstrap() {
        try {
            if (bootstrap != null) {
                bootstrap.config().group().shutdownGracefully();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bootstrap = null;
        }
    }

    /**
     * 发消息
     */
    public synchronized void sendMessage(String jsonMsg) {
        if (TextUtils.isEmpty(jsonMsg)) {
            return;
        }
        if (channel == null) {
            System.out.println("发送消息失败，channel为空\tmessage=" + jsonMsg);
            return;
        }
        TextWebSocketFrame frame = new TextWebSocketFrame(jsonMsg);
        try {
            ChannelFuture channelFuture = channel.writeAndFlush(frame);
            if (channelFuture == null) {
                return;
            }
            channelFuture.addListener((ChannelFutureListener) future -> {
                onWriteComplete(jsonMsg, future);
            });
        } catch (Exception e) {
            EventBus.getInstance().post(EventID.SEND_ERROR_UPDATA, null);
        }

    }

    /**
     * Acts only when the app comes to the foreground (false) and a reconnect is pending. The flag
     * is cleared at once so that repeated calls schedule only one attempt. The task waits 3000 ms
     * on the main thread, then moves to the IO executor. The state is checked again at each step,
     * because a connection may finish or release may run during the delay.
     */
    public void setAppBackground(boolean appIsOnBackground) {
        if (!appIsOnBackground) {
            LogUtils.verbose("setAppBackground isNeedConnect=" + needReconnectOnForeground);
            if (needReconnectOnForeground) {
                needReconnectOnForeground = false;
                if (initialized && !released && !connecting && getConnectStatus() != IMSConnectStatus.Connected) {
                    AppExecutors.getInstance().postMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (released || getConnectStatus() == IMSConnectStatus.Connected) {
                                return;
                            }
                            if (connecting) {
                                return;
                            }
                            AppExecutors.getInstance().getIoExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (released || connecting || getConnectStatus() == IMSConnectStatus.Connected) {
                                        return;
                                    }
                                    LogUtils.verbose("setAppBackground isNeedConnect run=");
                                    connectIfNeeded();
                                }
                            });
                        }
                    }, 3000);
                } else {
                    LogUtils.verbose("setAppBackground isNeedConnect no action=");
                }
            }
        }
    }

    public void switchHeartbeat(boolean useAltHeartbeat) {
        this.useAltHeartbeat = useAltHeartbeat;
        // Sends the chosen variant right away; later heartbeats pick it up through
        // getCurrentHeartbeat.
        SocketManager.getInstance().sendMessage(useAltHeartbeat ? heartbeatMsgData : heartbeatMsg);
    }

    /**
     * onReceive is empty; network changes are handled by networkCallback instead.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Part of SocketCallback. Returns if a connect loop is already running. With clearConnect, the
     * channel is closed and the status set to ConnectFailed, so doReconnect's Connected check does
     * not skip the attempt. doReconnect(false) then sleeps for the reconnect interval on the
     * calling thread before it schedules anything.
     */
    @Override
    public void reconnect(boolean clearConnect) {
        LogUtils.verbose("reconnetSocket====>");
        if (connecting) {
            LogUtils.verbose("reconnetSocket 当前已有连接任务====>");
            return;
        }
        if (clearConnect) {
            closeChannel();
            setConnectStatus(IMSConnectStatus.ConnectFailed);
        }
        doReconnect(false);
    }

    @Override
    public void onConnected(ChannelHandlerContext ctx) {
        if (ctx != null) {
            installIdleHandler(ctx.channel());
        }
    }

    @Override
    public void onMessage(String receiveMsg) {
        if (TextUtils.isEmpty(receiveMsg)) {
            return;
        }
        LogUtils.info("receivedMsg ======== " + receiveMsg);
        try {
            WebSocketMsgEvent parseObject = JSON.parseObject(receiveMsg, WebSocketMsgEvent.class);
            // 按服务端下发的cmd分发事件
            if (parseObject.getCmd() == 81) {
                EventBus.getInstance().post(EventID.TV_WALL_DATA, parseObject.getData());
            }else if (parseObject.getCmd() == 82) {
                EventBus.getInstance().post(EventID.USER_FLOAT_DATA, parseObject.getData());
            }else if (parseObject.getCmd() == 84) {
                EventBus.getInstance().post(EventID.FAS_UPDATA, parseObject.getData());
            }else if (parseObject.getCmd() == 86) {
                EventBus.getInstance().post(EventID.MOMENTS_LIKE, parseObject.getData());
            }else if (parseObject.getCmd() == 85) {
                EventBus.getInstance().post(EventID.TASK_CENTER, parseObject.getData());
            }else if (parseObject.getCmd() == 88) {
                EventBus.getInstance().post(EventID.MSG_TACIT_QUESTION, parseObject.getData());
            }else if (parseObject.getCmd() == 89) {
                EventBus.getInstance().post(EventID.MONEY_FLOAT_DATA, parseObject.getData());
            }else if (parseObject.getCmd() == 90) {
                EventBus.getInstance().post(EventID.MSG_SIGN_IN_DATA, parseObject.getData());
            }else if (parseObject.getCmd() == 64) {
                EventBus.getInstance().post(EventID.MSG_QUICK_MATCH_ERROR, parseObject.getData());
            }else if (parseObject.getCmd() == 91) {
                EventBus.getInstance().post(EventID.MSG_CHAT_GUIDE, parseObject.getData());
            }else if (parseObject.getCmd() == 92) {
                EventBus.getInstance().post(EventID.HIDE_CHAT_PHRASES, parseObject.getData());
            }
            // Acknowledges messages that carry a pushId; replyHeartbeat ignores an empty or null
            // one.
            replyHeartbeat(parseObject.pushId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendHeartbeat(ChannelHandlerContext channelHandlerContext, Object o) {
        if (taskExecutor != null) {
            taskExecutor.executeEvent(() -> {
                sendHeartbeatIfActive(channelHandlerContext);
            });
        }
    }

    /**
     * 网络断开，关闭连接任务和通道
     */
    private void onNetworkLost() {
        synchronized (this) {
            if (taskExecutor != null) {
                taskExecutor.shutdownIo();
            }
        }
        setConnectStatus(IMSConnectStatus.ConnectFailed_NetworkUnavailable);
        closeChannel();
        shutdownBootstrap();
    }

    /**
     * 网络可以用重启
     */
    private void reconnectOnNetworkAvailable() {
        LogUtils.verbose("isNetworkConnect  reconnetSocket====>");
        if (getConnectStatus() == IMSConnectStatus.Connected || getConnectStatus() == IMSConnectStatus.Connecting) {
            return;
        }
        if (this.initialized && this.reconnectConfig != null && !this.released) {
            AppExecutors.getInstance().getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils.verbose("isNetworkConnect  reconnetSocket start====>");
                    if (initialized && reconnectConfig != null && !released) {
                        reconnect(false);
                    }
                }
            });
        }
    }


    //自动重连
    private void doReconnect(boolean reconnect) {
        boolean isNetworkConnect = isNetworkConnected();
        if (!isNetworkConnect || !initialized || released) {
            LogUtils.verbose("reconnect not run =========>" + reconnect + ";isNetworkConnect()=" + isNetworkConnected() + ";isInitialized=" + initialized + ";isRelease=" + released);
            needReconnectOnForeground = !isNetworkConnect;
            return;
        }
        if (getConnectStatus() == IMSConnectStatus.Connecting) {
            LogUtils.verbose("reconnect 正在连接中=========>" + reconnect);
            return;
        }
        if (!reconnect) {
            try {
                int time = reconnectConfig.getReconnectInterval();
                LogUtils.verbose("reconnect sleep =========>" + time);
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Checks connecting and submits under the same lock, so two callers cannot both queue
        // initBootstrap.
        synchronized (SocketManager.this) {
            LogUtils.verbose("reconnect =========>" + reconnect + "; mConnectState=" + connectStatus);
            if (connectStatus != IMSConnectStatus.Connected) {
                if (taskExecutor != null) {
                    LogUtils.verbose("开启连接任务 =========>" + reconnect);
                    if (connecting) {
                        LogUtils.verbose("当前已有连接任务 =========>" + reconnect);
                        return;
                    }
                    taskExecutor.executeIo(this::initBootstrap);
                } else {
                    LogUtils.verbose("reconnect mSocketExecutors=null");
                }
            }
        }
    }

    //监听网络变化 和网络改变自动重连
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            LogUtils.verbose("NetworkCallback  onAvailable=====>");
            reconnectOnNetworkAvailable();
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            LogUtils.verbose("NetworkCallback  onLost=====>");
            // Losing one network does not mean going offline: if another network is still active,
            // nothing is torn down.
            if (isNetworkConnected()) {
                return;
            }
            onNetworkLost();
        }
    };

    /**
     * Uses a NetworkRequest with the builder defaults. Android also calls onAvailable for a
     * network that is already up when the callback is registered.
     */
    private void registerNetworkCallback() {
        if (context != null) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .build();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                manager.registerNetworkCallback(request, networkCallback);
            }
        }
    }

    /**
     * 移除handler
     */
    private synchronized void removeHandler(String handlerName) {
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        try {
            if (channel != null && channel.pipeline().get(handlerName) != null) {
                channel.pipeline().remove(handlerName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The acknowledgement is a HeartbeatMsgBean with cmd 1 and the same pushId, sent through
     * sendMessage, so it is dropped if there is no channel.
     */
    private void replyHeartbeat(String pushId) {
        if (!TextUtils.isEmpty(pushId)) {
            LogUtils.info("replyServer pushId= " + pushId);
            HeartbeatMsgBean beatMsgBean = new HeartbeatMsgBean();
            beatMsgBean.setCmd(1);
            beatMsgBean.pushId = pushId;
            sendMessage(new Gson().toJson(beatMsgBean));
        }
    }

    /**
     * This method is not synchronized and is called from the Netty, IO and caller threads. Only
     * Connected posts an event (SOCKET_CONNECTED). All failure statuses fall to the default
     * branch, which logs their code and message.
     */
    public void setConnectStatus(IMSConnectStatus status) {
        this.connectStatus = status;
        switch (status) {
            case Unconnected:
                LogUtils.verbose("未开始连接");
                break;
            case Connecting:
                LogUtils.verbose("IMS连接中");
                break;
            case Connected:
                LogUtils.verbose("IMS连接成功");
                EventBus.getInstance().post(EventID.SOCKET_CONNECTED, "");
                break;
            default:
                LogUtils.printXml("errCode = " + status.getErrCode() + "\terrMsg = " + status.getErrMsg());
                break;
        }
    }


    public IMSConnectStatus getConnectStatus() {
        return connectStatus;
    }


    /**
     * Returns false, and sets ServerEmpty, for an empty URL. It also returns false for a null
     * context. Calling it again after success only replaces serverUrl, which the next
     * connectServer uses. Order matters: context must be set before buildHeartbeatMessages reads
     * the app version. connectivityManager and taskExecutor must exist before connectIfNeeded, or
     * isNetworkConnected returns false and there is no executor to submit to.
     */
    public synchronized boolean init(Context context, String socketServer) {
        if (TextUtils.isEmpty(socketServer)) {
            setConnectStatus(IMSConnectStatus.ConnectFailed_ServerEmpty);
            return false;
        }
        if (context == null) {
            return false;
        }
        if (initialized) {
            this.serverUrl = socketServer;
            return true;
        }
        initialized = true;
        // Reached with initialized false and a channel still present; init then reports success
        // without rebuilding anything.
        if (channel != null) {
            return true;
        }
        LogUtils.verbose("init=====" + socketServer);
        released = false;
        this.context = context;
        serverUrl = socketServer;
        buildHeartbeatMessages();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fills currentMsg with the default variant; the return value is not used here.
        getCurrentHeartbeat();
        reconnectConfig = new IMSOptions.Builder().serverList(socketServer).build();
        taskExecutor = new ExecutorManager();
        taskExecutor.resetIo();
        setConnectStatus(IMSConnectStatus.Unconnected);
        connectIfNeeded();
        registerNetworkCallback();
        return true;
    }


    // 注销网络监听
    private void unregisterNetworkListeners() {
        if (context == null || released) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.unregisterNetworkCallback(networkCallback);
        }
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 关闭当前Channel
     */
    private synchronized void closeChannel() {
        try {
            if (channel != null) {
                LogUtils.verbose("closeChannel====>");
                removeHandler(HeartbeatHandler.class.getSimpleName());
                removeHandler(WebSocketClientHandler.class.getSimpleName());
                removeHandler(IdleStateHandler.class.getSimpleName());
                try {
                    channel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    channel.eventLoop().shutdownGracefully();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            channel = null;
        }
    }

    /**
     * Connects immediately (doReconnect(true), no sleep), unless init has not completed or the
     * status is already Connected.
     */
    private void connectIfNeeded() {
        if (!initialized) {
            System.out.println("IMS初始化失败，请查看日志");
            return;
        }
        if (connectStatus == IMSConnectStatus.Connected) {
            System.out.println("IMS已连接成功=========>");
            return;
        }
        doReconnect(true);
    }

    /**
     * Returns an empty string when there is no context or the package lookup fails; the version
     * goes into both heartbeat payloads.
     */
    private static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        String version = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {

        }
        return version;
    }

    public boolean isConnected() {
        // Reports the last status set; a failed write also changes the status, through
        // onWriteComplete.
        return connectStatus == IMSConnectStatus.Connected;
    }

    /**
     * Runs on the IO executor and keeps connecting true until it returns; finally clears the flag
     * even if connectServer throws. The outer loop repeats connectServer until Connected, the
     * network drops or release runs. A failure status sleeps twice the interval before the next
     * round (3000 ms interval: 6000 ms), while Connecting or Unconnected loops again at once. On
     * exit, needReconnectOnForeground records whether the network was down, so setAppBackground
     * can retry.
     */
    private void initBootstrap() {
        if (connecting) {
            LogUtils.verbose("initBootstrap 当前已有连接任务 =========>");
            return;
        }
        try {
            taskExecutor.shutdownEvent();
            connecting = true;
            closeChannel();
            // 网络可用且未释放时循环连接，直到连接成功
            while (connectStatus != IMSConnectStatus.Connected && isNetworkConnected() && !released) {
                LogUtils.verbose("while initBootstrap  ===>");
                connectServer();
                LogUtils.verbose("while initBootstrap  mConnectState===>" + connectStatus);
                if (connectStatus == IMSConnectStatus.Connected) {
                    break;
                } else if (connectStatus == IMSConnectStatus.Connecting
                        || connectStatus == IMSConnectStatus.Unconnected) {
                    // nothing
                } else {
                    try {
                        Thread.sleep(reconnectConfig.getReconnectInterval() * 2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            connecting = false;
            needReconnectOnForeground = !isNetworkConnected();
            LogUtils.verbose("while initBootstrap 任务停止 mConnectState=" + connectStatus
                    + "; isNetworkConnect()=" + isNetworkConnected() + ": isRelease=" + released + ": mChannel=" + channel);
        }
    }

    /**
     * 连接服务器
     */
    private void connectServer() {
        if (!isNetworkConnected()) {
            setConnectStatus(IMSConnectStatus.ConnectFailed_NetworkUnavailable);
            return;
        }
        if (TextUtils.isEmpty(serverUrl)) {
            setConnectStatus(IMSConnectStatus.ConnectFailed_ServerEmpty);
            return;
        }
        URI uri;
        try {
            uri = new URI(serverUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            setConnectStatus(IMSConnectStatus.ConnectFailed_ServerIllegitimate);
            return;
        }
        final String scheme = uri.getScheme() == null ? "ws" : uri.getScheme();
        final String host = uri.getHost() == null ? "127.0.0.1" : uri.getHost();
        int port;
        if (uri.getPort() == -1) {
            if ("ws".equalsIgnoreCase(scheme)) {
                port = 80;
            } else if ("wss".equalsIgnoreCase(scheme)) {
                port = 443;
            } else {
                port = -1;
            }
        } else {
            port = uri.getPort();
        }
        if (!"ws".equalsIgnoreCase(scheme) && !"wss".equalsIgnoreCase(scheme)) {
            setConnectStatus(IMSConnectStatus.ConnectFailed_ServerIllegitimate);
            return;
        }
        SslContext sslCtx = null;
        if ("wss".equalsIgnoreCase(scheme)) {
            try {
                sslCtx = SslContextBuilder.forClient().build();
            } catch (SSLException e) {
                e.printStackTrace();
            }
        }
        // One handler and handshaker serve every attempt in this round, and the handshake uses
        // WebSocket version 13.
        final WebSocketClientHandler handler = new WebSocketClientHandler(this,
                WebSocketClientHandshakerFactory.newHandshaker(uri, WebSocketVersion.V13, null,
                        true, new DefaultHttpHeaders()));
        setConnectStatus(IMSConnectStatus.Connecting);
        LogUtils.verbose("initBootstrapConnect uri=" + uri);
        // Shuts down the previous bootstrap's group before a new four-thread group replaces it, so
        // each round's threads are released.
        shutdownBootstrap();
        final int finalPort = port;
        EventLoopGroup eventLoopGroup = new NioEventLoopGroup(4);//多线程处理
        bootstrap = new Bootstrap();
        bootstrap.group(eventLoopGroup).channel(NioSocketChannel.class);
        // 设置初始化处理器
        bootstrap.handler(new WebSocketClientInitializer(sslCtx, serverUrl, finalPort, handler));
        // The loop bound is inclusive, so a reconnect count of 3 allows up to 4 attempts. release
        // or network loss stops it with no further wait.
        for (int i = 0; i <= reconnectConfig.getReconnectCount(); i++) {
            if (released) {
                return;
            }
            if (!isNetworkConnected()) {
                setConnectStatus(IMSConnectStatus.ConnectFailed_NetworkUnavailable);
                return;
            }
            Channel futureChannel = null;
            try {
                // Waits for the TCP connect, then for the handler's handshake future when it has
                // one; a failure in either throws into the catch.
                ChannelFuture channelFuture = bootstrap.connect(host, finalPort).sync();
                futureChannel = channelFuture.channel();
                if (handler.getHandshakeFuture() != null) {
                    handler.getHandshakeFuture().sync();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.verbose("连接异常 uri=" + uri);
                futureChannel = null;
            }
            // Only a channel that is open, active, registered and writable is stored and marked
            // Connected.
            if (futureChannel != null && futureChannel.isOpen() && futureChannel.isActive()
                    && futureChannel.isRegistered() && futureChannel.isWritable()) {
                channel = futureChannel;
                setConnectStatus(IMSConnectStatus.Connected);
                break;
            } else {
                // An exception (null channel) ends this round at once; initBootstrap's outer loop
                // then waits and calls connectServer again.
                if (futureChannel == null) {
                    setConnectStatus(IMSConnectStatus.ConnectFailed);
                } else {
                    if (i == reconnectConfig.getReconnectCount()) {
                        setConnectStatus(IMSConnectStatus.ConnectFailed);
                    } else {
                        // The wait grows by half the interval on each attempt: with a 2000 ms
                        // interval the waits are 2000, 3000 and 4000 ms for i = 0, 1, 2. There is
                        // no wait after the last attempt.
                        long time = reconnectConfig.getReconnectInterval() +
                                (reconnectConfig.getReconnectInterval() / 2) * i;
                        try {
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    setConnectStatus(IMSConnectStatus.ConnectFailed);
                    continue;
                }
                break;
            }
        }

        // On failure, tears down any stored channel before initBootstrap decides whether to loop.
        if (getConnectStatus() != IMSConnectStatus.Connected) {
            closeChannel();
            LogUtils.verbose("initBootstrapConnect 跳出循环========>");
        }

    }

    //构建心跳消息
    private void buildHeartbeatMessages() {
        if (TextUtils.isEmpty(heartbeatMsg)) {
            HeartbeatMsgBean heartbeatMsgBean = new HeartbeatMsgBean();
            heartbeatMsgBean.setCmd(2);
            heartbeatMsgBean.setHbbyte("1");
            String appVersion = getAppVersion(context);
            HeartbeatMsgBean.BaseHeartbeat data = new HeartbeatMsgBean.BaseHeartbeat(appVersion);
            heartbeatMsgBean.setData(data);
            heartbeatMsg = new Gson().toJson(heartbeatMsgBean);
            HeartbeatMsgBean.BaseHeartbeat dataOriginal = new HeartbeatMsgBean.DataBean(1);
            dataOriginal.version = appVersion;
            heartbeatMsgBean.setData(dataOriginal);
            heartbeatMsgData = new Gson().toJson(heartbeatMsgBean);
        }
    }

    /**
     * Synchronized so that the read of useAltHeartbeat and the write of currentMsg happen
     * together.
     */
    private synchronized String getCurrentHeartbeat() {
        currentMsg = useAltHeartbeat ? heartbeatMsgData : heartbeatMsg;
        return currentMsg;
    }

    /**
     * Returns false until init sets connectivityManager, and it treats a connecting network as
     * connected.
     */
    private boolean isNetworkConnected() {
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Checks the context's channel but writes through sendMessage, which uses the stored channel
     * field.
     */
    private void sendHeartbeatIfActive(ChannelHandlerContext channelHandlerContext) {
        if (channelHandlerContext.channel().isActive()) {
            sendMessage(getCurrentHeartbeat());
        }
    }
}
