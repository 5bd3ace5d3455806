/*
 * Connects a call described by CallData to the shared Agora channel singleton and reports each
 * stage to the controller. A call starts either through requestJoinMedia, whose HTTP success leads
 * to setupEngine, or through joinRtcChannel. setupEngine registers the engine listeners once,
 * configures uid, token and channel name, and joins. Engine events then drive the rest: token
 * requests trigger an HTTP token fetch that either joins or renews, and join success moves the
 * controller into the connected state. The flags initialized, registered and callJoinPending are
 * shared across these paths and are reset only by destroy; video capture is delegated to the
 * CameraCaptureManager singleton.
 */
package com.fenvanor.call.business

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.http.HttpClient
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.agora.AgoraEngine
import com.fenvanor.agora.channel.RtcEventCallback
import com.fenvanor.agora.capture.CameraCaptureManager
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.agora.event.RtcEventListener
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.bean.chat.bean.TokenData
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.http.lifecycle.ApplicationLifecycle

/**
 * isStarted reports true if initialized or callJoinPending is set, so a call counts as started
 * from the moment the join request is sent.
 */
class AgoraCallEngine(mCallData: CallData) : BaseChatRoomCall() {
    val callData: CallData = mCallData
    /**
     * Set to true before the channel join starts and cleared only in destroy, so setupEngine joins
     * at most once per lifetime between destroys.
     */
    private var initialized = false
    private var registered = false
    private var callJoinPending = false

    /**
     * If setupEngine has already run, a repeat call only re-sends notifyCallConnected. The flag is
     * set before any engine call, so a nested or repeated call cannot start a second join.
     */
    private fun setupEngine(){
        if (initialized) {
            LogUtils.debug("call", "当前已初始化===>")
            controller.notifyCallConnected()
            return
        }
        initialized = true

        // The engine is a shared singleton, so a channel left joined by an earlier session is left
        // before it is configured for this call.
        if (AgoraEngine.getInstance().getChannel().isJoined) {
            LogUtils.debug("call", "当前已加入频道===>")
            AgoraEngine.getInstance().getChannel().leave()
        }
        //初始化
        registerEvent()
        // Falls back to uid 0 when the local user info is absent. The token passed on the next
        // line may then be null.
        AgoraEngine.getInstance().getChannel().setUid(callData.meUserInfo?.rtcUid?:0L)
        AgoraEngine.getInstance().getChannel().setChannelInfo(callData.meUserInfo?.rtcToken,callData.rtcChannelName,1)
        AgoraEngine.getInstance().getChannel().prepareAndJoin()
        // The controller is told the call is connected right after the join is started, not when
        // the engine confirms the join. That confirmation arrives later through
        // onRtcJoinChannelSuccess.
        controller.notifyCallConnected()
        LogUtils.debug("","setupEngine==>")
    }

