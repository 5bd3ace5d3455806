/*
 * Runs the real-time audio and video session of one call described by a CallData. It registers a
 * listener object on the shared RTC engine and a per-room callback on its worker, then sets the
 * worker up with the local token and stream id, joins the room and publishes. Engine events then
 * start remote playback, cache video sizes and drive the call controller: accepting, notifying,
 * reporting failures and hanging up. setupEngine runs either straight from joinRtcChannel when the
 * controller is already in a call, or after the /im/media/join request succeeds through
 * AcceptCallback. destroy removes both registrations, resets every flag and cache and logs out of
 * the room, so the same instance can be set up again.
 */
package com.fenvanor.call.business

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.video.CameraSetup
import app.http.RequestBuilder
import app.http.RequestCanceller
import app.http.core.listener.HttpCallback
import com.fenvanor.agora.channel.RtcEventCallback
import com.fenvanor.agora.capture.CameraCaptureManager
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.agora.event.RtcEventListener
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.R
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.bean.chat.bean.DeviceState
import com.fenvanor.common.bean.chat.bean.TokenData
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.zego.ZegoRtcEngine
import com.fenvanor.zego.ZegoRtcWorker
import com.fenvanor.zego.data.LocalStreamState
import com.fenvanor.zego.data.RemoteStreamState
import com.fenvanor.zego.data.ZegoStreamData

/**
 * mCallData is read and written throughout: its rtcChannelName decides which room events and HTTP
 * answers are acted on, and the meUserInfo and otherUserInfo stream ids pick out the local and the
 * remote stream.
 */
class ZegoCallEngine(val mCallData: CallData) : BaseChatRoomCall() {
    /**
     * Set by setupEngine before any worker call and cleared only in destroy; isStarted returns it,
     * and it keeps setupEngine and joinRtcChannel from joining twice.
     */
    private var initialized = false
    /**
     * Guards registerRtcEvent and unregisterRtcEvent, so the handler is added to the engine at
     * most once and removed only if it was added.
     */
    private var eventRegistered = false
    /**
     * Becomes true once a local video size is known, from the publisher size event or from
     * startVideoCapture; onDelayedVideoSize resends the local size only after that.
     */
    private var localVideoSizeReady = false
    private var remoteUserJoined = false
    /**
     * -1 means no local size yet; addEventListener and onDelayedVideoSize skip notifying while
     * either dimension is still -1.
     */
    private var videoWidth = -1
    private var videoHeight = -1
    //远端视频大小[streamId ：(w,h)]
    private val remoteVideoSizes = HashMap<String, Pair<Int, Int>>()
    /**
     * Listeners receive onFirstCapturedFrame with the local size; addEventListener checks
     * contains, so each listener appears at most once.
     */
    private val captureListeners = ArrayList<CaptureListener>(2)

    /**
     * When true, frames come from the CameraCaptureManager singleton instead of the worker camera,
     * which changes switchCamera, capture start and stop, and refreshFirstFrame.
     */
    private fun isCustomCapture(): Boolean {
        return CameraSetup.userCustomCapture
    }

    /**
     * Runs on the controller's background thread after the engine reports login to this call's
     * room. If the call was hung up meanwhile, it leaves the room and stops. Otherwise it accepts
     * the call when the controller is in call state, stops video capture for voice calls, joins
     * the chat room, then records the join and enables calling.
     */
    private fun joinChannelSuccess(roomId: String) {
        controller.runInBackground {
            if (controller.isIdle()) {
                //当前状态被挂断
                getRtcWorker()?.logoutRoom(mCallData.rtcChannelName)
                LogUtils.debug("rtc", "onRtcJoinChannelSuccess roomId=$roomId 通话已挂断")
                return@runInBackground
            }
            if (controller.isInCall()) {
                LogUtils.debug("rtc", "拨打方加入rtc 频道成功，调用接听通话接口===========>")
                controller.acceptCall()
            }
            if (CallManager.getInstance().isVoiceCall()) {
                stopVideoCapture()
            }
            //加入聊天室
            joinChatRoom()
            // The flag is set before notifyCameraReady, so anything that runs on that notification
            // already sees the join recorded.
            mCallData.joinRtcChannelSuccess = true
            controller.notifyCameraReady()
            AppRouter.getCallService().setCallEnabled(true)

        }
    }

