/*
 * Drives the live room's video surfaces: a main player window, a side window for the linked-mic
 * guest, and a cover overlay for loading, error and poor-stream states. The module registers
 * itself with liveManager when built and unregisters in release. Most room events first check that
 * their roomId matches this room, and many also need isActive, before they touch any view. Owners
 * get a local camera preview at once, while audiences get a remote view from startPlayback;
 * mStartPlayStreamFlag allows that only once until a room-entered or video-state event clears it.
 * Mic and camera toggles go from a bottom pop, usually through an HTTP request, into
 * applyDeviceState, which updates both the UI and the seat data.
 */
package com.fenvanor.live.ui.module

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.DeviceStatus
import com.fenvanor.common.bean.LiveLinkMicBean
import com.fenvanor.common.bean.LiveRoomSeat
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.R
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.dialog.gift.LiveDialogs
import com.fenvanor.live.dialog.pop.EvenWheatBottomPop
import com.fenvanor.live.dialog.pop.LiveOperateBottomPop
import com.fenvanor.live.dialog.pop.LiveOperateBottomPopHelper
import com.fenvanor.live.ui.module.listener.PkResultListener
import com.fenvanor.live.ui.module.listener.PkStateListener
import com.fenvanor.live.ui.module.view.LiveMainWindow
import com.fenvanor.live.ui.module.view.RoomAnchorWindowView
import com.fenvanor.live.ui.module.view.RoomOverlayView
import com.fenvanor.zego.data.LocalStreamState
import com.fenvanor.zego.data.RemoteStreamState
import com.fenvanor.zego.data.ZegoStreamData

/**
 * 直播间窗口模块：管理主/副播放窗口与本地预览，负责连麦窗口的创建与销毁，
 * 并响应直播/PK/连麦相关的业务事件。
 */
