/*
 * Enters live rooms and manages a local broadcast preview. fetchRoomInfo posts an enter request
 * and returns a LiveData at once. EnterRoomCallback drops replies that are no longer the newest,
 * publishes the reply and passes it to updateRoomState. updateRoomState fills a fresh LiveRoomData
 * through RoomDataMapper.fillRoomData, then joins through LiveManager and navigates or brings
 * LiveRoomActivity forward. The methods share three mutable fields: requestSeq orders the enter
 * requests, isPreviewLive is set by setMuted and cleared by leaveRoom, and entryEnabled is set by
 * setEntryEnabled and reset by startLive.
 */
package com.fenvanor.live.services

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.chat.R
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.common.bean.LiveRoomUser
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.router.services.ILiveRoomService
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.R as LiveR
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.dialog.gift.LiveDialogs
import com.fenvanor.live.ui.LiveRoomActivity
import com.fenvanor.zego.ZegoRtcEngine
import java.util.HashMap

/**
 * ARouter resolves this implementation by the path given here.
 */
@Route(path = "/live_service/live", name = "直播")
class LiveRoomServiceImpl : ILiveRoomService {

    /**
     * The companion is named, so the helpers can be called as RoomDataMapper.fillRoomData, as
     * updateRoomState does.
     */
    companion object RoomDataMapper {
        /**
         * Only a negative status changes the state: -2 gives BAD, any other negative such as -1
         * gives END, and 0 or any positive value returns currState unchanged.
         */
        fun resolveRoomState(dataResp: LiveDataResp, currState: LiveRoomState): LiveRoomState {
            val code = dataResp.status
            return if (code < 0) {
                if (code == -2) LiveRoomState.BAD else LiveRoomState.END
            } else {
                currState
            }
        }

        /**
         * Copies the enter reply into dataExt and builds the owner and local users. It returns
         * false when nobody is logged in, and dataExt is then left partly filled.
         */
        fun fillRoomData(
            dataExt: LiveRoomData,
            dataResp: LiveDataResp,
            setOwnerInfo: Boolean
        ): Boolean {
            dataExt.sysBlack = dataResp.sysBlack
            dataExt.chatRoomId = dataResp.chatRoomId
            dataExt.roomToken = dataResp.token
            dataExt.roomID = dataResp.channelName
            if (setOwnerInfo) {
                // Duration is copied only on the owner path; viewers keep the LiveRoomData
                // default.
                dataExt.duration = dataResp.duration
            }
            // 将joinDelay字段也传到对应房间
            dataExt.joinDelay = dataResp.joinDelay
            dataExt.canBan = dataResp.canBan
            dataExt.canMute = dataResp.canMute
            dataExt.dataParamsInit = true
            // dataParamsInit stays true only for status exactly 1. For example, status 0 clears it
            // and keeps the current state, while status -2 clears it and sets BAD. updateRoomState
            // joins only when the flag is true.
            if (dataResp.status != 1) {
                dataExt.dataParamsInit = false
                dataExt.liveRoomState = resolveRoomState(dataResp, dataExt.liveRoomState)
            }

            // The owner user is always built with the stream ID and the BROADCAST role, so
            // ownerUser is set even when ownerInfo is null.
            val ownerUser = LiveRoomUser()
            ownerUser.streamId = dataResp.streamId
            ownerUser.seatRole = LiveRoomSeatRole.BROADCAST

            dataResp.ownerInfo?.let { ownerInfo ->
                ownerUser.avatar = ownerInfo.avatar
                ownerUser.userId = ownerInfo.userId
                ownerUser.userName = ownerInfo.nickname
                dataExt.diamond = ownerInfo.coin
                dataExt.hot = dataResp.ownerInfo.hot
                dataExt.isFollowedOwner = dataResp.ownerInfo.isFollowed
            }
            dataExt.ownerUser = ownerUser
            // 1 marks the owner path and 3 the viewer path; leaveRoom also uses 1 for its preview
            // data.
            dataExt.userRole = if (setOwnerInfo) 1 else 3
            dataExt.streamId = dataResp.streamId
            dataExt.liveId = dataResp.liveId

            val userInfo = AppRouter.getLoginService().userInfo
            if (userInfo != null) {
                val meUser = LiveRoomUser()
                meUser.userId = userInfo.id
                meUser.userName = userInfo.nickname
                meUser.sex = userInfo.gender
                meUser.avatar = userInfo.avatar
                // The RTC uid from the reply belongs to the local user in both roles.
                meUser.agoraUid = dataResp.rtcUid
                meUser.seatRole = if (setOwnerInfo) LiveRoomSeatRole.BROADCAST else LiveRoomSeatRole.AUDIENCE
                dataExt.meUser = meUser
                // 如果是主播的话，自己就是广播者
                if (setOwnerInfo) {
                    // On the owner path the login profile overwrites any owner fields taken from
                    // ownerInfo, so the broadcaster is always the local user.
                    ownerUser.agoraUid = dataResp.rtcUid
                    ownerUser.avatar = userInfo.avatar
                    ownerUser.userId = userInfo.id
                    ownerUser.userName = userInfo.nickname
                    ownerUser.sex = userInfo.gender
                }
                return true
            } else {
                // With no logged-in user, login is requested and false stops updateRoomState
                // before it joins or navigates.
                AppRouter.getLoginService().requireLogin()
                return false
            }
        }
    }