    /**
     * A second call only renotifies the controller. The order matters: the handler is registered
     * before joinRoom so the login and stream events of this join reach it, and the worker gets
     * the token and stream id before it joins and publishes. The !! operators throw if the channel
     * name, token, user info or stream id is missing.
     */
    private fun setupEngine() {
        if (initialized) {
            LogUtils.debug("call", "当前已初始化===>")
            controller.notifyCallConnected()
            return
        }
        // Set before any worker call, so a re-entrant call takes the early return above.
        initialized = true
        registerRtcEvent()

        //设置token,streamId,并加入rtc频道
        getRtcWorker()?.setup(
            mCallData.rtcChannelName!!,
            mCallData.meUserInfo?.rtcToken!!,
            mCallData.meUserInfo!!.rtcUid,
            mCallData.meUserInfo!!.streamId,
            mCallData.meUserInfo!!.userId
        )
        getRtcWorker()?.joinRoom(mCallData.rtcChannelName!!)
        //开始推送流
        getRtcWorker()?.startPublishingStream(
            mCallData.rtcChannelName!!,
            mCallData.meUserInfo!!.streamId!!
        )
        controller.notifyCallConnected()
        LogUtils.debug("rtc", "setupEngine==>");
    }

    /**
     * Posted 100 ms after a video view is created, to replay sizes that may have arrived before
     * the view existed. For the local view it notifies capture listeners only on the worker-camera
     * path and only with a known size. For a remote stream it replays the cached size through the
     * handler, which re-caches it and notifies the controller. After destroy, isStarted is false
     * and nothing happens.
     */
    private fun onDelayedVideoSize(self: Boolean, streamId: String) {
        if (!isStarted()) {
            return
        }
        if (self) {
            if (!isCustomCapture() && localVideoSizeReady && videoHeight != -1 && videoWidth != -1) {
                for (listener in captureListeners) {
                    listener.onFirstCapturedFrame(videoWidth, videoHeight)
                }
            }
        } else {
            val sizePair = remoteVideoSizes[streamId]
            sizePair?.also {
                // Example: a cached (720, 1280) for stream s1 leads to notifyRemoteVideoState(s1,
                // 720, 1280) on the background thread.
                rtcEventHandler.onPlayerVideoSizeChanged(streamId, it.first, it.second)
            }
        }
    }


