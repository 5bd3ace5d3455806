/*
 * Holds one process-wide ZEGO Express engine and the settings applied around it. createEngine
 * builds the engine from the current live or call mode and wraps it in a ZegoRtcWorker. It then
 * applies the shared video and traffic-control settings from commSettings, and turns on either
 * custom capture or custom video processing, as the CameraSetup flags choose. The scenario
 * switchers change the room scenario on the running engine. destroy undoes processing and capture
 * before releasing the engine, so createEngine can run again. Mutable state is mostly guarded by
 * locking on the event-handler instance, which is also the handler given to the SDK at creation.
 */
package com.fenvanor.zego

import android.app.Application
import android.content.Context
import app.video.CameraSetup
import com.fenvanor.agora.event.RtcEventListener
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.zego.event.ZegoEventHandlerImpl
import com.fenvanor.zego.video.ZegoRtcVideoConsumer
import com.fenvanor.zego.video.ZegoVideoProcessHandler
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoTrafficControlFocusOnMode
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty
import im.zego.zegoexpress.constants.ZegoVideoBufferType
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoVideoConfig

/**
 * Singleton: the private constructor leaves getInstance as the only way to reach the single
 * instance.
 */
class ZegoRtcEngine private constructor() : CameraSetup() {
    /**
     * Set only at the end of createEngine and cleared in destroy; volatile so the unlocked check
     * at the top of createEngine sees writes made by other threads.
     */
    @Volatile
    private var initialized = false
    /**
     * Read only when the engine is created, so a change made through switchMode takes effect at
     * the next createEngine.
     */
    @Volatile
    private var isLiveMode = false
    private var zegoExpressEngine: ZegoExpressEngine? = null
    /** ZEGO中唯一关联的事件实例 */
    private val iZegoEventHandler = ZegoEventHandlerImpl()
    /**
     * The getter locks the same object as createEngine and destroy. A caller on another thread
     * waits while either one runs, then gets the finished worker or null.
     */
    @Volatile
    var zegoRtcWorker:ZegoRtcWorker?=null
        get() = synchronized(iZegoEventHandler){field}
    /** ZEGO自定义视频处理 */
    private var videoProcessHandler: ZegoVideoProcessHandler? = null
    /**
     * Makes setupCustomCapture and removeCustomCapture each run their SDK calls once per
     * enable/disable cycle, however often they are called.
     */
    private var customCaptureInit = false
    /** 当前的场景，初始为 标准视频通话 */
    private var currScenario = ZegoScenario.STANDARD_VIDEO_CALL

    companion object {
        private val instance = ZegoRtcEngine()
        @JvmStatic
        fun getInstance(): ZegoRtcEngine {
            return instance
        }
    }

    fun hasBeenInitialized(): Boolean = initialized

    /**
     * The first check returns early without locking. Inside the lock, the engine is built only if
     * none exists. The static room mode is set before the engine is created: true gives MULTI_ROOM
     * with BROADCAST, false gives SINGLE_ROOM with STANDARD_VIDEO_CALL.
     */
    fun createEngine(appCxt: Application, appID: Long) {
        if (hasBeenInitialized()) {
            LogUtils.verbose("zego engine 已初始化============>")
            return
        }
        synchronized(iZegoEventHandler) {
            LogUtils.verbose("create Engine============>isLive=$isLiveMode")
            if (zegoExpressEngine == null) {
                val profile = ZegoEngineProfile()
                profile.appID = appID
                profile.application = appCxt
                profile.scenario =
                    if (isLiveMode) ZegoScenario.BROADCAST else ZegoScenario.STANDARD_VIDEO_CALL
                ZegoExpressEngine.setRoomMode(if (isLiveMode) ZegoRoomMode.MULTI_ROOM else ZegoRoomMode.SINGLE_ROOM)
                //初始化SDK
                zegoExpressEngine =
                    ZegoExpressEngine.createEngine(profile, iZegoEventHandler)
                zegoRtcWorker = ZegoRtcWorker(zegoExpressEngine!!)
                commSettings()
                // Custom capture wins: when both CameraSetup flags are true only
                // setupCustomCapture runs, and when neither is true no extra video setup runs.
                when {
                    CameraSetup.userCustomCapture -> setupCustomCapture(appCxt)
                    CameraSetup.userCustomVideoProcess -> setupVideoProcess(appCxt)
                }
                // Set last, so a true hasBeenInitialized means the worker, settings and video
                // setup are all in place.
                initialized = true
            }
        }
    }

