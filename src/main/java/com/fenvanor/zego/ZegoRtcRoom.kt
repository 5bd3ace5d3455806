/*
 * Tracks one ZEGO room session on a given engine: the room id, token, user id and stream id stored
 * by setup, and whether a login or a publish is under way. Login, publish, playback and preview
 * requests go straight to the engine. Event methods such as loginRoomFail, onRtcConnectFail and
 * connectBannedByServer act only when their room id matches the stored one. They forward to the
 * one registered RtcEventCallback. logoutRoom with its default argument clears the session and
 * drops the engine, after which no engine call has any effect.
 */
package com.fenvanor.zego

import android.content.Context
import android.view.TextureView
import android.view.View
import app.video.CameraSetup
import com.fenvanor.agora.channel.RtcEventCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.zego.view.ZegoCameraTextureView
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoStreamResourceMode
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser

/**
 * realEngine is only set here and is nulled by logoutRoom, so an instance cannot reach an engine
 * again after a full logout.
 */
class ZegoRtcRoom(private var realEngine: ZegoExpressEngine?) {
    private var isJoinedRoom = false
    /**
     * Makes startPublishingStream and stopPublishingStream idempotent: only the first start after
     * a stop, and the first stop after a start, reach the engine.
     */
    private var enabledPublishStream = false
    /**
     * rtc事件回调
     */
    private var mRtcEvent: RtcEventCallback? = null
    /**
     * 房间id
     */
    private var roomId: String? = null
    /**
     * rtc token
     */
    private var rtcToken: String? = null
    /**
     * rtcUid
     */
    private var rtcUId: Long = 0
    /**
     * 流id
     */
    private var streamId: String? = null
    fun getStreamId(): String? {
        return streamId
    }

    fun setStreamId(streamId: String?) {
        this.streamId = streamId
    }

    /**
     * 会话中断
     * @param roomId String
     */
    fun connectBannedByServer(roomId: String) {
        // Forwards the ban as a token request for the matching room. It is ignored for other rooms
        // and after logoutRoom has nulled roomId, since a null never equals the argument.
        if (this.roomId == roomId) {
            mRtcEvent?.onTokenRequested(roomId)
        }
    }

    /**
     * 拉取新的rtc token
     * @param roomID String
     */
    fun fetchRtcToken(roomID: String) {
        // Reports the matching room as left through onChannelLeft; other room ids are ignored.
        if (this.roomId == roomID) {
            mRtcEvent?.onChannelLeft(roomID)
        }
    }

    fun setJoinedRoom(joinedRoom: Boolean) {
        isJoinedRoom = joinedRoom
    }

    fun isJoinedRoom() = isJoinedRoom

    /**
     * Only stores the session values and makes no SDK call; joinRoom must follow.
     */
    fun setup(roomId: String, rtcToken: String, rtcUId: Long, streamId: String?) {
        this.streamId = streamId
        //房间信息
        this.roomId = roomId
        this.rtcUId = rtcUId
        this.rtcToken = rtcToken
    }

    fun joinRoom() {
        if (!isJoinedRoom) {
            // Set before the login result arrives, so repeated calls are ignored. Only
            // loginRoomFail, reloginRoom or logoutRoom clears it.
            isJoinedRoom = true
            LogUtils.verbose(" joinRoom = roomId=" + roomId + ";rtcUId=" + rtcUId)
            val config = ZegoRoomConfig()
            config.token = rtcToken
            config.isUserStatusNotify = true
            // The user id is the decimal text of rtcUId; for example 42 becomes "42".
            val user = ZegoUser(rtcUId.toString())
            // Logs out of the same room id before logging in, so any earlier session for that room
            // ends first.
            realEngine?.logoutRoom(roomId)
            realEngine?.loginRoom(roomId, user, config)
        } else {
            LogUtils.verbose(" isJoinedRoom = true =========> ")
        }
    }

    fun joinRoomSuccess(roomId: String) {
        LogUtils.verbose("joinRoomSuccess roomId=" + roomId)
    }

    /**
     * Clearing the flag only for the matching room lets a later joinRoom retry; failures for other
     * rooms leave the state unchanged.
     */
    fun loginRoomFail(roomId: String, errorCode: Int) {
        if (this.roomId == roomId) {
            isJoinedRoom = false
            mRtcEvent?.onJoinChannelFailed(roomId, errorCode)
        }
    }

    /**
     * rtc连接失败
     * @param roomId String?
     */
    fun onRtcConnectFail(roomId: String?) {
        // isJoinedRoom stays true here, so a plain joinRoom is ignored until reloginRoom or
        // logoutRoom clears it.
        if (this.roomId == roomId) {
            mRtcEvent?.onRejoinRequested(roomId)
        }
    }