    /**
     * Engine listener added in registerRtcEvent; each callback filters on this call's room name or
     * stream ids, so events for other rooms or streams are ignored.
     */
    private val rtcEventHandler: RtcEventListener = object : RtcEventListener {
        override fun onRtcLoginRoomSuccess(chanelName: String?) {
            LogUtils.verbose("onRtcLoginRoomSuccess==>${chanelName}; rtcChannelName=${mCallData.rtcChannelName}")
            // Login results for any other room are ignored.
            if (chanelName == mCallData.rtcChannelName) {
                joinChannelSuccess(chanelName!!)
            }
        }

        override fun onPublisherVideoSizeChanged(width: Int, height: Int, channelVal: Int) {
            LogUtils.verbose("onPublisherVideoSizeChanged channelVal==>$channelVal;width=$width;height=${height}; size=${captureListeners.size}")
            // The size is stored immediately, so listeners added later through addEventListener
            // and views created later through onDelayedVideoSize can still receive it; current
            // listeners are notified on the background thread.
            videoWidth = width
            videoHeight = height
            controller.runInBackground {
                for (listener in captureListeners) {
                    listener.onFirstCapturedFrame(width, height)
                }
            }
            localVideoSizeReady = true
        }

        override fun onPlayerVideoSizeChanged(
            streamID: String,
            width: Int,
            height: Int
        ) {
            LogUtils.verbose("onPlayerVideoSizeChanged==>${streamID};width=$width;height=${height}")
            // Cache keyed by stream id: each new size overwrites the entry and onRtcUserOffline
            // removes it, so onDelayedVideoSize replays only the latest size of a stream still
            // present.
            remoteVideoSizes[streamID] = Pair(width, height)
            controller.runInBackground {
                controller.notifyRemoteVideoState(streamID,width, height)
            }
        }

        override fun onPublisherStateUpdate(
            streamId: String?,
            state: LocalStreamState?
        ) {
            // Only the local published stream counts here: state 0 with a non-zero error code is
            // reported with the room name and ends the call, and any other state is ignored.
            if (streamId == mCallData.meUserInfo?.streamId && state?.state == 0 && state.errorCode != 0) {
                controller.reportJoinFail(mCallData.rtcChannelName, state.errorCode)
                controller.hangup()
            }
        }

        override fun onPlayerStateUpdate(
            streamId: String?,
            state: RemoteStreamState?
        ) {
            // The same rule applied to the remote user's stream; state updates for other players'
            // streams are ignored.
            if (streamId == mCallData.otherUserInfo?.streamId && state?.state == 0 && state.errorCode != 0) {
                controller.reportJoinFail(mCallData.rtcChannelName, state.errorCode)
                controller.hangup()
            }
        }

        // Reads streamData[0], so the list is expected to hold at least one stream.
        override fun onRtcUserJoined(roomId: String, streamData: List<ZegoStreamData>) {
            LogUtils.verbose("onRtcUserJoined==>${roomId}; streamData=${streamData}")
            if (mCallData.rtcChannelName == roomId) {
                controller.runInBackground {
                    if (controller.isIdle()) {
                        //当前状态被挂断
                        getRtcWorker()?.logoutRoom(mCallData.rtcChannelName)
                        LogUtils.debug("rtc", "onRtcUserJoined uid=${streamData[0].streamID}; 通话已挂断")
                        return@runInBackground
                    }

                    val item = streamData[0]
                    val streamID = item.streamID
                    // Playback of the joined stream is started here only for voice calls.
                    if (CallManager.getInstance().isVoiceCall()) {
                        getRtcWorker()?.startPlayingStream(roomId, streamID)
                    }
                    // remoteUserJoined makes onRemoteUserJoined fire once per session, while every
                    // change to the stream list is still forwarded; destroy resets it.
                    if (!remoteUserJoined) {
                        remoteUserJoined = true
                        // String.toLong throws NumberFormatException if userID is not a number.
                        controller.onRemoteUserJoined(item.userID.toLong(),item.streamID)
                    }
                    CallManager.getInstance().notifyStreamsChanged(roomId, streamData)
                }
            }
        }

        override fun onRtcUserOffline(
            roomId: String,
            streamData: List<ZegoStreamData>
        ) {
            LogUtils.verbose("CallPanel onRtcUserOffline==>${roomId};streamData=${streamData}")
            // Each departed stream stops playing and loses its cached size before the manager is
            // told, so a later replay by onDelayedVideoSize finds nothing for it.
            if (mCallData.rtcChannelName == roomId) {
                for (item in streamData) {
                    getRtcWorker()?.stopPlayingStream(roomId, item.streamID)
                    remoteVideoSizes.remove(item.streamID)
                }
                CallManager.getInstance().notifyStreamsUpdated(roomId, streamData)

            }
        }

        // Mute is stored as its own state, separate from closed, but the controller receives the
        // same notifyMuteState(false) as for a closed camera.
        override fun onRemoteCameraMuteState(streamId: String?) {
            if (streamId == mCallData.otherUserInfo?.streamId) {
                mCallData.remoteCameraState = DeviceState.MUTE_STATE
                //通知
                controller.notifyMuteState(false)
            }
        }


        override fun onRemoteCameraState(streamId: String?, open: Boolean) {
            if (streamId == mCallData.otherUserInfo?.streamId) {
                mCallData.remoteCameraState =
                    if (open) DeviceState.OPEN_STATE else DeviceState.CLOSE_STATE
                //通知
                controller.notifyMuteState(open)
            }
        }
    }

    /**
     * Both registrations use mCallData.rtcChannelName as read at call time, and unregisterRtcEvent
     * reads the same field to remove the worker callback.
     */
    private fun registerRtcEvent() {
        if (!eventRegistered) {
            eventRegistered = true
            LogUtils.debug("rtc", "registerEvent==>")
            getRtcEngine().registerEventHandler(rtcEventHandler)
            getRtcWorker()?.registerRtcEvent(mCallData.rtcChannelName,object :  RtcEventCallback{
                // This callback ends the call through interruptCall; no token is fetched on this
                // path.
                override fun onTokenRequested(roomID: String) {
                    super.onTokenRequested(roomID)
                    LogUtils.verbose("onConnectBannedByServer rtc 连接已被服务器禁止===>")
                    controller.interruptCall()
                }

                //加入房间失败
                override fun onJoinChannelFailed(roomId: String, code: Int) {
                    // The worker's failure code is reported for the current room, then
                    // onRtcFailed(true) runs.
                    val rtcChannelName = mCallData.rtcChannelName
                    controller.reportJoinFail(rtcChannelName, code)
                    controller.onRtcFailed(true)
                }

                //获取token失败，token已过期
                override fun onTokenExpired() {
                    // Unlike onChannelLeft, an expired token is not recovered: a toast is shown,
                    // the failure is reported and the call is interrupted.
                    super.onTokenExpired()
                    //播报异常信息并结束本次会话
                    ToastUtils.showToast(
                        controller.getString(R.string.chat_rtc_join_ex)
                    )
                    val rtcChannelName = mCallData.rtcChannelName
                    //上报通话异常
                    controller.reportJoinFail(rtcChannelName, 888)
                    //结束通话
                    controller.onCallInterrupted()
                }

                override fun onRejoinRequested(roomId: String) {
                    super.onRejoinRequested(roomId)
                    LogUtils.verbose("onConnectRtcFail ===>")
                    controller.onRtcFailed(true)
                }

                override fun onChannelLeft(roomId: String) {
                    // The only recovery path here: requestRtcToken fetches a new token and, if the
                    // call is still on this room, hands it to renewToken.
                    requestRtcToken(roomId)
                }

                override fun onLocalAudioFailed(code: Int) {
                    // Only reported; the call is not ended on this path.
                    val rtcChannelName = mCallData.rtcChannelName
                    //上报通话异常
                    controller.reportJoinFail(rtcChannelName, code)
                }

            })
        }
    }

