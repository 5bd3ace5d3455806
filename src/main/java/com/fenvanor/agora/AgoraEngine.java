/*
 * Holds one shared RTC engine for the whole process. init creates the engine with the event
 * dispatcher as its handler, enables video and dual streams, sets the live-broadcasting profile,
 * prepares video capture and creates the RtcChannel, then marks itself initialized. Listeners
 * added through addEventHandler get engine events through that same dispatcher. getChannel and
 * getRtcEngine return null until init has finished, so init must run first.
 */
package com.fenvanor.agora;

import android.content.Context;

import app.video.CameraSetup;

import com.fenvanor.agora.channel.RtcChannel;
import com.fenvanor.agora.event.RtcEventDispatcher;
import com.fenvanor.agora.event.RtcEventListener;
import com.fenvanor.base.log.LogUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/**
 * Process-wide holder for the RTC engine; get it through getInstance(), since the
 * constructor is private.
 */
public class AgoraEngine extends CameraSetup {


    /**
     * RTC 引擎初始化状态标记，{@code volatile} 保证跨线程可见。
     */
    private     volatile boolean           initialized;

    /**
     * Replaced with a new RtcChannel on each successful pass through init.
     */
    private     volatile RtcChannel        channel;

    /**
     * Kept if a later step of init throws, so a retry reuses this engine instead of creating
     * another.
     */
    private RtcEngine rtcEngine;
    /**
     * 事件分发器，同时作为 {@link #init} 中的锁对象。
     */
    private final    RtcEventDispatcher eventBroadcaster = new RtcEventDispatcher();

    private AgoraEngine() {
    }

    public static AgoraEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类单例持有者，利用类加载机制实现线程安全的延迟初始化。
     */
    private static final class SingletonHolder {
        static final AgoraEngine INSTANCE = new AgoraEngine();
    }

    /**
     * 初始化 RTC 引擎，只执行一次；异常在内部捕获，不向外抛出。
     */
    public void init(Context ctx, String appId) {
        try {
            // Fast check without the lock; the second check inside the lock stops two threads that
            // pass this line together from both setting up the engine.
            if (initialized) {
                LogUtils.verbose("AgoraEngine  已初始化t==========>");
                return;
            }
            LogUtils.verbose("AgoraEngine  init==========>");
            synchronized (eventBroadcaster) {
                if (!initialized) {
                    if (rtcEngine == null) {
                        rtcEngine = RtcEngine.create(ctx, appId, eventBroadcaster);
                    }
                    rtcEngine.enableVideo();
                    channel = new RtcChannel();
                    rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                    rtcEngine.enableDualStreamMode(true);
                    CameraSetup.setupVideoCapture(ctx);
                    // Set last, so a failure at any earlier step leaves the flag false and the
                    // next init call tries again.
                    initialized = true;
                }
            }
        } catch (Exception e){
            // Errors are only printed and logged; callers learn of failure through
            // hasBeenInitialized.
            e.printStackTrace();
            LogUtils.info("init error==========>");
        }

    }


    public void addEventHandler(RtcEventListener handler) {
        // Handlers added here are reached through the dispatcher that was passed to
        // RtcEngine.create in init.
        eventBroadcaster.addListener(handler);
    }

    /**
     * 移除监听，应与 {@link #addEventHandler} 配对调用。
     *
     * @param handler 要移除的监听对象
     * @see #addEventHandler
     */
    public void removeEventHandler(RtcEventListener handler) {
        eventBroadcaster.removeListener(handler);
    }

    public RtcChannel getChannel() {
        return channel;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public boolean hasBeenInitialized() {
        return initialized;
    }
}
