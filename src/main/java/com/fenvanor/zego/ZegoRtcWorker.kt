/*
 * Wraps a ZegoExpressEngine to control the device's camera, audio route, preview and publish
 * settings, and hands per-room work to ZegoRtcRoom objects held in a map keyed by room ID. Each
 * per-room call looks the room up and does nothing when the ID is not registered, so setup must
 * run before joinRoom and the other room calls. Construction registers a connection-state monitor
 * with the ZegoRtcEngine singleton, and destroy logs out every room, clears the map and
 * unregisters that monitor. The local video size and mode are cached from publisher size callbacks
 * and set back to -1 whenever the camera or preview stops.
 */
package com.fenvanor.zego

import android.content.Context
import android.view.TextureView
import android.view.View
import app.video.CameraSetup
import com.fenvanor.agora.channel.RtcEventCallback
import com.fenvanor.base.log.LogUtils
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoAudioRoute
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoVideoConfig

class ZegoRtcWorker(
    private val realEngine: ZegoExpressEngine
) {

    /**
     * Null means no monitor is registered, and registerConnectStateListener relies on that to
     * avoid registering twice.
     */
    private var connectStateMonitor: ZegoConnectStateMonitor? = null
    /**
     * Guards startCamera and stopCamera so the engine's enableCamera is called only when the state
     * actually changes.
     */
    private var mIsOpenCamera: Boolean = false

    /**
     * -1 means no size has been reported yet, and localVideoSizeInit needs both dimensions to
     * differ from -1.
     */
    var locVideoW: Int = -1
    var locVideoH: Int = -1

    /**
     * Holds the videoMode from onPublisherVideoSizeChanged and is set back to -1 along with the
     * size.
     */
    var channelVal: Int = -1

    /**
     * Only 1 or 0 is ever stored; switchCamera flips it and userCameraFacingFront forces it to 1.
     */
    private var mCameraFace = 1 // 1:前置（默认）；0：后置

    /**
     * Entries are added only by setup, and removed by logoutRoom with destroy true or all at once
     * by destroy; the initial capacity is 5.
     */
    private val roomMap:HashMap<String,ZegoRtcRoom> = HashMap(5)


    init {
        registerConnectStateListener()
    }


    private fun registerConnectStateListener()
    {
        // The null check makes repeated calls harmless, for example from startPreview after
        // destroy has already cleared the monitor.
        if(connectStateMonitor == null) {
            connectStateMonitor = ZegoConnectStateMonitor(this)
            ZegoRtcEngine.getInstance().registerEventHandler(connectStateMonitor!!)
        }
    }

    private fun resetLocalVideoSize()
    {
        LogUtils.verbose("ZegoCallEngine  resetLocalVideoSize")
        locVideoW = -1
        locVideoH = -1

        channelVal = -1
    }


    fun connectBannedByServer(roomID:String)
    {
        roomMap[roomID]?.connectBannedByServer(roomID)
    }


    fun destroy() {
        LogUtils.verbose("ZegoRtcWorker destroy=======>${this}")
        // Every room is logged out before the map is cleared, so no room object is dropped while
        // it is still logged in.
        val values = roomMap.values
        for(room in values) {
            LogUtils.verbose("ZegoRtcWorker destroy logoutRoom=======>${room}")
            room.logoutRoom()
        }
        mIsOpenCamera = false
        roomMap.clear()
        connectStateMonitor?.let {
            ZegoRtcEngine.getInstance().unregisterEventHandler(it)
        }
        connectStateMonitor = null
    }

    fun enableSpeaker(enable: Boolean) {
        realEngine.muteSpeaker(!enable)
    }

    fun fetchRtcToken(roomID: String)
    {
        roomMap[roomID]?.fetchRtcToken(roomID)
    }

    fun getNetworkTime(): Long {
        // Returns 0 when the engine has no network time information yet.
        return realEngine.networkTimeInfo?.timestamp ?: 0
    }

    fun speakerphoneMute(): Boolean = realEngine.isSpeakerMuted

    /**
     * True only when the current route is the speaker, which is separate from the speaker mute
     * state returned by speakerphoneMute.
     */
    fun isSpeakerphoneEnabled(): Boolean = realEngine.audioRouteType == ZegoAudioRoute.SPEAKER

    fun joinRoom(roomID:String, isAudio:Boolean = false) {
        // Video joins force the speaker route and the front camera before joining, while audio
        // joins leave both as they are.
        if (!isAudio) {
            setEnableSpeakerphone(true)
            userCameraFacingFront()
        }
        roomMap[roomID]?.joinRoom()

    }

    fun joinRoomSuccess(roomID:String)
    {
        roomMap[roomID]?.joinRoomSuccess(roomID)
    }

    // 推流视频宽高已回调赋值后返回 true
    fun localVideoSizeInit(): Boolean {
        return locVideoW != -1 && locVideoH != -1
    }

    fun loginOutFail(roomID:String,exception: Int)
    {
        roomMap[roomID]?.loginOutFail(roomID,exception)
    }

    fun loginRoomFail(roomID:String,exception: Int)
    {
        roomMap[roomID]?.loginRoomFail(roomID,exception)
    }

    fun logoutRoom(roomID:String?, destroy: Boolean = true) {
        LogUtils.verbose("logoutRoom=======>${roomID}")
        // With destroy true the room leaves the map, so later calls with that ID do nothing until
        // setup runs again; with false the same room object stays registered.
        if(destroy) {
            val rtcRoom = roomMap.remove(roomID) ?: return
            rtcRoom.logoutRoom(true)
        }
        else
        {
            val rtcRoom = roomMap[roomID] ?: return
            rtcRoom.logoutRoom(false)
        }
    }

    fun microphoneMute(): Boolean = realEngine.isMicrophoneMuted

    fun muteLocalAudio(mute: Boolean): Int {
        realEngine.muteMicrophone(mute)
        // Always returns 0, whatever the engine does.
        return 0
    }

    fun muteRemoteAudio(roomID:String?,uid: String, mute: Boolean): Int {
        // Returns -1 when no room is registered under the ID, which includes a null ID.
        return roomMap[roomID]?.muteRemoteAudio(uid,mute) ?: -1
    }


    fun muteVideo(mute: Boolean) {
        // 设置是否推视频
        realEngine.mutePublishStreamVideo(mute)
    }


    fun onPublisherVideoSizeChanged(width: Int, height: Int, videoMode: Int) {
        LogUtils.verbose("onPublisherVideoSizeChanged  width=${width};height=${height}")
        locVideoW = width
        locVideoH = height

        // The videoMode argument is stored as channelVal.
        channelVal = videoMode
    }

    fun onRtcConnectFail(roomID:String?)
    {
        roomMap[roomID]?.onRtcConnectFail(roomID)
    }

    fun prepareRtcVideo(roomID:String?,cxt:Context, engineVersion:String?, enableLocal:Boolean, canvasSwap:Boolean = false): View? {
        return roomMap[roomID]?.prepareRtcVideo(cxt,engineVersion,enableLocal,canvasSwap)
    }



    fun registerRtcEvent(roomID:String?,callback: RtcEventCallback?) {
        roomMap[roomID]?.registerRtcEvent(callback)
    }

    fun reloginRoom(roomID:String? ,rtcToken: String) {
        if(roomID!=null) {
            roomMap[roomID]?.reloginRoom(rtcToken)
        }
    }

    fun renewToken(roomID:String,rtcToken: String) {
        roomMap[roomID]?.renewToken(roomID,rtcToken)
    }

    fun setDummyCaptureImagePath(localImagePath: String) {
        LogUtils.verbose("setDummyCaptureImagePath ====>localImagePath=${localImagePath}")
        realEngine.setDummyCaptureImagePath(localImagePath,ZegoPublishChannel.MAIN)
    }

    fun setEnableSpeakerphone(enable: Boolean) {
        LogUtils.verbose("setEnableSpeakerphone===${enable}")
        realEngine.setAudioRouteToSpeaker(enable)
    }


    fun setStreamExtraInfo(extraInfo: String) {
        // The callback receives only an error code, and that code is logged.
        realEngine.setStreamExtraInfo(extraInfo){
            LogUtils.verbose("onPublisherSetStreamExtraInfoResult errorCode=${it}")
        }
    }

    /**
     * 设置视频配置
     * 1.视频通话：360p
     * 2.群聊：270p
     * @param groupChat 是否群聊
     */
    fun setVideoConfig(groupChat: Boolean) {
        // Group chats publish at the 270p preset and one-to-one calls at 360p, both on the main
        // publish channel.
        val en = if(groupChat) ZegoVideoConfigPreset.PRESET_270P else ZegoVideoConfigPreset.PRESET_360P
        val videoConfig = ZegoVideoConfig(en)
        realEngine.setVideoConfig(videoConfig, ZegoPublishChannel.MAIN)
    }

    fun setup(roomID:String,rtcToken: String,trtcKey: Long,streamID:String?,userID: String? = null) {
        // A second setup for an already registered room is ignored, so its new token and stream ID
        // are not applied.
        if(roomMap[roomID]==null) {
            val rtcRoom = ZegoRtcRoom(realEngine)
            roomMap[roomID] = rtcRoom
            rtcRoom.setup(roomID,rtcToken, trtcKey,streamID)
        }
    }

    fun startCamera():Boolean {
        // Returns true only on the call that actually turns the camera on; a repeated call returns
        // false.
        if(!mIsOpenCamera) {
            mIsOpenCamera = true
            LogUtils.verbose("enableCamera===========>true")
            realEngine.enableCamera(true)
            // When custom video processing is enabled, the singleton receives the current facing
            // so it matches mCameraFace.
            if(CameraSetup.userCustomVideoProcess) {
                ZegoRtcEngine.getInstance().setupCameraFace(mCameraFace)
            }
            return true
        }
        return false
    }


    fun startCameraSuccess()
    {
        LogUtils.verbose("startCameraSuccess============>")
    }

    fun startPlayingStream(roomID:String?,userID: String)
    {
        roomMap[roomID]?.startPlayingStream(userID)
    }

    fun startPreview() {
        realEngine.startPreview()
    }

    fun startPreview(view: TextureView?, isAudio: Boolean = false) {
        // A null view does nothing, and this includes skipping the monitor registration.
        view?.let {
            // Audio previews register the connection monitor again in case destroy removed it
            // earlier.
            if (isAudio) registerConnectStateListener()

            val viewCanvas = ZegoCanvas(view)
            // ASPECT_FILL fills the view and crops whatever does not fit the aspect ratio.
            viewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
            realEngine.startPreview(viewCanvas)
        }
    }

    fun startPublishingStream(roomID:String?,userID: String?, isAudio: Boolean = false)
    {
        LogUtils.verbose("startPublishingStream streamId=${userID};roomId=${roomID}")
        roomMap[roomID]?.startPublishingStream(userID,isAudio)
    }


    fun stopCamera() {

        if(mIsOpenCamera) {
            mIsOpenCamera = false
            stopPreview()
            LogUtils.verbose("enableCamera===========>false")
            resetLocalVideoSize()
            realEngine.enableCamera(false)
        }
    }

    fun stopPlayingStream(roomID:String?,userID: String)
    {
        roomMap[roomID]?.stopPlayingStream(userID)
    }


    fun stopPreview(){
        resetLocalVideoSize()
        realEngine.stopPreview()
    }

    fun stopPublishingStream(roomID:String?)
    {
        LogUtils.verbose("logoutRoom=======>${roomID}")
        // A null ID is skipped instead of being looked up.
        if(roomID!=null) {
            roomMap[roomID]?.stopPublishingStream()
        }
    }


    fun switchCamera() {
        //更改当前镜像类型
        mCameraFace = mCameraFace.inv() and 0x00000001
        // The front camera (1) gets BOTH_MIRROR and the back camera gets NO_MIRROR.
        realEngine.setVideoMirrorMode(if(mCameraFace == 1) ZegoVideoMirrorMode.BOTH_MIRROR else ZegoVideoMirrorMode.NO_MIRROR)
        realEngine.useFrontCamera(mCameraFace == 1)
        if(CameraSetup.userCustomVideoProcess) {
            ZegoRtcEngine.getInstance().switchCameraFace()
        }
    }

    fun unregisterRtcEvent(roomID:String?) {
        roomMap[roomID]?.unregisterRtcEvent()
    }

    fun userCameraFacingFront() {
        // Acts only when the back camera is selected, so calling it while already on the front
        // camera changes nothing.
        if (mCameraFace != 1) {
            //当前摄像头 标志
            mCameraFace = 1
            realEngine.setVideoMirrorMode(ZegoVideoMirrorMode.BOTH_MIRROR)
            realEngine.useFrontCamera(true)
        }
    }
}