class RoomWindowModule(
    roomId: String,
    anchorAvatar: String,
    private val isOwner: Boolean,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
    container: ViewGroup,
    rightContainer: ViewGroup,
    loadingContainer: ViewGroup
) : BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, container), PkResultListener {

    /**
     * Cover layer over the video, holding the anchor avatar and the error and state views. It
     * stays visible until a frame size arrives for the main stream or the owner's preview starts.
     */
    private var mCoverFlowView: RoomOverlayView? = null
    /**
     * Main player window. Its tag is compared with incoming stream ids in onStreamSizeChanged, so
     * a stream it shows during PK also counts as the main stream.
     */
    private var mLiveVideoPlayer: LiveMainWindow? = null
    /**
     * Side window for the linked-mic user. anchorUid records whose picture it shows, and its
     * roomId is compared with stream ids in the device, size and stream-state callbacks.
     */
    private var mAnchorSurfaceView: RoomAnchorWindowView? = null
    /**
     * Kept so that a newer invitation can dismiss the pop that is still showing.
     */
    private var mEvenWheatPop: EvenWheatBottomPop? = null
    var roomWindowModuleListener: PkStateListener? = null
    /**
     * Makes startPlayback run only once; it is cleared by onRoomEntered and onVideoStateChanged.
     */
    private var mStartPlayStreamFlag = false

    /**
     * The overlay is shown with the avatar before any video exists. The listener is registered
     * last, so callbacks delivered through liveManager find every window already created.
     */
    init {
        mCoverFlowView = RoomOverlayView(rootView, loadingContainer)
        mCoverFlowView?.setOverlayVisible(true)
        mCoverFlowView?.loadOverlayImage(anchorAvatar)

        mLiveVideoPlayer = LiveMainWindow(rootView, container)
        mAnchorSurfaceView = RoomAnchorWindowView(rootView, rightContainer)
        // This module, as PkResultListener, receives the side window's callbacks, which arrive in
        // onResult.
        mAnchorSurfaceView?.anchorListener = this

        LogUtils.verbose("RoomWindowModule init ====isOwner=$isOwner")
        if (isOwner) {
            showLocalPreview()
        }
        liveManager.addListener(this)
    }

    /**
     * 开始播放该直播间的音视频流，已开始播放时不重复处理
     */
    private fun startPlayback(forceStart: Boolean = false) {
        // forceStart skips only the isActive check; restartPlayback uses it. The flag below still
        // blocks a second start, so restartPlayback does nothing while a playback is already
        // marked as started.
        if (!isActive && !forceStart) return
        if (mStartPlayStreamFlag) return

        // The flag is set before any view work and is set for owners too, so later calls return
        // early even though owners create no view here.
        mStartPlayStreamFlag = true
        mCoverFlowView?.setErrorVisible(false)
        // Owners skip this step because init already put their local preview into the main window.
        if (!isOwner) {
            val roomData = liveManager.getRoomData(roomId)
            // If the room data is missing, a null streamId is passed both to createRoomView and to
            // the window.
            val _videoCanvas = liveManager.createRoomView(roomId, context, roomData?.streamId, false)
            LogUtils.verbose("audiencePrepareVideoCanvas videoCanvas=$_videoCanvas;streamId=${roomData?.streamId}")
            mLiveVideoPlayer?.showWindow(_videoCanvas, roomData?.streamId)
        }
    }

    /** 显示主播本地预览画面 */
    private fun showLocalPreview() {
        // 启动预览
        val _videoCanvas = TextureView(context)
        // The overlay is hidden right after the preview starts, because an owner's own camera
        // needs no remote first frame.
        liveManager.startPreview(_videoCanvas, false)
        mLiveVideoPlayer?.showWindow(_videoCanvas)
        mCoverFlowView?.setOverlayVisible(false)
    }

    /** 连麦成功后显示本地预览画面 */
    private fun showPreviewSurfaceView() {
        LogUtils.info("\u8fde\u9ea6\u6210\u529f=======>")
        // 创建本地预览画面
        val _videoCanvas = liveManager.createRoomView(roomId, context, null, true)
        mAnchorSurfaceView?.anchorUid = liveManager.getRoomData(roomId)?.meUser?.userId
        LogUtils.info("\u8fde\u9ea6\u6210\u529f \u663e\u793a\u672c\u5730\u9884\u89c8\u754c\u9762=======>videoCanvas=$_videoCanvas")
        mAnchorSurfaceView?.setContent(_videoCanvas)
        LogUtils.info("\u8fde\u9ea6\u6210\u529f \u7b49\u5f85\u672c\u5730OnPublishVideoSizeChange \u65b9\u6cd5\u89e6\u53d1 \u663e\u793a\u753b\u9762")
    }

    /**
     * 创建并显示连麦用户所在的窗口（用于其他用户拉流显示）
     *
     * @param desktopSeat 含媒体流信息的麦位对象
     */
    private fun createMicPreviewSurfaceView(desktopSeat: LiveRoomSeat) {

        // Returns early when the window already shows this user, including a guest's own seat
        // after showPreviewSurfaceView has run.
        if (mAnchorSurfaceView?.anchorUid == desktopSeat.userId) {
            return
        }
        roomWindowModuleListener?.setVisibleState(true)
        mAnchorSurfaceView?.setupAnchorWindow()

        // Only DeviceStatus.OPEN counts as on, so both CLOSE and DISABLE show the camera-off state
        // and the mute icon.
        val isCameraOpen = desktopSeat.cameraState == DeviceStatus.OPEN
        val isMicOpen = desktopSeat.micState == DeviceStatus.OPEN
        mAnchorSurfaceView?.isCameraOpen = isCameraOpen
        mAnchorSurfaceView?.showCameraState(!isCameraOpen)
        // Only the room owner sees the guest's mic-mute icon; other viewers get the camera state
        // only.
        if (liveManager.isRoomOwner(roomId)) {
            LogUtils.verbose("当前用户是主播 同步麦位 麦克风状态 seatUser.micState=${desktopSeat.micState}")
            mAnchorSurfaceView?.setMuteMicVisible(!isMicOpen)
        }

        mAnchorSurfaceView?.showLinkMicState(
            desktopSeat.avatar,
            desktopSeat.nickname,
            desktopSeat.userId,
            desktopSeat.streamId
        )

        // 渲染远端视频
        val _videoCanvas = liveManager.createRoomView(roomId, context, desktopSeat.streamId, false)
        LogUtils.verbose(" 显示连麦者画面=======>videoCanvas=$_videoCanvas")
        mAnchorSurfaceView?.setContent(_videoCanvas)
    }

    //--------主播端操作的回调-start----------

    /**
     * 显示操作弹窗（麦克风/摄像头开关、挂断）
     *
     * @param fromAnchor  true 表示主播操作连麦者；false 表示连麦者自己操作
     * @param micUserId   目标麦位用户ID
     * @param isMicOpen   麦克风是否开启
     * @param isCameraOpen 摄像头是否开启
     */
    private fun showOperatePop(fromAnchor: Boolean, micUserId: String?, isMicOpen: Boolean, isCameraOpen: Boolean) {
        // Returns without showing anything when the room data or its roomID is missing.
        val liveRoom = liveManager.getRoomData(roomId) ?: return
        val seatRoomId = liveRoom.roomID ?: return

        // 1 selects the pop for the owner acting on a guest, and 2 the pop for the guest acting on
        // themselves.
        val popType = if (fromAnchor) 1 else 2
        LiveDialogs.showOperateBottomPop(popType, isMicOpen, isCameraOpen, object : LiveOperateBottomPop.LiveOperateListener {
            override fun onCameraClick() {
                LogUtils.verbose("onIconCameraListener==")
                liveManager.pauseRoom(roomId)
            }

            override fun onVideoClick(isOpen: Boolean) {
                LogUtils.verbose("onIconVideoListener==$isOpen")
                handleDeviceOperation(isOpen, fromAnchor, micUserId, false)
            }

            override fun onMicClick(isOpen: Boolean) {
                handleDeviceOperation(isOpen, fromAnchor, micUserId, true)
            }

            override fun onShowEnd() {
                LiveOperateBottomPopHelper.onShowEnd(this)
            }

            override fun onHideEnd() {
                LiveOperateBottomPopHelper.onHideEnd(this)
            }

            override fun onHangUpClick() {
                LogUtils.verbose("onIconHangupListener==")
                // isSelf is always false from this pop, so a guest who hangs up here sees the
                // anchor-ended tip, not the self-exit tip.
                hangupLinkMic(fromAnchor, false, seatRoomId, micUserId)
            }

            override fun onShowStart() {
                LiveOperateBottomPopHelper.onShowStart(this)
            }
        })
    }

    /** 统一处理麦克风/摄像头开关操作 */
    private fun handleDeviceOperation(isOpen: Boolean, fromAnchor: Boolean, micUserId: String?, isMic: Boolean) {
        LogUtils.verbose(if (fromAnchor) "主播操作连麦者麦克风状态===>$isOpen" else "连麦者操作自己麦克风状态===>$isOpen")
        // The pop's boolean becomes the 1/0 state that the server request and applyDeviceState
        // expect.
        sendDeviceConfig(fromAnchor, isMic, if (isOpen) 1 else 0, micUserId)
    }

    /**
     * 向后台发送设备控制请求（开关麦克风/摄像头），成功后更新本地UI
     *
     * @param fromAnchor 是否由主播操作
     * @param isMic      操作麦克风还是摄像头
     * @param deviceState 新状态（1=开启，0=关闭）
     * @param micUserId  目标麦位用户ID（仅fromAnchor时有效）
     */
    private fun sendDeviceConfig(fromAnchor: Boolean, isMic: Boolean, deviceState: Int, micUserId: String?) {
        // 连麦者自己切换麦克风状态时不发送请求
        if (isMic && !fromAnchor) {
            LogUtils.verbose("连麦者自己切换麦克风状态===>$deviceState")
            applyDeviceState(isMic, deviceState, fromAnchor, micUserId)
            return
        }
        // channelName is always sent. Exactly one of micStatus or cameraStatus is added, and
        // toUserId is added only when the owner targets a guest.
        val params = HashMap<String, Any>()
        params["channelName"] = roomId ?: ""
        params[if (isMic) "micStatus" else "cameraStatus"] = deviceState
        if (fromAnchor && micUserId != null) {
            params["toUserId"] = micUserId
        }
        // Only onSucceed is overridden, so local UI and seat data change only after the server
        // accepts the request.
        HttpDispatcher.requestByKeyTwoFlagsGroup(
            getOwner(),
            RequestBuilder.ofApi("/im/live/config").setParams(params),
            true,
            true,
            object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(result: HttpData<Void>) {
                    applyDeviceState(isMic, deviceState, fromAnchor, micUserId)
                }
            })
    }

    /**
     * 应用设备开关状态到本地UI和数据层
     *
     * @param isMic       操作的是麦克风还是摄像头
     * @param deviceState 新状态（1=开，0=关）
     * @param fromAnchor  是否由主播操作
     * @param micUserId   目标麦位用户ID
     */
    private fun applyDeviceState(isMic: Boolean, deviceState: Int, fromAnchor: Boolean, micUserId: String?) {
        // Example: deviceState 1 gives OPEN; 0 from the owner gives DISABLE; 0 from the guest
        // gives CLOSE. onResult later reads DISABLE to tell an owner-muted guest from one who
        // muted themselves.
        val isEnabled = deviceState == 1
        val micState = if (isEnabled) DeviceStatus.OPEN else if (fromAnchor) DeviceStatus.DISABLE else DeviceStatus.CLOSE

        if (fromAnchor) {
            if (isMic) {
                // 主播操作连麦者麦克风
                val deviceStatus = if (isEnabled) {
                    context.getString(R.string.live_open_mic)
                } else {
                    context.getString(R.string.live_mute_mic)
                }
                ToastUtils.showToast(deviceStatus)
                liveManager.setRoomSeatMic(roomId, mAnchorSurfaceView?.roomId, !isEnabled)
                mAnchorSurfaceView?.setMuteMicVisible(!isEnabled)
            }
        } else {
            // 连麦者自己操作
            if (!isMic) {
                liveManager.setRoomMuted(roomId, isEnabled)
            } else {
                val deviceStatus = if (isEnabled) {
                    context.getString(R.string.live_open_mic)
                } else {
                    context.getString(R.string.live_mute_mic)
                }
                ToastUtils.showToast(deviceStatus)
                liveManager.setRoomCameraState(roomId, !isEnabled)
                mAnchorSurfaceView?.setMuteMicVisible(!isEnabled)
            }
        }

        //更新麦位用户的数据流状态
        if (isMic) {
            liveManager.updateSeatDeviceStatus(roomId, micUserId, isMic, micState)
        }
    }

    /**
     * 确认挂断连麦的二次对话框
     *
     * @param fromAnchor  是否由主播触发
     * @param isSelf      是否是连麦者自己主动退出
     * @param channelName 直播间ID
     * @param micUserId   目标麦位用户ID
     */
    private fun hangupLinkMic(fromAnchor: Boolean, isSelf: Boolean, channelName: String, micUserId: String?) {
        // Returns silently when there is no target user or no seat for them, so no dialog appears.
        if (micUserId == null) {
            return
        }
        val desktopSeat = liveManager.getSeat(roomId, micUserId) ?: return
        LogUtils.verbose("hangupLinkMic===$desktopSeat")
        // The owner's tip names the guest's nickname. For the guest, the tip depends on isSelf.
        val tips = if (fromAnchor) {
            getFormattedActivityString(R.string.live_owner_end_link_mic_tips, desktopSeat.nickname)
        } else {
            if (isSelf) {
                getActivityString(R.string.live_anchor_exit_end_link_mic_tips)
            } else {
                getActivityString(R.string.live_anchor_end_link_mic_tips)
            }
        }
        // The room data is checked again when the user confirms, since the room may have been left
        // while the dialog was open.
        DialogHelper.showCommonIconDialog(tips) { _ ->
            if (liveManager.getRoomData(roomId) != null) {
                requestEndLinkMic(channelName, micUserId)
            }
        }
    }

    /**
     * 请求后端结束连麦
     *
     * @param channelName   直播间ID
     * @param micUserId     被结束连麦的用户UID
     */
    private fun requestEndLinkMic(channelName: String, micUserId: String, showToast: Boolean = true) {
        // Only channelName goes to the server. micUserId is used only on success, to clear that
        // user's seat in liveManager.
        LogUtils.verbose("endLinkMicRequest channelName=$channelName;micUserId=$micUserId")

        // showToast is false for the silent cleanup started from onSeatReleased.
        HttpDispatcher.requestByKeyTwoFlagsGroup(
            getOwner(),
            RequestBuilder.ofApi("/im/live/endMic").addParam("channelName", channelName),
            showToast,
            true,
            object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(result: HttpData<Void>) {
                    liveManager.setRoomSeatState(roomId, micUserId)
                }
            })
    }

    /**
     * 收到主播连麦邀请，弹出连麦确认弹窗
     *
     * @param data 连麦邀请数据
     */
    override fun onLinkMicWaitAccept(data: LiveLinkMicBean) {
        LogUtils.verbose("主播邀请用户连麦 onInviteLinkMicEvent becomeBroadcast data=$data;mIsActive = $isActive; mRoomId=$roomId")

        // Invitations for another room, or arriving while the module is inactive, are ignored.
        if (roomId != data.channelName || !isActive) return

        // 弹出提示对话框，提示用户是否同意连麦
        mEvenWheatPop?.apply { if (isShowing) dismiss(false) }
        val evenWheatPop = EvenWheatBottomPop(activity, roomId)
        mEvenWheatPop = evenWheatPop
        evenWheatPop.setCallback(object : EvenWheatBottomPop.EvenWheatCallback {
            override fun onAccept() {
                // AgreeLinkMicCallback checks isActive again before it passes the acceptance to
                // liveManager.
                LiveApi.acceptUserMic(getOwner(), roomId, AgreeLinkMicCallback(this@RoomWindowModule, data))
                // Clearing the callback after an answer stops the pop from sending a second answer
                // through it.
                mEvenWheatPop?.setCallback(null)
            }

            override fun onReject(isTimeout: Boolean) {
                // isTimeout is passed along so that an automatic rejection shows no toast.
                LiveApi.denyUserMic(getOwner(), roomId, HangupLinkMicCallback(isTimeout, this@RoomWindowModule))
                mEvenWheatPop?.setCallback(null)
            }
        })
    }

    /**
     * 连麦被同意后更新本人的推流信息
     */
    override fun onLinkMicAgreed(data: LiveLinkMicBean, isAudio: Boolean) {
        if (roomId != data.channelName || !isActive) return
        LogUtils.verbose("onAgreeLinkMicEvent becomeBroadcast data=$data")

        val roomData = liveManager.getRoomData(roomId) ?: return
        // Only non-owners take over the pushed stream. The new token is stored on the user and the
        // room and given to setRtcToken before setRoomAudioState is called with the new stream id.
        if (!roomData.isOwner() && isActive) {
            roomData.meUser?.streamId = data.streamId
            roomData.meUser?.token = data.token
            roomData.roomToken = data.token
            roomWindowModuleListener?.onStart()
            liveManager.setRtcToken(roomId, data.token)
            LogUtils.verbose("onAgreeLinkMicEvent becomeBroadcast data=$data")
            liveManager.setRoomAudioState(roomId, data.streamId, isAudio)
        }
    }
    //--------主播端操作的回调-end----------

    override fun markPaused() {
        // Each lifecycle step runs the base class first and then forwards the same step to the
        // overlay.
        super.markPaused()
        mCoverFlowView?.onPause()
    }

    override fun markResumed() {
        super.markResumed()
        mCoverFlowView?.onResume()
    }

    override fun onStopped() {
        super.onStopped()
        mCoverFlowView?.onStop()
    }

    /**
     * setActiveFlag(false) turns every isActive-guarded callback into a no-op during teardown. The
     * listener is removed only after the views are destroyed.
     */
    override fun release() {
        super.release()
        LogUtils.verbose("onDestroy=========>")
        setActiveFlag(false)
        roomWindowModuleListener = null
        mAnchorSurfaceView?.onDestroy()
        mLiveVideoPlayer?.onDestroy()
        mCoverFlowView?.onDestroy()
        liveManager.removeListener(this)
    }

    /**
     * 加载/进入 直播间失败后调用，显示对应的错误图标或文字
     */
    fun loadLiveRoomDataError(errorCode:Int = -1, errorMsg: String? = null) {
        LogUtils.verbose("loadLiveRoomDataError errorCode=$errorCode; errorMsg=$errorMsg")
        // Owners keep the overlay hidden so their preview stays visible behind the error view.
        if (!liveManager.isRoomOwner(roomId)) {
            mCoverFlowView?.setOverlayVisible(true)
        }
        mCoverFlowView?.setErrorVisible(true)
        // A given errorMsg wins. Without one, the network-error string is used, and if that string
        // is null the old message stays.
        var set = false
        errorMsg?.let {
            mCoverFlowView?.setErrorMessage(errorMsg)
            set = true
        }
        if (!set) {
            getActivityString(R.string.chat_network_error)?.let {
                mCoverFlowView?.setErrorMessage(it)
            }
        }
    }

    override fun onRoomEntered(roomId: String) {
        if (this.roomId == roomId) {
            LogUtils.verbose("onLiveRoomEndEvent roomId=$roomId")
            // Clears the side window and the start flag, so the next onMicInvited can start
            // playback again.
            mAnchorSurfaceView?.reset()
            mStartPlayStreamFlag = false
            mCoverFlowView?.setStateVisible(false)
            mCoverFlowView?.setErrorVisible(false)
        }
    }

    override fun onSeatAssigned(roomId: String, seat: LiveRoomSeat) {
        if (this.roomId == roomId && isActive) {
            LogUtils.verbose("onLiveRoomStreamInactive seat=$seat; micId=${mAnchorSurfaceView?.anchorUid}")
            // Only the seat of the user shown in the side window removes it; seats of other users
            // are ignored.
            when (seat.userId) {
                mAnchorSurfaceView?.anchorUid -> removeAnchorWindow()
            }
        }
    }

    override fun onRoomClosed(roomId: String?) {
        if (this.roomId == roomId) {
            roomWindowModuleListener?.onReset()
        }
    }

    override fun onRoomDisconnected(roomId: String?) {
        if (this.roomId == roomId) {
            roomWindowModuleListener?.onStart()
        }
    }

    override fun onLocalStreamStateChanged(streamId: String, state: LocalStreamState) {
        // Only logs; no view changes for any state.
        if (state.state == 2)
            LogUtils.verbose("推流成功=========>streamId=$streamId; roomId=$roomId")
    }

    /**
     * 本地网络状态变化通知
     */
    override fun onNetworkChanged(isGood: Boolean) {
        // Nothing happens when the module is inactive or the room data is missing.
        if (isActive) {
            val liveRoom = liveManager.getRoomData(roomId) ?: return
            if (isGood) {
                mCoverFlowView?.setErrorVisible(false)
            } else {
                // An ended room keeps its own display; only a live room switches to the network
                // error.
                if (!liveRoom.isEndState()) {
                    loadLiveRoomDataError()
                }
                LogUtils.verbose("当前网络不可用====>${liveRoom.roomID}")
            }
        }
    }

    /**
     * 进行重新主动播放
     */
    fun restartPlayback() {
        // Forces a start even when inactive, but still does nothing if the start flag is set.
        startPlayback(true)
    }

    override fun onResult(micUserId: String?) {
        LogUtils.verbose("点击了连麦者窗口============>")
        // For the owner, the guest's mic counts as open unless it is DISABLE. Example: a guest who
        // muted themselves has CLOSE, so the owner's pop still shows the mic as open. The camera
        // is always passed as open.
        val isAnchor = liveManager.isRoomOwner(roomId)
        if (isAnchor) {
            val micState = liveManager.getSeatDeviceStatus(roomId, micUserId, true)
            LogUtils.verbose("主播点击了连麦者窗口===>micState=$micState")
            showOperatePop(true,micUserId,micState != DeviceStatus.DISABLE,true)
        } else {
            val liveRoom = liveManager.getRoomData(roomId) ?: return
            // For a non-owner, only seatRole ANCHOR gets the pop; a plain audience tap is only
            // logged.
            if (liveRoom.meUser?.seatRole == LiveRoomSeatRole.ANCHOR){
                LogUtils.verbose("连麦者自己击了连麦窗口===>")
                val anchorState =  liveManager.getSeatDeviceStatus(roomId, micUserId,false)
                val roomPublishing = liveManager.isRoomPublishing(roomId)
                val micOpen = if (!roomPublishing) DeviceStatus.OPEN else DeviceStatus.CLOSE
                val isMicOpen = micOpen == DeviceStatus.OPEN
                val anchorOpen = anchorState == DeviceStatus.OPEN
                showOperatePop(false,micUserId,isMicOpen,anchorOpen)
            } else{
                LogUtils.verbose("普通观众击了连麦窗口===>")
            }
        }
    }

    fun startPk(streamId: String?) {
        LogUtils.verbose("startPk ===>remoteStreamId=$streamId;isOwner = $isOwner")
        // PK mode is switched for everyone. Audiences also resume the room and show the given
        // stream in the main window, while a null streamId only switches the mode.
        mLiveVideoPlayer?.setPkMode(true, isOwner)
        if (!isOwner) {
            if (streamId != null) {
                liveManager.resumeRoom(roomId)
                val videoCanvas = liveManager.createRoomView(roomId, context, streamId, false)
                LogUtils.verbose("audiencePrepareVideoCanvas videoCanvas=$videoCanvas;streamId=$streamId")
                mLiveVideoPlayer?.showWindow(videoCanvas, streamId)
            }
        }
    }

    fun resetPlayback() {
        // For audiences, the overlay returns and a fresh view is built for the room's own stream.
        // The first frame-size event for it then hides the overlay again.
        if (!isOwner) {
            mCoverFlowView?.setOverlayVisible(true)
            val remoteStreamId = liveManager.getRoomData(roomId)?.streamId
            val videoCanvas = liveManager.createRoomView(roomId, context, remoteStreamId, false)
            LogUtils.verbose("audiencePrepareVideoCanvas videoCanvas=$videoCanvas;streamId=$remoteStreamId")
            mLiveVideoPlayer?.showWindow(videoCanvas, remoteStreamId)
        }
        mLiveVideoPlayer?.setPkMode(false, isOwner)
    }

    override fun onLinkMicClosed(roomId: String) {
        if (this.roomId == roomId) {
            // Treated as a network error. Owners keep the overlay hidden, the same as in
            // loadLiveRoomDataError.
            if (!isOwner) {
                mCoverFlowView?.setOverlayVisible(true)
            }
            mCoverFlowView?.setErrorVisible(true)
            mCoverFlowView?.setErrorMessage(context.getString(R.string.chat_network_error))
        }
    }

    /**
     * 本地推流网络质量
     *
     * @param streamId       流唯一标识
     * @param quality        本地用户当前网络质量
     */
    override fun onPublisherQualityUpdate(streamId: String, quality: Int) {
        if (isActive) {
            val liveRoom = liveManager.getRoomData(roomId) ?: return
            // Values of 3 and above count as bad. Example: quality 4 shows the bad-network text,
            // and quality 2 clears it.
            val netBad = quality >= 3
            // 主播本地网络质量
            if (liveRoom.isOwner() && liveRoom.streamId == streamId) {
                if (netBad) {
                    mCoverFlowView?.setErrorText(true, context.getString(R.string.live_network_bad))
                    LogUtils.verbose("当前主播推流质量差===>quality=$quality" )
                } else {
                    mCoverFlowView?.setErrorText(false)
                    LogUtils.verbose("当前主播推流质量正常===>quality=$quality")
                }
            }
        }
    }

    override fun onSeatSwapped(width: Int, height: Int) {
        LogUtils.verbose("onRoomPublisherVideoSizeChanged width=$width; height=$height;mIsActive=$isActive")
        // width and height are only logged. Owners just hide the overlay, and a non-owner in
        // seatRole ANCHOR gets the side window's preview state scheduled.
        if (isOwner) {
            mCoverFlowView?.setOverlayVisible(false)
        } else {
            val liveRoom = liveManager.getRoomData(roomId) ?: return
            if (liveRoom.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
                LogUtils.verbose("onRoomPublisherVideoSizeChanged showPreviewState====>")
                mAnchorSurfaceView?.schedulePreviewState()
            }
        }
    }

    override fun onAudioStateChanged(roomId: String, muted: Boolean) {
        if (this.roomId == roomId) {
            LogUtils.verbose("onLocalCameraStateChange mute=$muted")
            // The muted flag drives the side window's camera-off display.
            mAnchorSurfaceView?.showCameraState(muted)
        }
    }

    /**
     * 离开房间
     */
    override fun onVideoStateChanged(roomId: String, action: Boolean) {
        if (this.roomId == roomId) {
            // Full reset of this room's view: start flag cleared, PK mode off, side window
            // removed, and the overlay back to the plain cover with no error or state view.
            mStartPlayStreamFlag = false
            mLiveVideoPlayer?.setPkMode(false, isOwner)
            LogUtils.verbose("onLeaveRoomEvent roomId=$roomId ;destroyRoom=$action; mRoomId=${this.roomId}")
            removeAnchorWindow()
            mCoverFlowView?.apply {
                setOverlayVisible(true)
                setErrorVisible(false)
                setStateVisible(false)
            }
        }
    }

    override fun onSeatReleased(roomId: String, seat: LiveRoomSeat) {
        if (this.roomId == roomId) {
            LogUtils.verbose("onLiveRoomStreamActive seat=$seat; mIsActive=$isActive")
            // Decision: the owner always gets a window for the new seat. An audience member gets
            // one only for another user's seat. Seeing their own seat means a guest rejoined while
            // still on mic, so that mic is ended silently and no window is made. Any other role
            // returns.
            if (isActive) {
                if (liveManager.isRoomOwner(roomId)) {
                    LogUtils.verbose("收到新增流消息，当前用户是主播========>")
                } else {
                    val liveRoom = liveManager.getRoomData(roomId)
                    if (liveRoom?.meUser?.seatRole == LiveRoomSeatRole.AUDIENCE) {
                        if (liveRoom.meUser?.userId != seat.userId) {
                            LogUtils.verbose("收到新增流消息，当前用户是观众========>")
                            roomWindowModuleListener?.setVisibleState(true)
                        } else {
                            LogUtils.verbose("连麦观众异常退出，再次加入直播间，收到自己还在麦上========>")
                            liveRoom.roomID?.let {
                                LogUtils.verbose("调用挂断接口 结束连麦  seatRoomId=$it; seat.userId=${seat.userId}")
                                // The false flag turns off the request toast, since this cleanup
                                // was not started by the user.
                                requestEndLinkMic(it, seat.userId!!, false)
                            }
                            return
                        }
                    } else {
                        LogUtils.verbose("收到新增流消息，当前用户是连麦者 不处理========>")
                        return
                    }
                }
                createMicPreviewSurfaceView(seat)
            }
        }
    }

    override fun onMicInvited(roomId: String) {
        if (this.roomId == roomId) {
            LogUtils.verbose("LiveRoomFragment onJoinRoomSuccess roomId=$roomId ;isOwner=$isOwner; mRoomId=${this.roomId}; mActive=$isActive")
            // The error view is cleared only while the network is up. startPlayback still honours
            // isActive and the start flag.
            if (liveManager.isNetworkActive()) {
                mCoverFlowView?.setErrorVisible(false)
            }
            startPlayback()
        }
    }

    /**
     * 远端麦克风状态变化
     */
    override fun onDeviceStatusChanged(roomId: String?, streamId: String, deviceStatus: DeviceStatus) {
        if (this.roomId == roomId && isActive) {
            LogUtils.verbose("onRemoteMicStateChange== roomId=$roomId; streamId=$streamId;state=$deviceStatus")
            // The mute icon is updated only on the owner's side and only for the stream shown in
            // the side window.
            if (mAnchorSurfaceView?.roomId == streamId && liveManager.isRoomOwner(this.roomId)) {
                mAnchorSurfaceView?.setMuteMicVisible(deviceStatus != DeviceStatus.OPEN)
            }
        }
    }

    /**
     * 远端摄像头状态变化
     */
    override fun onDeviceStatusUpdated(roomId: String?, streamId: String, deviceStatus: DeviceStatus) {
        if (this.roomId == roomId && isActive) {
            LogUtils.verbose("onRemoteCameraStateChange== roomId=$roomId; streamId=$streamId;state=$deviceStatus")
            // Unlike the mic icon, the camera state updates for every viewer of the side window.
            if (mAnchorSurfaceView?.roomId == streamId) {
                mAnchorSurfaceView?.showCameraState(deviceStatus != DeviceStatus.OPEN)
            }
        }
    }


    override fun onStreamSizeChanged(
        streamId: String,
        width: Int,
        height: Int
    ) {
        LogUtils.verbose("onRoomPlayerVideoSizeChanged width=$width; height=$height; streamId=$streamId;mIsActive=$isActive")
        val liveRoom = liveManager.getRoomData(roomId)
        // The main stream is the room's stream id or the one tagged on the main window, for
        // example during PK. Its size event hides every cover layer, even when the module is
        // inactive.
        if (liveRoom?.streamId == streamId || mLiveVideoPlayer?.tag == streamId) {
            mCoverFlowView?.apply {
                setOverlayVisible(false)
                setStateVisible(false)
                setErrorVisible(false)
            }
            return
        }
        // Side-window frames are handled only while active. The owner and audiences schedule the
        // preview state, and any other role returns here.
        if (isActive) {
            val liveRoom = liveManager.getRoomData(this.roomId) ?: return
            if (mAnchorSurfaceView?.roomId == streamId) {
                if (liveRoom.isOwner()) {
                    LogUtils.verbose("主播拉取连麦者流成功 隐藏封面====> streamId=$streamId")
                } else {
                    if (liveRoom.meUser?.seatRole == LiveRoomSeatRole.AUDIENCE) {
                        LogUtils.verbose("观众收到拉流画面数据====> streamId=$streamId;")
                    } else {
                        return
                    }
                }
                mAnchorSurfaceView?.schedulePreviewState()
            }
        }
    }

    override fun onMuteChanged(roomId: String, action: Boolean) {
        super.onMuteChanged(roomId, action)
        if (this.roomId == roomId && isActive) {
            LogUtils.verbose("onUserLinkMicState roomId=$roomId;mRoomId=${this.roomId}; state=$action")
            // true shows the user's own preview in the side window; false tells the listener to
            // reset and clears the side window.
            if (action) {
                showPreviewSurfaceView()
            } else {
                roomWindowModuleListener?.onReset()
                LogUtils.info("连麦失败=======>")
                mAnchorSurfaceView?.reset()
            }
        }
    }

    override fun onLinkMicStateChanged(roomId: String?, streamId: String, abnormal: Boolean) {
        if (null == roomId || roomId != this.roomId) {
            return
        }
        val liveRoom = liveManager.getRoomData(this.roomId) ?: return
        // For the main stream, abnormal brings back the overlay and state view, and recovery hides
        // them. Side-window streams are only logged.
        if (liveRoom.streamId == streamId) {
            if (abnormal) {
                mCoverFlowView?.setStateVisible(true)
                mCoverFlowView?.setOverlayVisible(true)
                LogUtils.verbose("当前拉取主播流质量差===>")
            } else {
                mCoverFlowView?.apply {
                    setOverlayVisible(false)
                    setStateVisible(false)
                }
                LogUtils.verbose("当前拉取主播流质量正常===>")
            }
        } else {
            if (mAnchorSurfaceView?.roomId == streamId) {
                LogUtils.verbose("连麦者窗口 流异常=========>")
            }
        }
    }

    /**
     * 加入房间失败，显示错误码
     */
    override fun onSeatCountChanged(roomId: String, reason: Int) {
        LogUtils.verbose("joinRoomFail== roomId=$roomId; code=$reason")
        if (this.roomId == roomId) {
            // reason is shown as the error code, and owners keep the overlay hidden.
            if (!isOwner) {
                mCoverFlowView?.setOverlayVisible(true)
            }
            mCoverFlowView?.setErrorVisible(true)
            mCoverFlowView?.setErrorCode(reason)
        }
    }

    override fun onRemoteStreamsRemoved(roomId: String, streamData: List<ZegoStreamData>) {
        super.onRemoteStreamsRemoved(roomId, streamData)
        if (this.roomId == roomId) {
            // For audiences, the state view is hidden when the removed batch holds the room's own
            // stream.
            for (userSeat in streamData) {
                if (userSeat.streamID == liveManager.getRoomData(this.roomId)?.streamId) {
                    if (!isOwner) {
                        mCoverFlowView?.setStateVisible(false)
                    }
                }
            }
        }
    }


    override fun onRemoteStreamStateChanged(streamId: String, state: RemoteStreamState) {
        val liveRoom = liveManager.getRoomData(roomId) ?: return
        if (liveRoom.streamId == streamId) {
            LogUtils.verbose("主播画面状态  state=$state")
            if (liveManager.getRoomState(roomId) == LiveRoomState.JOINED) {
                when (state.state) {
                    1 -> {

                    }
                    2 -> {

                    }
                    3 -> {

                    }
                    4 -> {

                    }
                }
            }
        }
    }

    override fun onRemoteStreamsAdded(roomId: String, streamData: List<ZegoStreamData>) {
        if (this.roomId == roomId) {
            for (seat in streamData) {
                // For audiences, the cover and state view return when the added batch holds the
                // room's own stream, except while the room is in PK.
                if (seat.streamID == liveManager.getRoomData(this.roomId)?.streamId) {
                    if (!isOwner) {
                        LogUtils.verbose("onRoomStreamLeave===>")
                        val liveRoom = liveManager.getRoomData(this.roomId)
                        if (liveRoom != null && !liveRoom.isInPk) {
                            mCoverFlowView?.apply {
                                setOverlayVisible(true)
                                setStateVisible(true)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onUserKicked(roomId: String) {
        if (this.roomId == roomId) {
            // Clears the side window; audiences also get the cover back over the main window.
            mAnchorSurfaceView?.reset()
            if (!isOwner) {
                mCoverFlowView?.setOverlayVisible(true)
            }
        }
    }

    override fun onPkEnded(roomId: String) {
        if (this.roomId == roomId && isActive) {
            LogUtils.verbose("onUserLinkMicConnecting roomId=$roomId;mRoomId=${this.roomId} ")
            val liveRoom = liveManager.getRoomData(this.roomId) ?: return
            LogUtils.verbose("onUserLinkMicConnecting it.isActive=${liveRoom.isActive}")
            // The side window is set up with the current user's own profile and stream only while
            // the room data is active.
            if (liveRoom.isActive) {
                mAnchorSurfaceView?.setupAnchorWindow()
                mAnchorSurfaceView?.showNormalState(
                    liveRoom.meUser?.avatar,
                    liveRoom.meUser?.userName,
                    liveRoom.meUser?.userId,
                    liveRoom.meUser?.streamId
                )
            }
        }
    }

    private fun removeAnchorWindow() {
        // 释放连麦画面
        LogUtils.verbose("removeAnchorWindow ${mAnchorSurfaceView?.isInitialized}")
        mAnchorSurfaceView?.apply {
            // A window that was never set up is left alone, so the listener hears false only for a
            // window that was really shown.
            if (isInitialized) {
                roomWindowModuleListener?.setVisibleState(false)
                reset()
            }
        }
    }
}