    /**
     * Adds rtcEventHandler and installs the channel callback as a pair. The registered flag keeps
     * the handler from being added twice, and unregisterEvent removes both.
     */
    private fun registerEvent() {
        if (registered) return
        registered = true
        LogUtils.debug("","registerEvent==>")
        AgoraEngine.getInstance().addEventHandler(rtcEventHandler)
        AgoraEngine.getInstance().getChannel().setEventCallback(object : RtcEventCallback {

            // The boolean is passed on as joinRtcChannel: true fetches a token and then joins,
            // false fetches a token and renews it on the current connection.
            override fun onFetchTokenRequested(connid: Boolean, channelName: String) {
                requestRtcToken(channelName, connid)
            }

            // On this callback the call is cancelled outright, with no token fetch.
            override fun onTokenRequested(roomId: String) {
                super.onTokenRequested(roomId)
                LogUtils.verbose("")
                controller.cancelCall()
            }

            override fun onRejoinRequested(roomId: String) {
                super.onRejoinRequested(roomId)
                LogUtils.verbose("onConnectRtcFail ===>")
                controller.onRtcConnectFail(true)
            }

            // A failed join is reported with the channel name and the engine's reason, and the
            // controller is then told the connection failed.
            override fun onJoinChannelFailed(roomId: String, reason: Int) {
                val rtcChannelName = callData.rtcChannelName
                controller.reportJoinFail(rtcChannelName, reason)
                controller.onRtcConnectFail(true)
            }

            // A local audio failure is only reported; the call is not ended here.
            override fun onLocalAudioFailed(reason: Int) {
                val rtcChannelName = callData.rtcChannelName
                controller.reportJoinFail(rtcChannelName, reason)
            }

            // On token expiry the user is shown a toast, the failure is reported with the fixed
            // code 888, and the controller is asked to rejoin.
            override fun onTokenExpired() {
                super.onTokenExpired()
                ToastUtils.showToast(controller.getString(R.string.chat_rtc_join_ex))
                val rtcChannelName = callData.rtcChannelName
                controller.reportJoinFail(rtcChannelName, 888)
                controller.notifyRejoin()
            }
        })
    }
    /**
     * The request always sends the current callData channel name. cName is used only on the
     * response, to drop results that belong to an earlier channel.
     */
    private fun requestRtcToken(cName:String?, joinRtcChannel: Boolean) {
        LogUtils.debug("","get  rtc token==>")
        val params: MutableMap<String, Any> = HashMap()
        params["channelName"] = callData.rtcChannelName ?: ""
        HttpClient.bindOwnerHandle(ApplicationLifecycle())
            .api(RequestBuilder.ofApi(HttpsConfig.mediaTokenPath)
                .setParams(params)).execute(object : HttpCallback<HttpData<TokenData?>> {

                // Any HTTP failure hands recovery to the controller by asking it to rejoin.
                override fun onFail(code: Int, msg: String?) {
                    super.onFail(code, msg)
                    controller.notifyRejoin()
                    LogUtils.debug("","请求token失败============>$msg")
                }

                override fun onSucceed(result: HttpData<TokenData?>?) {
                    LogUtils.debug("","request rtc token==$result; state=${callData.callStatus};  rtcChannelName=${cName.toString()}: curRtcChannelName=${callData.rtcChannelName}")
                    // Stale responses are ignored. For example, a token requested for channel "A"
                    // that arrives after callData moved to "B", or after the controller went idle,
                    // changes nothing. A null cName passes this check only if the current channel
                    // name is also null.
                    if (controller.isIdle()||cName != callData.rtcChannelName) {
                        LogUtils.debug("","")
                        return
                    }
                    val tokenData = result?.getData()
                    // A missing body or an empty token counts as failure: a toast is shown and a
                    // rejoin is requested.
                    if (tokenData == null || TextUtils.isEmpty(tokenData.token)) {
                        ToastUtils.showToast(controller.getString(R.string.chat_request_failed))
                        controller.notifyRejoin()
                        LogUtils.debug("","请求token失败============>$result")
                        return
                    }
                    //请求成功之后，  rtcEngine执行相应的操作
                    val rtc = AgoraEngine.getInstance().getChannel()
                    // The new token is stored on the local user info, so any later setupEngine
                    // uses it.
                    callData.meUserInfo?.rtcToken = tokenData.token
                    if (joinRtcChannel) {
                        rtc.setChannelName(tokenData.token)
                        LogUtils.debug("","token返回，realJoinChannel========>")
                        rtc.joinChannel()
                    } else {
                        LogUtils.debug("","token返回，renewToken========>")
                        rtc.renewToken(tokenData.token)
                    }
                }

            })
    }
    /**
     * Undoes registerEvent only if registration happened; otherwise it returns at once.
     */
    private fun unregisterEvent() {
        if (registered.not()) return
        registered = false
        LogUtils.debug("","unregisterEvent==>")
        AgoraEngine.getInstance().removeEventHandler(rtcEventHandler)
        AgoraEngine.getInstance().getChannel().setEventCallback(null)
    }


    private val rtcManager: CameraCaptureManager
        get() = CameraCaptureManager.getInstance()

    /**
     * Resets every flag so a later requestJoinMedia or joinRtcChannel can set up the engine again.
     * The channel is left only when the engine reports that it has been initialized.
     */
    override fun destroy() {
        super.destroy()
        LogUtils.verbose("destroy ========>")
        unregisterEvent()
        initialized = false
        callJoinPending = false
        if (AgoraEngine.getInstance().hasBeenInitialized()) {
            AgoraEngine.getInstance().getChannel().leave()
        }
    }