    /**
     * seq is the value of requestSeq when this request was sent, so later replies can be matched
     * against it.
     */
    private class EnterRoomCallback
    internal constructor(
        private val seq: Int,
        private val impl: LiveRoomServiceImpl,
        private val liveData: SingleLiveData<LiveDataResp>
    ) : HttpCallback<HttpData<LiveDataResp>> {
        override fun onSucceed(data: HttpData<LiveDataResp>?) {
            // Only the latest request may update the room
            if (seq == impl.requestSeq && impl.isInRoom() && !impl.isPreviewing()) {
                // The payload is pushed to liveData before updateRoomState, so observers get the
                // reply before any join or navigation starts. Note that impl.isInRoom() in the
                // check above shows its dialog whenever it returns false.
                if (data?.isRequestSucceed == true) {
                    data.data?.let { newData ->
                        liveData.setValue(newData)
                        impl.updateRoomState(newData, false)
                    }
                }
            }
        }

        override fun onResult(code: Int, message: String?, data: HttpData<LiveDataResp>?) {
            // TextUtils.equals accepts a null status, so a missing body simply shows no toast;
            // every result is logged.
            if (TextUtils.equals(data?.status, "live_user_kick")) {
                ToastUtils.showToast(BaseApplication.getInstance().getString(LiveR.string.live_force_exit))
            }
            LogUtils.verbose("code=$code; msg=$message")
        }
    }

    /**
     * requestSeq is incremented for each enter request sent; replies carrying an older value are
     * ignored.
     */
    private var requestSeq = 0
    /**
     * isPreviewLive is true between setMuted(false) and the next setMuted(true) or leaveRoom.
     */
    private var isPreviewLive = false

    // 标记开始直播预览预载
    fun isPreviewing(): Boolean {
        return isPreviewLive
    }

    override fun init(context: Context) {
    }
    
    /**
     * Opens the /live/main route with fixed preview data (room "LivePreview", role 1, preview
     * mode) and then clears isPreviewLive.
     */
    override fun leaveRoom() {
        val dataExt = LiveRoomData()
        dataExt.roomID = "LivePreview"
        dataExt.userRole = 1
        dataExt.startBroadcastPreviewMode = true
        navigateToRoom(dataExt)
        isPreviewLive = false
        LogUtils.verbose("startLivePreview ===>=")
    }

    /**
     * Returns true only when the call service reports idle. Otherwise every call shows a dialog
     * whose action opens the call screen by class name, and it returns false.
     */
    override fun isInRoom(): Boolean {
        val service = AppRouter.getCallService()
        if (service.isIdleState(false)) {
            return true
        } else {
            LogUtils.verbose("checkIsCanBroadcast false=========>")
            LiveDialogs.showCommonIconDialog(BaseApplication.getInstance().getString(R.string.chat_end_live_tips)) {
                val appContext = BaseApplication.getInstance()
                val intent = Intent()
                try {
                    intent.setClassName(appContext.packageName, "com.fenvanor.call.CallActivity")
                    // A new-task flag is required because the activity is started from the
                    // application context, not from an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    appContext.startActivity(intent)
                } catch (_: Exception) {
                }
            }
        }
        return false
    }

    private fun navigateToRoom(dataExt: LiveRoomData) {
        // The data goes under "live_room_data", the same extra key that updateRoomState uses for
        // LiveRoomActivity.
        ARouter.getInstance().build("/live/main").withParcelable("live_room_data", dataExt).navigation()
    }

    override fun isLiveOpen(): Boolean {
        return LiveManager.getInstance().hasActiveRooms()
    }

    override fun isLiveStarted(): Boolean {
        return LiveManager.getInstance().isAnchorInAnyRoom()
    }

