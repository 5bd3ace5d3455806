/*
 * Tells the server that a user is entering a live room and copies the server's room details onto
 * the caller's LiveRoomData. Each step is reported through the shared checkResult.
 * syncLiveRoomData is the guarded path: the syncing flag allows one request at a time, and
 * destroyed, set in onCleared, stops new requests and drops late successes. notifyUserEnter sends
 * the same enter request without that guard. Both paths fill the room through applyRoomData and
 * report a LiveRoomCheckState to the same observers.
 */
package com.fenvanor.live.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.http.RequestBuilder
import app.http.RequestCanceller
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.common.bean.DeviceStatus
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveSource
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.bean.LiveRoomCheckData
import com.fenvanor.live.bean.LiveRoomCheckState
import com.fenvanor.live.services.LiveRoomServiceImpl

class SingleRoomViewModel : ViewModel() {
    /**
     * One LiveData carries every result of both request paths; syncLiveRoomData returns this same
     * instance on each call.
     */
    val checkResult = SingleLiveData<LiveRoomCheckData>()
    /**
     * True while a sync request is open; cleared by the sync callbacks, by resetSyncing and by
     * onCleared.
     */
    private var syncing = false
    private var destroyed = false

    private fun buildEnterParams(data: LiveRoomData, preloaded: Boolean): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params["channelName"] = data.roomID
        // A preloaded room is reported with source PRELOAD and any other with LIST_SLIDE;
        // notifyUserEnter always passes false.
        val liveSource = if (preloaded) {
            LiveSource.PRELOAD
        } else {
            LiveSource.LIST_SLIDE
        }
        params["source"] = liveSource.keyVal
        return params
    }

    /**
     * The nullable chatRoomId, channelName and token overwrite the room only when present. Other
     * fields, such as streamId and canMute, are copied even when null. joinDelay keeps the room's
     * own value when preloaded.
     */
    internal fun applyRoomData(data: LiveRoomData, parseData: LiveDataResp, preloaded: Boolean = false) {
        LogUtils.verbose("parseData dataResp=$parseData")
        data.sysBlack = parseData.sysBlack
        parseData.chatRoomId?.let{ data.chatRoomId = it }
        parseData.channelName?.let{ data.roomID = it }
        data.liveRoomState =
            LiveRoomServiceImpl.RoomDataMapper.resolveRoomState(parseData, data.liveRoomState)
        data.canMute = parseData.canMute
        data.canBan = parseData.canBan
        if (!preloaded) {
            data.joinDelay = parseData.joinDelay
        }
        parseData.token?.let { data.roomToken = it }
        data.streamId = parseData.streamId
        data.meUser?.agoraUid = parseData.rtcUid
        // Owner fields are applied only when ownerInfo is present. With no ownerUser on the room,
        // the user fields are skipped, but diamond, hot and follow state are still set.
        parseData.ownerInfo?.let { owner ->
            data.ownerUser?.cameraState = DeviceStatus.getDeviceStatus(owner.cameraStatus)
            data.ownerUser?.micState = DeviceStatus.getDeviceStatus(owner.micStatus)
            data.ownerUser?.avatar =(owner.avatar)
            data.ownerUser?.userId = owner.userId
            data.ownerUser?.userName = owner.nickname
            data.ownerUser?.streamId = parseData.streamId
            data.diamond = owner.coin
            data.hot = owner.hot
            data.isFollowedOwner = owner.isFollowed
        }
    }

    fun notifyUserEnter(enterRoomData: LiveRoomData) {
        LogUtils.verbose("notifyServerUserEnter=======>;$enterRoomData")
        val notifyReq = RequestCanceller.bindOwnerHandle(ApplicationLifecycle())
            .api(
                RequestBuilder.ofApi("/im/live/enter")
                    .setParams(buildEnterParams(enterRoomData, false))
            )
        notifyReq
            .showLoading(false)
            .useCache(false)
            .request(NotifyCallback(enterRoomData, this),  false)
    }

    internal class NotifyCallback(
        private val enterRoomData: LiveRoomData,
        private val parent: SingleRoomViewModel
    ) : HttpCallback<HttpData<LiveDataResp>?> {
        override fun onSucceed(result: HttpData<LiveDataResp>?) {
            // A reply with no body or no data emits nothing at all.
            val dataResp = result?.data ?: return
            // Data for another channel is not applied, yet success is still reported below.
            if (enterRoomData.roomID == dataResp.channelName) {
                parent.applyRoomData(enterRoomData, dataResp, false)
            }
            val checkResult = LiveRoomCheckData()
            checkResult.state = LiveRoomCheckState.NOTIFY_SERVER_SUCCESS
            parent.checkResult.setValue(checkResult)
        }

        override fun onFail(errorCode: Int, message: String?) {
            val checkResult = LiveRoomCheckData()
            checkResult.state = LiveRoomCheckState.NOTIFY_SERVER_FAIL
            parent.checkResult.setValue(checkResult)
        }
    }

    /**
     * Lets a caller clear the guard without waiting for a reply, after which the next sync sends a
     * new request.
     */
    fun resetSyncing() {
        this.syncing = false
    }

    fun syncLiveRoomData(requestRoom: LiveRoomData, preloaded: Boolean): LiveData<LiveRoomCheckData> {
        val checkResult : LiveRoomCheckData = LiveRoomCheckData();
        // A call made while busy or after onCleared sends no request and emits CHECKING at once.
        if (this.syncing || this.destroyed) {
            checkResult.state = LiveRoomCheckState.CHECKING
            this.checkResult.setValue(checkResult)
        } else {
            this.syncing = true
            LogUtils.verbose("syncLiveRoomData=======>$preloaded;$requestRoom")
            val enterReq =
                RequestBuilder.ofApi("/im/live/enter")
                    .setParams(buildEnterParams(requestRoom, preloaded))
            RequestCanceller.bindOwnerHandle(ApplicationLifecycle())
                .api(enterReq)
                .showLoading(false)
                .useCache(false)
                .request(object : HttpCallback<HttpData<LiveDataResp>?> {
                    override fun onSucceed(result: HttpData<LiveDataResp>?) {
                        // Only the success path checks destroyed; onFail and onResult still emit
                        // after onCleared.
                        if (destroyed) {
                            return
                        }

                        // Success path
                        if (result?.isRequestSucceed() == true
                            && result.data != null
                            && result.data!!.channelName == requestRoom.roomID) {
                            // Reached only when the request succeeded with data for the channel
                            // that was asked for. Otherwise, e.g. asking for room A and getting
                            // channel B, onFail receives the reply's status text.
                            applyRoomData(requestRoom, result.data!!, preloaded)
                            // applyRoomData has already updated the room at this point, so a
                            // missing token reports FAIL with the room data already changed.
                            if (requestRoom.roomToken == null) {
                                onFail(-1, "Token exception")
                                return
                            }
                        } else {
                            onFail(-1, result?.status)
                            return
                        }
                        syncing = false
                        checkResult.state = LiveRoomCheckState.SUCCESS
                        this@SingleRoomViewModel.checkResult.setValue(checkResult)
                    }

                    override fun onFail(errorCode: Int, message: String?) {
                        syncing = false
                        checkResult.state = LiveRoomCheckState.FAIL
                        checkResult.errorCode = errorCode
                        checkResult.errorMsg = message
                        this@SingleRoomViewModel.checkResult.setValue(checkResult)
                    }

                    // Reports FAIL with the given code; when a reply is present, its status text
                    // replaces msg as the error message.
                    override fun onResult(code: Int, msg: String?, result: HttpData<LiveDataResp>?) {
                        syncing = false
                        LogUtils.verbose("code=$code; msg=$msg;result=$result")
                        checkResult.errorMsg = msg
                        if (result != null) {
                            checkResult.errorMsg = result.status
                        }
                        checkResult.state = LiveRoomCheckState.FAIL
                        checkResult.errorCode = code
                        this@SingleRoomViewModel.checkResult.setValue(checkResult)
                    }
                }, false)
        }
        return this.checkResult
    }

    override fun onCleared() {
        super.onCleared()
        destroyed = true
        syncing = false
    }
}