    /**
     * 获取rtc token
     */
    private fun requestRtcToken(roomId: String) {
        LogUtils.debug("rtc", "get  rtc token==>")
        // The request always names mCallData.rtcChannelName, or an empty string when it is null,
        // while roomId is kept only to check the answer against the current room. Any HTTP failure
        // ends the call.
        val params: MutableMap<String, Any> = HashMap()
        params["channelName"] = mCallData.rtcChannelName ?: ""
        RequestCanceller.bindOwnerHandle(
            ApplicationLifecycle()
        )
            .api(
                RequestBuilder.ofApi(HttpsConfig.MEDIA_TOKEN_PATH)
                    .setParams(params)
            ).request(object : HttpCallback<HttpData<TokenData>> {
            override fun onFail(code: Int, msg: String?) {
                super.onFail(code, msg)
                controller.onCallInterrupted()
                LogUtils.debug("rtc", "请求token失败============>$msg")
            }

            override fun onSucceed(result: HttpData<TokenData>?) {
                LogUtils.debug(
                    "rtc",
                    "request rtc token==" + result?.status
                            + "; state=" + mCallData.callStatus
                            + ";  roomId=" + roomId + ": curRtcChannelName=" + mCallData.rtcChannelName
                )
                // Answers that arrive after hangup, or after the call has moved to another room,
                // are dropped, so a token from an earlier room is not applied.
                if (controller.isIdle() || roomId != mCallData.rtcChannelName) {
                    LogUtils.debug("rtc", "token返回，当前rtc channel不匹配========>")
                    return
                }
                val token: TokenData? = result?.data
                // A missing or empty token ends the call, just as an HTTP failure does.
                if (token == null || TextUtils.isEmpty(token.token)) {
                    //接受接口失败,播报异常信息并挂断通话
                    ToastUtils.showToast(
                        controller.getString(R.string.chat_request_failed)
                    )
                    //结束通话
                    controller.onCallInterrupted()
                    LogUtils.debug("rtc", "请求token失败============>$result")
                    return
                }
                // The token is stored in meUserInfo first, so a later setupEngine reads the
                // renewed value, and it is then pushed to the worker for this room.
                mCallData.meUserInfo?.rtcToken = token.token
                LogUtils.debug("rtc", "token返回，renewToken========>")
                getRtcWorker()?.renewToken(roomId, token.token!!)
            }
        })

    }

    /**
     * Mirror of registerRtcEvent; once the flag is false, further calls do nothing.
     */
    private fun unregisterRtcEvent() {
        if (eventRegistered) {
            eventRegistered = false
            LogUtils.debug("rtc", "unregisterEvent==>")
            getRtcEngine().unregisterEventHandler(rtcEventHandler)
            getRtcWorker()?.unregisterRtcEvent(mCallData.rtcChannelName)
        }
    }


    /**
     * Returns the CameraCaptureManager singleton used when isCustomCapture is true.
     */
    private fun getAgoraEngine(): CameraCaptureManager {
        return CameraCaptureManager.getInstance()
    }

    private fun getRtcEngine(): ZegoRtcEngine {
        return ZegoRtcEngine.getInstance()
    }

    /**
     * Null when the engine holds no worker; every caller goes through ?., so each worker action is
     * skipped in that case.
     */
    private fun getRtcWorker(): ZegoRtcWorker? {
        return ZegoRtcEngine.getInstance().zegoRtcWorker
    }