    override fun setMuted(muted: Boolean) {
        // The argument is inverted: muted=false turns the preview on.
        val isPreview = !muted
        // The method acts only when the state changes, so repeated calls with the same value do
        // nothing.
        if (isPreviewLive != isPreview) {
            isPreviewLive = isPreview
            LogUtils.verbose("startLivePreviewPreload ===>$isPreview")
            if (muted) {
                ZegoRtcEngine.getInstance().zegoRtcWorker?.stopCamera()
            } else {
                LiveManager.getInstance().createRtcEngine()
                ZegoRtcEngine.getInstance().zegoRtcWorker?.setVideoConfig(false)
                ZegoRtcEngine.getInstance().zegoRtcWorker?.userCameraFacingFront()
                // The flag is already set at this point, even if CAMERA or RECORD_AUDIO is denied.
                // In that case the engine is configured but the camera does not start, and the
                // preview starts only when startCamera returns true.
                if (XXPermissions.isGranted(BaseApplication.getInstance(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    if (ZegoRtcEngine.getInstance().zegoRtcWorker?.startCamera() == true) {
                        ZegoRtcEngine.getInstance().zegoRtcWorker?.startPreview()
                    }
                }
            }
        }
    }

    /**
     * The returned LiveData stays empty unless the call service is idle, no preview is running and
     * the anchor is not already live. In the last case a toast is shown instead.
     */
    override fun fetchRoomInfo(channelName: String, source: Int): LiveData<LiveDataResp> {
        val liveData = SingleLiveData<LiveDataResp>()
        LogUtils.verbose("jumpToLiveRoom isStartLivePreview = $isPreviewLive")

        if (isInRoom() && !isPreviewLive) {
            if (isLiveStarted()) {
                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.chat_live))
                return liveData
            } else {
                // The counter is incremented before the callback captures it, so this request
                // becomes the newest and any replies still in flight are ignored.
                requestSeq++
                val params: MutableMap<String, Any> = HashMap()
                params["channelName"] = channelName
                params["source"] = source
                val request = RequestBuilder
                    .ofApi("/im/live/enter")
                    .setParams(params)
                HttpDispatcher.requestByKeyTwoFlagsGroup(
                    ApplicationLifecycle(),
                    request,
                    true,
                    true,
                    EnterRoomCallback(requestSeq, this, liveData)
                )
            }
        }
        return liveData
    }

    override fun logout() {
        LiveManager.getInstance().leaveAllRooms()
    }

    /**
     * The go-live entry starts enabled; setEntryEnabled can turn it off, and startLive turns it on
     * again.
     */
    private var entryEnabled = true

    override fun canStartLive(): Boolean {
        return entryEnabled
    }

    override fun setEntryEnabled(enabled: Boolean) {
        entryEnabled = enabled
    }

    override fun startLive() {
        ARouter.getInstance().build("/live/preview").navigation()
        // the start is done: the home tab's go-live entry (turned off while the start was pending) is open again
        entryEnabled = true
    }

    /**
     * The data is rebuilt from the reply on every call; nothing from an earlier LiveRoomData is
     * reused.
     */
    override fun updateRoomState(dataResp: LiveDataResp, setOwnerInfo: Boolean) {
        val dataExt = LiveRoomData()
        if (!RoomDataMapper.fillRoomData(dataExt, dataResp, setOwnerInfo)) {
            return
        }
        // When a room is already open, the activity is brought forward instead of navigating
        // through the route.
        if (isLiveOpen()) {
            LogUtils.verbose("当前用户在直播间内===>")
            val appContext = BaseApplication.getInstance()
            val intent = Intent(appContext, LiveRoomActivity::class.java)
            // The lookup key is the channelName from the reply, which fillRoomData stored as
            // roomID.
            val data = LiveManager.getInstance().getRoomData(dataExt.roomID)
            if (data == null) {
                // For a room LiveManager does not know, the join is skipped when the status was
                // not 1 or the state has ended, but the activity still opens with the full data.
                if (dataExt.dataParamsInit && !dataExt.isEndState()) {
                    LogUtils.verbose("当前用户在直播间内 joinRoom===>")
                    LiveManager.getInstance().joinRoom(dataExt)
                }
                LogUtils.verbose("当前用户在直播间内 加载到新的直播间===>")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("live_room_data", dataExt)
                appContext.startActivity(intent)
                return
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // An active room is brought forward with no extras; an inactive one also gets its
                // channel name.
                if (data.isActive) {
                    LogUtils.verbose("当前用户在直播间内 当前直播间在前台===>")
                } else {
                    LogUtils.verbose("当前用户在直播间内 当前直播间没有前台===>")
                    intent.putExtra("channel_name", dataExt.roomID)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                appContext.startActivity(intent)
                return
            }
        } else {
            // With no room open, for example status 1 in a running state, the room is joined and
            // then navigated to. With status -1 the join is skipped and navigation still happens,
            // carrying the END state.
            if (dataExt.dataParamsInit && !dataExt.isEndState()) {
                LiveManager.getInstance().joinRoom(dataExt)
            }
            navigateToRoom(dataExt)
        }
    }
}