    /**
     * 使用新token重新登录房间
     */
    fun reloginRoom(newToken: String) {
        // Clearing isJoinedRoom lets joinRoom log out the earlier session and log in with the new
        // token, also after a successful join or a connection failure.
        rtcToken = newToken
        isJoinedRoom = false
        joinRoom()
    }

    /**
     * The stored rtcToken is not updated, so a later joinRoom still sends the token from setup or
     * reloginRoom.
     */
    fun renewToken(roomId: String, token: String) {
        realEngine?.renewToken(roomId, token)
    }

    /**
     * 拉流（不渲染画面）
     * @param streamId 流id
     */
    fun startPlayingStream(streamId:String){
        // With no canvas and no config, the stream is played without being rendered.
        realEngine?.startPlayingStream(streamId, null, null)
    }

    fun stopPlayingStream(streamId:String){
        LogUtils.verbose("stopPlayingStream streamId="+streamId)
        realEngine?.stopPlayingStream(streamId)
    }

    /**
     * With useCdnPlus, a publisher config carrying the stored room id goes to the main channel;
     * otherwise the engine's plain overload is used.
     */
    fun startPublishingStream(publishPath:String?,useCdnPlus:Boolean=false){
        if (!enabledPublishStream){
            enabledPublishStream = true
            if (useCdnPlus){
                val config = ZegoPublisherConfig()
                config.roomID = roomId
                realEngine?.startPublishingStream(publishPath,config, ZegoPublishChannel.MAIN)
            }else{
                realEngine?.startPublishingStream(publishPath)
            }
        }
    }

    fun stopPublishingStream(){
        if (enabledPublishStream){
            enabledPublishStream = false
            realEngine?.stopPublishingStream()
        }
    }
    /**
     * 远程静音
     * @param streamId
     * @param mute
     * @return
     */
    fun muteRemoteAudio(streamId: String, mute: Boolean): Int {
        // Returns 0 whatever happens, even when the engine has already been dropped.
        realEngine?.mutePlayStreamAudio(streamId, mute)
        return 0
    }

    fun loginOutFail(roomId: String, reason: Int) {
        LogUtils.verbose("loginOutFail roomId=" + roomId + "; reason=" + reason)
    }

    /**
     * 登出房间
     * 需要判断登录是否成功
     * @param logoutRtc
     */
    fun logoutRoom(logoutRtc: Boolean = true) {
        // Publishing always stops. With logoutRtc false, the room, token, callback and engine are
        // kept so the session can continue. With true, the SDK logout is sent only if the joined
        // flag is set, and then all session references are dropped.
        LogUtils.verbose("logoutRoom=======>" + roomId + ";logoutRtc=" + logoutRtc)
        stopPublishingStream()
        if (logoutRtc) {
            if (isJoinedRoom) {
                isJoinedRoom = false
                realEngine?.logoutRoom(roomId)
            }
            rtcToken = null
            roomId = null
            mRtcEvent = null
            realEngine = null
        }
    }

    /**
     * 准备rtc视频视图
     * @param cxt Context
     * @param uid String? 要拉取的流id
     * @param isBroadcastMode Boolean true 为本地预览，false 为拉取远端流
     * @param streamCdn Boolean 是否通过 CDN_PLUS 拉流
     * @return View
     */
    fun prepareRtcVideo(cxt: Context, uid: String?, isBroadcastMode: Boolean,  streamCdn: Boolean=false): View {
        // A broadcast with custom capture returns a ZegoCameraTextureView and starts no preview.
        // Every other case binds a TextureView to an ASPECT_FILL canvas. Views are built on the
        // application context rather than the passed one.
        val videoView = if (isBroadcastMode) {
            if (CameraSetup.userCustomCapture){
                ZegoCameraTextureView(cxt.applicationContext)
            }else{
                TextureView(cxt.applicationContext).also {
                    val canvas = ZegoCanvas(it)
                    canvas.viewMode = ZegoViewMode.ASPECT_FILL
                    realEngine?.startPreview(canvas)
                }
            }
        } else {
            TextureView(cxt.applicationContext).also {
                val canvas = ZegoCanvas(it)
                canvas.viewMode = ZegoViewMode.ASPECT_FILL
                // CDN_PLUS playback needs the stored room id in the player config.
                if (streamCdn) {
                    val config = ZegoPlayerConfig()
                    config.resourceMode = ZegoStreamResourceMode.CDN_PLUS
                    config.roomID = roomId
                    realEngine?.startPlayingStream(uid, canvas, config)
                } else {
                    realEngine?.startPlayingStream(uid, canvas)
                }
            }
        }
        return videoView
    }

    /**
     * 注册rtc事件
     * @param rtcEvent
     */
    fun registerRtcEvent(rtcEvent: RtcEventCallback?) {
        // Replaces any earlier callback; only one callback is held at a time.
        mRtcEvent = rtcEvent
    }

    /**
     * 解绑rtc事件
     */
    fun unregisterRtcEvent() {
        mRtcEvent = null
    }
}