    override fun switchCamera() {
        if (isCustomCapture()) {
            getAgoraEngine().switchCamera(BaseApplication.getInstance())
        } else {
            getRtcWorker()?.switchCamera()
        }
    }

    override fun isStarted(): Boolean {
        return initialized
    }

    /**
     * Only the custom-capture path replays a first-frame notice, and only while it is capturing;
     * with the worker camera nothing is done.
     */
    override fun refreshFirstFrame() {
        if (isCustomCapture()) {
            val agoraEngine = CameraCaptureManager.getInstance()
            if (agoraEngine.isCapturing()) {
                agoraEngine.notifyFirstFrame()
            }
        }
    }

    /**
     * Teardown order: remote playback stops and video sending is re-enabled while the room is
     * still joined, event callbacks are removed before the fields are reset, the fields are reset
     * so setupEngine can run again, speaker and mic defaults are restored, and the room is left
     * last.
     */
    override fun destroy() {
        super.destroy()
        LogUtils.verbose("destroy=======>")
        val chanelName = mCallData.rtcChannelName
        val streamId = mCallData.otherUserInfo?.streamId
        streamId?.also {
            //停止播放视频
            getRtcWorker()?.stopPlayingStream(chanelName, it)
        }
        //开启视频传输
        setVideoCaptureEnabled(true)

        unregisterRtcEvent()

        videoHeight = -1
        videoWidth = -1
        remoteVideoSizes.clear()
        localVideoSizeReady = false
        captureListeners.clear()
        remoteUserJoined = false
        initialized = false
        getRtcWorker()?.enableSpeaker(true )
        muteMic(false)
        //退出房间
        getRtcWorker()?.logoutRoom(chanelName)
    }

    override fun setSpeakerOn(muted: Boolean) {
        LogUtils.verbose("setEnableSpeakerphone==${muted}")
        // The parameter is passed straight through as the speakerphone flag, so true turns the
        // speaker on.
        getRtcWorker()?.setEnableSpeakerphone(muted)
    }

    override fun releaseRemoteVideo(streamId:String) {
    }

    override val chatRoomId: String?
        get() = mCallData.chatRoomId

    override fun setVideoCaptureEnabled(needVideo: Boolean) {
        // needVideo true unmutes local video and false mutes it; destroy calls it with true so the
        // worker is left unmuted.
        getRtcWorker()?.muteVideo(!needVideo)
    }

    /**
     * Only a side whose controller is already in call state sets up here; any other side waits for
     * requestJoinMedia's AcceptCallback, which calls setupEngine after the server accepts.
     */
    override fun joinRtcChannel() {
        if (!initialized) {
            if (controller.isInCall()) {
                LogUtils.debug("rtc", "joinRtcChannel isCallingState=${controller.isCalling()}; isCallDirect()=${controller.isCaller()}")
                setupEngine()
            } else {
                LogUtils.debug("rtc", "通话接收方====>")
            }
        } else {
            LogUtils.debug("rtc", "rtc 已初始化====>")
            controller.notifyCallConnected()
        }
    }


    override fun stopVideoCapture() {
        LogUtils.verbose("stopCamera=======>")
        // On the custom path both the capture manager and the worker camera are stopped; the
        // worker camera is stopped in every case.
        if (isCustomCapture()) {
            getAgoraEngine().stopCapture()
        }
        getRtcWorker()?.stopCamera()
    }

    override fun startVideoCapture() {
        LogUtils.verbose("startCamera=======>")
        if (isCustomCapture()) {
            getAgoraEngine().startCapture(BaseApplication.getInstance())
        }
        // If the worker already knows the local size, it is fed through the publisher handler, so
        // listeners get it without waiting for a new size event.
        if (getRtcWorker()?.localVideoSizeInit() == true) {
            LogUtils.verbose("localVideoSizeInit==>")
            rtcEventHandler.onPublisherVideoSizeChanged(
                getRtcWorker()?.locVideoW ?: -1,
                getRtcWorker()?.locVideoH ?: -1,
                getRtcWorker()?.channelVal ?: -1
            )
            localVideoSizeReady = true
        }
        getRtcWorker()?.startCamera()
    }