    override fun setSpeakerOn(enabled: Boolean) {
        AgoraEngine.getInstance().getChannel().setSpeakerphoneEnabled(enabled)
    }

    override fun prepareRtcVideo(
        cxt: Context,
        streamId: String,
        local: Boolean
    ): View {
        LogUtils.verbose("prepareRtcVideo local=$local; streamId=$streamId")
        // The view is built with the application context rather than the caller's context.
        return AgoraEngine.getInstance().getChannel().createVideoView(cxt.applicationContext, streamId, local)
    }

    /**
     * Does nothing when the local userId is empty. The channel name is captured before the
     * request, so the success handler can detect that the call changed while the request was in
     * flight.
     */
    override fun requestJoinMedia(showLoading: Boolean) {
        val myUserId = callData.meUserInfo?.userId ?: ""
        if (myUserId.isNotEmpty()){
            val params: MutableMap<String, Any> = HashMap()
            params["toUserId"] = callData.otherUserInfo?.userId ?: ""
            val rtcChannelName = callData.rtcChannelName
            params["channelName"] = callData.rtcChannelName ?: ""
            // Set to true for the duration of the request, so isStarted is already true while the
            // server call is pending.
            callJoinPending = true
            HttpDispatcher.requestByKeyFlagGroup(
                ApplicationLifecycle(), RequestBuilder.ofApi("/im/media/join")
                    .setParams(params), showLoading, object : HttpCallback<HttpData<Void?>> {
                    override fun onSucceed(result: HttpData<Void?>?) {
                        super.onSucceed(result)
                        callJoinPending = false
                        // Success is acted on only if the channel is unchanged and the controller
                        // is not yet in a call. The call is then marked accepted, the call sound
                        // plays and the engine joins.
                        if (rtcChannelName == callData.rtcChannelName) {
                            if (!controller.isInCall()) {
                                LogUtils.debug("call","接听通话方调用接听通话接口成功==>")
                                controller.onCallAccepted()
                                controller.playCallSound(callData.callType, true)
                                setupEngine()
                            } else {
                                LogUtils.debug("call","")
                            }
                        } else {
                            LogUtils.debug("call","$rtcChannelName; mCallData rtcChannelName = ${callData.rtcChannelName}")
                        }
                    }

                    // Clears the pending flag and, when a response body is present, passes its
                    // status and message to the controller's error display.
                    override fun onResult(code: Int, msg: String?, data: HttpData<Void?>?) {
                        super.onResult(code, msg, data)
                        callJoinPending = false
                        LogUtils.debug("call","")
                        data?.let {
                            LogUtils.debug("call","${data.status}")
                            controller.showCallError(
                                data.status,
                                data.msg
                            )
                        }
                    }
                })
        }
    }

    override fun releaseRemoteVideo(streamId: String) {
        // The streamId is parsed as a Long, so a non-numeric id throws NumberFormatException.
        AgoraEngine.getInstance().getChannel().setupRemoteVideo(streamId.toLong())
    }


    /**
     * Returns the engine's result code unchanged.
     */
    override fun muteMic(mute: Boolean): Int {
        return AgoraEngine.getInstance().getChannel().muteLocalAudio(mute)
    }

    /**
     * 开始视频采集
     */
    override fun startVideoCapture() {
        rtcManager.startCapture(BaseApplication.getInstance())
    }

    override fun stopVideoCapture() {
        rtcManager.stopCapture()
    }

    /**
     * 是否在直播间
     *
     * @return 是否在直播间
     */

    override fun isJoinedChannel(): Boolean {
        return AgoraEngine.getInstance().getChannel().isJoined
    }

    /**
     * If the engine is already set up, this only repeats the connected notice. It sets up the
     * engine only while the controller is in a call; in any other state it just logs.
     */
    override fun joinRtcChannel() {
        if (initialized) {
            LogUtils.debug("","")
            controller.notifyCallConnected()
        } else if (controller.isInCall()) {
            LogUtils.debug("","joinRtcChannel isCallingState=${controller.isCalling()}; isCallDirect()=${controller.isCaller()}")
            setupEngine()
        } else {
            LogUtils.debug("","")
        }
    }

