/*
 * Bridges the capture video module and Zego's custom video capture. When Zego calls onStart, the
 * consumer sets its flag and attaches itself to the module's channel. It then forwards each
 * consumed frame's texture id, size and timestamp to the engine. onStop clears the flag and
 * detaches. The volatile flag is the only state shared between the Zego callbacks and the
 * frame-delivery path.
 */
package com.fenvanor.zego.video

import com.fenvanor.base.log.LogUtils

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo

import io.agora.capture.framework.modules.channels.VideoChannel
import io.agora.capture.framework.modules.consumers.IVideoConsumer
import io.agora.capture.video.camera.VideoCaptureFrame
import io.agora.capture.video.camera.VideoModule

/**
 * Feeds frames from the capture video module into Zego's custom video capture.
 */
class ZegoRtcVideoConsumer private constructor(private val mChannelId: Int) :
    IZegoCustomVideoCaptureHandler(), IVideoConsumer {

    @Volatile
    private var mValidInRtc =
        false
    private val mVideoModule: VideoModule

    /**
     * The no-argument constructor always uses channel id 0 for connecting to and disconnecting
     * from the module.
     */
    constructor() : this(0) {}

    override fun getId(): String? {
        return null
    }

    /**
     * Frames are forwarded only while the flag is set, and if getEngine returns null the frame is
     * dropped silently.
     */
    override fun onConsumeFrame(frame: VideoCaptureFrame, context: VideoChannel.ChannelContext) {
        if (mValidInRtc) {
            val engine = ZegoExpressEngine.getEngine()
            engine?.sendCustomVideoCaptureTextureData(
                frame.textureId,
                frame.format.width,
                frame.format.height,
                frame.timestamp
            )
        }
    }

    override fun getDrawingTarget(): Any? {
        return null
    }

    override fun setMirrorMode(mirrorMode: Int) {
        LogUtils.verbose("setMirrorMode==$mirrorMode")
    }

    override fun onMeasuredHeight(): Int = 0

    override fun onMeasuredWidth(): Int = 0

    override fun onStart(channel: ZegoPublishChannel) {
        super.onStart(channel)
        // The flag is set before connecting so a frame delivered right after connectConsumer is
        // not dropped.
        mValidInRtc = true
        connectChannel(mChannelId)
        LogUtils.verbose("onStart===" + channel.name)
    }

    override fun onStop(channel: ZegoPublishChannel) {
        super.onStop(channel)
        // Clearing the flag before disconnecting stops forwarding of any frame still being
        // delivered.
        mValidInRtc = false
        disconnectChannel(mChannelId)
        LogUtils.verbose("onStop===" + channel.name)
    }

    override fun connectChannel(channelId: Int) {
        // setZego(true) is called on whatever connectConsumer returns for this consumer and
        // channel.
        mVideoModule.connectConsumer(this, channelId, 1).setZego(true)
    }

    override fun disconnectChannel(channelId: Int) {
        mVideoModule.disconnectConsumer(this, channelId)
    }

    override fun recycle() {
        LogUtils.verbose("recycle==")
    }

    override fun onEncodedDataTrafficControl(trafficControlInfo: ZegoTrafficControlInfo, channel: ZegoPublishChannel) {
    }

    init {
        // The module instance is fetched once at construction and reused by every connect and
        // disconnect.
        mVideoModule = VideoModule.instance()
    }
}