    override fun requestJoinMedia(enabled: Boolean) {
        // Nothing is sent when the local user id is empty. The enabled flag goes to
        // requestByKeyFlagGroup unchanged, and the channel name is captured now so AcceptCallback
        // can compare it with the current one when the answer comes back.
        val userId = mCallData.meUserInfo?.userId ?: ""
        val params: MutableMap<String, Any> = HashMap()
        params["toUserId"] = mCallData.otherUserInfo?.userId ?: ""
        val rtcChannelName = mCallData.rtcChannelName
        params["channelName"] = mCallData.rtcChannelName ?: ""
        if (userId.isNotEmpty()) {
            //请求网络接口
            HttpDispatcher.requestByKeyFlagGroup(
                ApplicationLifecycle(),
                RequestBuilder.ofApi("/im/media/join")
                    .setParams(params), enabled, AcceptCallback(rtcChannelName, mCallData) { setupEngine() }
            )
        }
    }

    /**
     * The answer to /im/media/join, also read so by the recorded-clip player: onJoined runs once the
     * server took the join of a call not yet on.
     */
    class AcceptCallback(private val channelName: String?, private val callData: CallData, private val onJoined: () -> Unit) : HttpCallback<HttpData<Void>> {
        /**
         * Looked up from the CallManager singleton on each use instead of being held.
         */
        private val controller: CallManager get() = CallManager.getInstance()

        override fun onFail(code: Int, msg: String?) {
            // onFail only shows the error; unlike a non-null onResult, it does not cancel the
            // call.
            controller.showCallError(null,msg)
        }

        override fun onResult(code: Int, msg: String?, result: HttpData<Void>?) {
            LogUtils.debug("call", "接听通话接口失败=============>")
            // A null result is treated as a network failure; otherwise the server status and
            // message are shown and the call ends.
            if (result == null) {
                ToastUtils.showToast(
                    controller.getString(R.string.chat_network_error)
                )
            } else {
                LogUtils.debug(
                    "call",
                    "接听通话接口失败=============>${result.getStatus()}"
                )
                //接受接口失败,播报异常信息并挂断通话
                controller.showCallError(result.status, result.msg)
                controller.cancelCall()
            }
        }

        override fun onSucceed(result: HttpData<Void>?) {
            super.onSucceed(result)
            // A reply for a channel other than the current one is not acted on beyond a toast and
            // a log line.
            if (channelName == callData.rtcChannelName) {
                //接听成功
                if (!controller.isInCall()) {
                    LogUtils.debug(
                        "call",
                        "接听通话方调用接听通话接口成功==>"
                    )
                    controller.onCallAccepted()
                    controller.playCallSound(callData.callType,true)

                    onJoined()
                    return
                }
                LogUtils.debug(
                    "call",
                    "拨打通话方调用接听通话接口成功==>"
                )
            } else {
                ToastUtils.showToast("Params Error")
                LogUtils.debug(
                    "call",
                    "接听通话，结果返回，频道名称不一致"
                            + "rtcChannelName=" + channelName + "; mCallData rtcChannelName = "
                            + callData.rtcChannelName
                )
            }
        }
    }



    override fun muteMic(muted: Boolean):Int {
       // Returns the worker's result code, or -1 when there is no worker.
       return getRtcWorker()?.muteLocalAudio(muted)?:-1
    }

    override fun isSpeakerOn(): Boolean {
       // False when there is no worker.
       return getRtcWorker()?.isSpeakerphoneEnabled() ?: false
    }

    override fun removeEventListener(listener: CaptureListener) {
        // Removing a listener that is not present changes nothing.
        captureListeners.remove(listener)
    }

    override fun addEventListener(
        listener: CaptureListener,
        notifyOnReady: Boolean
    ) {
        LogUtils.verbose("registerCaptureListener listener=${listener}; notifyForCameraStart=${notifyOnReady}")
        if (!captureListeners.contains(listener)) {
            captureListeners.add(listener)
            // A late listener gets the cached local size at once, for example 720 by 1280, but
            // only if notifyOnReady is set and both dimensions are known.
            if (notifyOnReady && videoHeight != -1 && videoWidth != -1) {
                listener.onFirstCapturedFrame(videoWidth, videoHeight)
            }
        }
    }

    override fun prepareRtcVideo(
        cxt: Context,
        streamId: String,
        self: Boolean
    ): View? {
        // The view comes from the worker for this call's room; it is null when there is no worker.
        val surfaceView = getRtcWorker()?.let {
            it.prepareRtcVideo(mCallData.rtcChannelName,cxt, streamId, self)
        }

        //延迟补发已缓存的视频尺寸
        AppExecutors.getInstance().postMainDelayed({ onDelayedVideoSize(self, streamId) }, 100L)
        // The delayed replay is posted even when no view was made, and it returns early if the
        // session was destroyed in the meantime.
        return surfaceView
    }
}