    override val chatRoomId: String? get() = callData.chatRoomId

    override fun addEventListener(listener: CaptureListener,playFirst: Boolean) {
        rtcManager.addListenerWithReplay(listener, playFirst)
    }

    override fun removeEventListener(listener: CaptureListener) {
        rtcManager.removeListener(listener)
    }

    override fun isStarted(): Boolean = initialized || callJoinPending

    /**
     * 设置本地视频预览
     */
    override fun startLocalPreview() {
        rtcManager.startCapture(BaseApplication.getInstance())
    }

    /**
     * Re-sends the first-frame notice only while capturing. The local val refers to the same
     * singleton as the rtcManager property.
     */
    override fun refreshFirstFrame() {
        val rtcManager = CameraCaptureManager.getInstance()
        if (rtcManager.isCapturing) {
            rtcManager.notifyFirstFrame()
        }
    }

    override fun setVideoCaptureEnabled(enabled: Boolean) {
        if (enabled) {
            startVideoCapture()
        } else {
            stopVideoCapture()
        }
    }

    /**
     * Runs through controller.runInBackground. If the controller went idle before the join
     * completed, the channel is left at once. Otherwise the call is accepted when in call, the
     * chat room is joined, the join is recorded on callData, the camera is marked ready, and the
     * call service is enabled.
     */
    private fun joinChannelSuccess(channel: String?, formatUid: Long) {
        controller.runInBackground {
            //加入频道成功
            //判断下当前状态
            if (controller.isIdle()) {
                AgoraEngine.getInstance().getChannel().leave()
                LogUtils.debug("","onRtcJoinChannelSuccess channel=$channel; uid=$formatUid")
            } else {
                if (controller.isInCall()) {
                    LogUtils.debug("","")
                    controller.acceptCall()
                }
                //加入im房间
                joinChatRoom()
                callData.joinRtcChannelSuccess = true
                controller.notifyCameraReady()
                AppRouter.getCallService().setCallEnabled(true)
            }
        }
    }

    /**
     * Every event except join success is forwarded to the controller inside runInBackground. Join
     * success delegates to joinChannelSuccess, which does its own marshalling.
     */
    private val rtcEventHandler: RtcEventListener = object : RtcEventListener {
        override fun onRtcFirstRemoteVideoFrame(uid: Long, width: Int, height: Int, elapsed: Int) {
            LogUtils.debug("","onRtcFirstRemoteVideoFrame uid=$uid; width=$width; height=$height")
            controller.runInBackground { controller.onRemoteVideoFirstFrame(uid.toString(), width, height) }
        }

        override fun onRtcJoinChannelSuccess(channel: String?, uid: Long, elapsed: Int) {
            LogUtils.debug("","onRtcJoinChannelSuccess channel=$channel; uid=$uid")
            joinChannelSuccess(channel, uid)
        }

        // A remote user joining while the controller is idle makes the local side leave the
        // channel instead of reporting the join.
        override fun onRtcUserJoined(uid: Long, elapsed: Int) {
            LogUtils.debug("","onRtcUserJoined uid=$uid")
            controller.runInBackground {
                if (controller.isIdle()) {
                    AgoraEngine.getInstance().getChannel().leave()
                    LogUtils.debug("","onRtcUserJoined uid=$uid")
                } else {
                    controller.onRemoteJoined(uid)
                }
            }
        }

        override fun onRtcUserOffline(uid: Long, reason: Int) {
            LogUtils.debug("","onRtcUserOffline uid=$uid")
            // Only reason 0 has an effect, and only while the controller is calling, where it
            // reports the remote side offline. Reasons 1 and 2 are only logged, and other values
            // are ignored.
            when (reason) {
                2, 1 -> {
                    LogUtils.debug("","$uid")
                }

                0 -> {
                    LogUtils.debug("","$uid")
                    controller.runInBackground {
                        if (controller.isCalling()) {
                            controller.onRemoteOffline(true)
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

}