    /**
     * Runs at creation and again after switching to the high-quality call, standard call or
     * broadcast scenario, but not after the chatroom switch. Every call is null-safe, so with no
     * engine nothing happens.
     */
    private fun commSettings() {
        // 设置视频的编码分辨率、帧率、码率等
        val videoConfig = ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P)
        // The preset fixes resolution, frame rate and bitrate together for the main publish
        // channel only.
        zegoExpressEngine?.setVideoConfig(videoConfig, ZegoPublishChannel.MAIN)
        // 设置镜像模式
        zegoExpressEngine?.setVideoMirrorMode(ZegoVideoMirrorMode.BOTH_MIRROR)
        /**
         * 开启流量控制(不用默认的，用下面的配置作为SDK的流量控制属性)
         * ZEGO_TRAFFIC_CONTROL_BASIC     基础属性
         * ZEGO_TRAFFIC_CONTROL_ADAPTIVE_RESOLUTION 分辨率属性，视频编码分辨率跟着带宽减小
         * ZEGO_TRAFFIC_CONTROL_ADAPTIVE_AUDIO_BITRATE    码率属性，当带宽不足时会动态降低音频码率
         */
        zegoExpressEngine?.enableTrafficControl(
            true,
            ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value() or ZegoTrafficControlProperty.BASIC.value() or ZegoTrafficControlProperty.ADAPTIVE_RESOLUTION.value()
        )
        zegoExpressEngine?.setMinVideoBitrateForTrafficControl(
            0, ZegoTrafficControlMinVideoBitrateMode.NO_VIDEO,
            ZegoPublishChannel.MAIN
        )//小于该码率变纯音频
        zegoExpressEngine?.setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode.ZEGO_TRAFFIC_CONTROL_FOUNS_ON_LOCAL_ONLY)//仅关心自己发的流的质量
    }

    /**
     * No-op until setupVideoProcess has created the handler, for example when custom capture was
     * chosen instead.
     */
    fun setupCameraFace(faceId: Int) {
        synchronized(iZegoEventHandler){
            videoProcessHandler?.setupCameraFace(faceId)
        }
    }

    /**
     * Order matters: worker cleanup and removal of processing and capture must run while
     * zegoExpressEngine is still set, because those helpers call through it. Nulling it first
     * would turn them into no-ops. The inner initialized check makes a second call return at once.
     */
    fun destroy() {
        synchronized(iZegoEventHandler) {
            if (!hasBeenInitialized()) return
            //重置场景
            currScenario = ZegoScenario.STANDARD_VIDEO_CALL
            //执行清除操作
            zegoRtcWorker?.destroy()
            // videoProcessHandler is stopped but kept, so a later setupVideoProcess reuses the
            // same instance.
            removeVideoProcess()
            removeCustomCapture()
            LogUtils.verbose(" start destroyEngine complete" + this + "； isLive=" + isLiveMode)
            zegoExpressEngine = null
            zegoRtcWorker = null
            initialized = false
            ZegoExpressEngine.destroyEngine {
                LogUtils.verbose("destroyEngine complete")
            }
        }
    }

    /**
     * Takes no lock and needs no engine, since the handler instance exists from construction;
     * listeners registered early still get events after createEngine.
     */
    fun registerEventHandler(handlerImpl: RtcEventListener) {
        iZegoEventHandler.registerEvent(handlerImpl)
    }

    fun unregisterEventHandler(handlerImpl: RtcEventListener) {
        iZegoEventHandler.unregisterEvent(handlerImpl)
    }

    /**
     * Example: with live mode false, switchMode(true) stores true and destroys the engine, so the
     * next createEngine uses BROADCAST and MULTI_ROOM. Calling switchMode(true) again does
     * nothing.
     */
    fun switchMode(isLiveMode: Boolean) {
        if (this.isLiveMode != isLiveMode) {
            LogUtils.verbose("switchMode preLiveMode=" + this.isLiveMode + "; newMode=" + isLiveMode)
            this.isLiveMode = isLiveMode
            destroy()
        }
    }

    /** 高质量视频通话 */
    fun switchHighQualityVideoCallScenario() {
        // Updates the cached scenario first, then applies it to the live engine and reapplies
        // commSettings; with no engine only the cached value changes.
        synchronized(iZegoEventHandler) {
            if (currScenario != ZegoScenario.HIGH_QUALITY_VIDEO_CALL) {
                currScenario = ZegoScenario.HIGH_QUALITY_VIDEO_CALL
                zegoExpressEngine?.setRoomScenario(ZegoScenario.HIGH_QUALITY_VIDEO_CALL)
                commSettings()
            }
        }
    }

    /** 标准视频通话--默认场景 */
    fun switchStandardVideoCallScenario() {
        synchronized(iZegoEventHandler) {
            if (currScenario != ZegoScenario.STANDARD_VIDEO_CALL) {
                currScenario = ZegoScenario.STANDARD_VIDEO_CALL
                zegoExpressEngine?.setRoomScenario(ZegoScenario.STANDARD_VIDEO_CALL)
                commSettings()
            }
        }
    }
    /** 标准聊天室 */
    fun switchStandardChatroom() {
        // Unlike the other switches, this one does not reapply commSettings.
        synchronized(iZegoEventHandler) {
            if (currScenario != ZegoScenario.STANDARD_CHATROOM) {
                currScenario = ZegoScenario.STANDARD_CHATROOM
                zegoExpressEngine?.setRoomScenario(ZegoScenario.STANDARD_CHATROOM)
            }
        }
    }

    /** 直播场景 */
    fun switchBroadcastScenario() {
        synchronized(iZegoEventHandler) {
            if (currScenario != ZegoScenario.BROADCAST) {
                currScenario = ZegoScenario.BROADCAST
                zegoExpressEngine?.setRoomScenario(ZegoScenario.BROADCAST)
                commSettings()
            }
        }
    }

    /** 移除视频处理 */
    private fun removeVideoProcess() {
        // Turns processing off and detaches the handler from the engine before telling the handler
        // its main channel stopped.
        synchronized(iZegoEventHandler) {
            zegoExpressEngine?.enableCustomVideoProcessing(false, null)
            zegoExpressEngine?.setCustomVideoProcessHandler(null)
            videoProcessHandler?.onStop(ZegoPublishChannel.MAIN)
        }
    }

    /** 通用的fu渲染设置 */
    private fun setupFURender(context: Context) {
        // When com.faceunity.nama.a.N() returns true, the handler is enabled at once. Otherwise
        // com.faceunity.nama.a.Y runs on the IO executor, and only then is the handler enabled.
        // That later step takes the lock, so it waits until the caller's locked block ends.
        if (com.faceunity.nama.a.N()) {
            videoProcessHandler?.setFuEnabled(true)
        } else {
            AppExecutors.getInstance().getIoExecutor().execute {
                com.faceunity.nama.a.Y(context, null)
                synchronized(iZegoEventHandler) {
                    videoProcessHandler?.setFuEnabled(true)
                }
            }
        }
    }

    /**
     * 启动自定义视频处理功能
     */
    private fun setupVideoProcess(context: Context) {
        // Only reached from createEngine when custom capture is not chosen. Processing uses GL 2D
        // textures on the main channel. The handler is created once and reused across engine
        // rebuilds, and is given to the engine only after the FU setup has started.
        synchronized(iZegoEventHandler) {
            //启动自定义视频处理功能
            val config = ZegoCustomVideoProcessConfig()
            config.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D
            zegoExpressEngine?.enableCustomVideoProcessing(true, config, ZegoPublishChannel.MAIN)
            if (videoProcessHandler == null) {
                videoProcessHandler = ZegoVideoProcessHandler(context)
            }
            setupFURender(context)
            // 设置自定义视频处理回调
            zegoExpressEngine?.setCustomVideoProcessHandler(videoProcessHandler)
        }
    }

    /**
     * 获取FURenderer
     */
    fun getVideoProcessFURender(): com.faceunity.nama.a? {
        // Returns null when video processing was never set up.
        synchronized(iZegoEventHandler) {
            return videoProcessHandler?.getMFURenderer()
        }
    }

    fun switchCameraFace() {
        synchronized(iZegoEventHandler) {
            videoProcessHandler?.switchCameraFace()
        }
    }

    /**
     * Capture uses GL 2D textures. Each enable installs a new ZegoRtcVideoConsumer as the capture
     * handler, then hands camera setup to CameraSetup.
     */
    fun setupCustomCapture(appCxt: Context) {
        synchronized(iZegoEventHandler) {
            if (!customCaptureInit) {
                customCaptureInit = true
                // 启动自定义采集功能
                val customVideoCaptureConfig = ZegoCustomVideoCaptureConfig()
                customVideoCaptureConfig.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D
                zegoExpressEngine?.enableCustomVideoCapture(true, customVideoCaptureConfig)
                zegoExpressEngine?.setCustomVideoCaptureHandler(ZegoRtcVideoConsumer())
                CameraSetup.setupVideoCapture(appCxt)
            }
        }
    }

    /** 移除自定义采集 */
    fun removeCustomCapture() {
        // Clearing the flag lets the next setupCustomCapture run its SDK calls again.
        synchronized(iZegoEventHandler) {
            if (customCaptureInit) {
                customCaptureInit = false
                zegoExpressEngine?.enableCustomVideoCapture(false, null)
                zegoExpressEngine?.setCustomVideoCaptureHandler(null)
            }
        }
    }
}
