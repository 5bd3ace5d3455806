/*
 * Runs one live room for the current user, either as the room's owner or as a viewer who may join
 * a seat as co-host. It does this by turning RTC engine callbacks, chat-room callbacks and
 * seat-sync callbacks into LiveRoomData updates and LiveManager notifications. Joining runs from
 * joinLiveRoom, through the RTC login success callback and leaveRoom (which marks the room
 * selected, replays the seats and joins the chat room), to the chat join result, which sends the
 * enter message and refreshes the seats. closeLive takes the same pieces down. Server events carry
 * a stateSeq, which is checked against roomData.stateSeq and against a per-type entry in
 * roomData.eventSeq, so stale signals are dropped. Expired or refused tokens are fetched again
 * over HTTP and handed back to the RTC worker.
 */
package com.fenvanor.live.business

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.fenvanor.agora.channel.RtcEventCallback
import com.fenvanor.agora.event.RtcEventListener
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.call.business.chatroom.ChatRoomHandler
import com.fenvanor.call.business.chatroom.ChatRoomListener
import com.fenvanor.call.business.chatroom.ChatRoomMessageListener
import com.fenvanor.common.bean.DeviceStatus
import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomEventType
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.bean.LiveRoomSeat
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.common.bean.LiveRoomTimelyMsg
import com.fenvanor.common.bean.MicUserBean
import com.fenvanor.common.bean.chat.bean.TokenData
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.bean.QualityState
import com.fenvanor.live.bean.StreamExtraBean
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.zego.ZegoRtcEngine
import com.fenvanor.zego.ZegoRtcWorker
import com.fenvanor.zego.data.LocalStreamState
import com.fenvanor.zego.data.RemoteStreamState
import com.fenvanor.zego.data.ZegoStreamData
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * Almost every callback first checks roomData.roomID or roomData.chatRoomId against the event's
 * id. The engine and the chat handler can deliver events that belong to other rooms.
 */
class LiveRoomPresenter(private val roomData: LiveRoomData) : LiveRoomControl, RtcEventCallback, ChatRoomListener, ChatRoomMessageListener,
    RoomSeatListener {
    /**
     * Assigned only while it is still 0, so it keeps the first non-zero network time read by
     * refreshNetworkTime. getElapsedTime measures from this value.
     */
    private var startNetworkTime = 0L
    private var lastNetworkTime = 0L
    /**
     * Created on first use by joinChatRoom and dropped by closeLive. Its isJoinedSuccess flag is
     * what isLinkMicActive reports.
     */
    private var chatRoomHandler: ChatRoomHandler? = null
    /**
     * Set once the local publisher reports a video size. prepareVideoCanvas only reports the local
     * dimensions to the manager after this.
     */
    private var localVideoReady = false
    /**
     * The 30-second co-host publish countdown. It is held so that a publish result, or
     * stopAllStreams, can dispose it before it completes.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Cleared by becomeBroadcast and set by the first success or failure report for our own
     * stream. As a result, only one of requestStartMic or resetBroadcast runs per publish attempt.
     */
    private var publishRetrying = false
    /**
     * Starts true because init registers rtcEventHandler. closeLive with logoutRtc clears it, so
     * createSeatHandler knows to register again.
     */
    private var rtcHandlerRegistered = true

    // 是否是从邀请连麦上麦，用于上报
    private var fromInvite: Boolean = false
    /**
     * Created by createSeatHandler when joining and destroyed on a logout close. Every seat,
     * mic-list and PK list update goes through it.
     */
    private var seatHandler: LiveRoomMicSync? = null
    /**
     * Set by leaveRoom and reset by closeLive. It gates the enter-room chat message and the
     * delayed server join notice.
     */
    private var liveRoomSelected = false
    /**
     * Makes onUserEnterLiveRoom call onRtcConnected once per join cycle. closeLive resets it.
     */
    private var audienceJoinNotified = false
    /**
     * Makes sure the enter-room chat message is sent at most once until closeLive resets it.
     */
    private var enterRoomSent = false
    /**
     * Allows one token refetch after a login failure with an expired-token code. It is reset only
     * by a closeLive that also logs out of RTC.
     */
    private var retryLogin = false
    private val videoSizes = HashMap<String, Pair<Int, Int>>() //视频画面流
    private val qualityStates = HashMap<String, QualityState>(3) //是否存在异常画面

    // 延时通知的版本号，旧的延时任务据此失效
    private var notifyFlag = 1
    /**
     * Engine event listener for this presenter. It is registered in init, unregistered by
     * closeLive(logoutRtc = true) and registered again by createSeatHandler on the next join.
     */
    private val rtcEventHandler: RtcEventListener = object : RtcEventListener {

        // Flags a pulled stream of this room as frozen or recovered. It is skipped entirely while
        // the manager reports no network, and streams not found by isStreamOfRoom are ignored.
        override fun onPlayerQualityUpdate(streamId: String, state: Int, videoBitrate: Double, videoRecvSize: Double) {
            if (manager.isNetworkActive()) {
                // A state of 4 or higher with no received video bytes is reported as abnormal at
                // once. A high state that still has data changes nothing and does not touch the
                // tracked size.
                val abnormal = state >= 4
                if (isStreamOfRoom(streamId)) {
                    if (abnormal) {
                        if (videoRecvSize <= 0.0) {
                            manager.notifyRoomSeatOn(roomData.roomID, streamId, true)
                            LogUtils.verbose("当前拉取主播流画面异常 没有视频数据===>$streamId")
                        }
                        return
                    }
                    // The first normal-state sample only records the received size, with count 0.
                    // For example, sizes 100, 100, 100 give count 0, then 1, then 2, and the
                    // abnormal notice fires on the third sample.
                    val qualityState = qualityStates[streamId]
                    if (qualityState == null) {
                        qualityStates[streamId] = QualityState(videoRecvSize, 0)
                        return
                    }
                    // The notice fires only when count equals exactly 2. Later repeats of the same
                    // size push the count to 3, 4 and so on without sending the notice again.
                    if (qualityState.recVideoSize == videoRecvSize) {
                        qualityState.count++
                        if (qualityState.count == 2) {
                            manager.notifyRoomSeatOn(roomData.roomID, streamId, true)
                            LogUtils.verbose("当前拉取主播流画面异常===>$streamId")
                        }
                    } else {
                        qualityState.recVideoSize = videoRecvSize
                        // A changed size while count is 1 means the stream was already counted as
                        // normal, so nothing is sent. From any other count, the count resets to 1
                        // and a recovery notice goes out; for example, 100, 100, 100, 150 sends
                        // abnormal and then normal.
                        if (qualityState.count == 1) {
                            return
                        }
                        qualityState.count = 1
                        // 恢复正常
                        manager.notifyRoomSeatOn(roomData.roomID, streamId, false)
                        LogUtils.verbose("当前拉取主播流画面正常===>$streamId")
                    }
                }
            }
        }

        override fun onPlayerStateUpdate(streamId: String, state: RemoteStreamState) {
        }

        // Caches the last size of each remote stream, so prepareVideoCanvas can replay it for a
        // view created later. onRtcUserOffline drops the entry.
        override fun onPlayerVideoSizeChanged(streamID: String, width: Int, height: Int) {
            videoSizes[streamID] = Pair(width, height)
        }

        // Two cases are handled. Publish results for a co-host's own stream are handled first;
        // code 1003072 on either the owner stream or our co-host stream falls through to the else
        // branch and triggers a token refetch with republish.
        override fun onPublisherStateUpdate(streamId: String, state: LocalStreamState) {
            LogUtils.verbose("onPublisherStateUpdate streamId=$streamId ;state=$state")
            if (roomData.meUser?.streamId == streamId && !roomData.isOwner() && roomData.isActive && state.errorCode != 1003072) {
                if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
                    LogUtils.verbose("onPublisherStateUpdate  观众连麦 推流成功 streamId=$streamId")
                    val publishState = state.state
                    // A publish state of 2 counts as success. The countdown is cancelled before
                    // requestStartMic, so the timer cannot demote the user while the server call
                    // is pending.
                    if (publishState == 2) {
                        if (!publishRetrying) {
                            publishRetrying = true
                            // 连麦成功，上报
                            cancelPushCountdown()
                            requestStartMic()
                        }
                    } else if (publishState == 0 && state.errorCode != 0 && !publishRetrying) {
                        // 推流产生错误，切换为观众
                        publishRetrying = true
                        // Failure is a state of 0 with a non-zero error code. It cancels the
                        // countdown and demotes the user with resetBroadcast; publishRetrying
                        // blocks a second reaction until the next becomeBroadcast.
                        cancelPushCountdown()
                        resetBroadcast()
                    }
                }
            } else if (state.errorCode == 1003072) {
                // 鉴权错误
                LogUtils.verbose("推拉流鉴权错误 streamId=$streamId")
                // The owner stream is refetched as owner, so fetchToken restarts the owner
                // publish. This only happens while the room is active and has an id.
                if (roomData.streamId == streamId) {
                    if (!isRoomActive()) return
                    LogUtils.verbose("主播 推拉流鉴权错误 streamId=$streamId；roomId=${roomData.roomID}")
                    val roomId = roomData.roomID ?: return
                    fetchToken(roomId, isOwnerStream = true, republish = true)
                } else {
                    // For any other stream, the token is refetched only when it is our own stream,
                    // the room is active and we are still a co-host.
                    if (roomData.meUser?.streamId != streamId || !isRoomActive()) return
                    if (roomData.meUser?.seatRole != LiveRoomSeatRole.ANCHOR) return
                    LogUtils.verbose("连麦者推流token鉴权错误====>")
                    val roomId = roomData.roomID ?: return
                    fetchToken(roomId, isOwnerStream = false, republish = true)
                }
            }
        }

        // Only marks that local video is ready. The width, height and mode values are not used
        // here.
        override fun onPublisherVideoSizeChanged(width: Int, height: Int, mode: Int) {
            localVideoReady = true
        }

        override fun onRoomOnlineUserCountUpdate(roomId: String, count: Int) {
        }

        // Reads extra info only for the owner stream of this active room. An entry whose parsed
        // eventType is 800 sends streamQualityGood to the manager.
        override fun onRoomStreamExtraInfoUpdate(roomId: String?, data: MutableList<ZegoStreamData>?) {
            if (roomData.roomID == roomId && roomData.isActive && data != null && data.isNotEmpty()) {
                for (item in data) {
                    // The extra info string is parsed with the JSON library into StreamExtraBean.
                    // Entries with empty extra info are skipped before parsing.
                    if (item.streamID == roomData.streamId && DensityUtils.isNotEmpty(item.extraInfo)) {
                        val extra: StreamExtraBean =
                            JSON.toJavaObject(JSON.parseObject(item.extraInfo), StreamExtraBean::class.java)
                        //扩展字符串
                        if (extra.eventType == 800) {        //如果是pk 对方的流状态----
                            LogUtils.verbose("pk过程中，对方主播流状态========>" + extra.streamQualityGood)
                            manager.notifyRoomOwnerState(roomId, extra.streamQualityGood)
                        }
                    }
                }
            }
        }

        // Marks the room JOINED and records the network time. If the room is already active but
        // not yet selected, it runs leaveRoom to select it and enter the chat room, then sends the
        // audience join notice.
        override fun onRtcLoginRoomSuccess(roomId: String) {
            if (roomData.roomID == roomId) {
                LogUtils.verbose("onRtcLoginRoomSuccess roomId=$roomId; R-1t1rr-251roomData.roomID=${roomData.roomID};isActive =${roomData.isActive}")
                roomData.liveRoomState = LiveRoomState.JOINED
                refreshNetworkTime()
                // leaveRoom sets liveRoomSelected, so this branch runs at most once per cycle; the
                // check stops the chat join from repeating when login succeeds again.
                if (isRoomActive() && !liveRoomSelected) {
                    leaveRoom()
                }
                onUserEnterLiveRoom()
                LiveManager.getInstance().onMicInvited(roomId)
            }
        }

        // For each newly joined stream other than the owner stream, it asks the seat handler to
        // fetch that stream's seat info. It then passes the full list to the manager.
        override fun onRtcUserJoined(roomId: String, streamData: MutableList<ZegoStreamData>) {
            if (roomData.roomID == roomId) {
                LogUtils.verbose("onRtcUserJoined roomId=$roomId ;streamData=$streamData")
                for (item in streamData) {
                    if (roomData.streamId != item.streamID) {
                        LogUtils.verbose("checkStream 当前有新的流加入==> ")
                        seatHandler?.requestSeatInfo(roomId, item.streamID)
                    }
                }
                LiveManager.getInstance().onRemoteStreamsAdded(roomId, streamData)
            }
        }

        // Forgets the cached video size of each stream that left. It asks for seat info again only
        // for non-owner streams, and only while seats are known.
        override fun onRtcUserOffline(roomId: String, streamData: MutableList<ZegoStreamData>) {
            if (roomData.roomID == roomId) {
                LogUtils.verbose("onRtcUserOffline roomId=$roomId ;streamData=$streamData")
                streamData.forEach {
                    videoSizes.remove(it.streamID)
                    if (roomData.streamId != it.streamID && !roomData.roomSeats.isEmpty()) {
                        LogUtils.verbose("checkStream 当前有流被移除==> ")
                        seatHandler?.requestSeatInfo(roomId, it.streamID)
                    }
                }
                LiveManager.getInstance().onRemoteStreamsRemoved(roomId, streamData)
            }
        }
    }

    /**
     * Runs when the presenter is built, which matches rtcHandlerRegistered starting as true.
     */
    init {
        getRtcEngine().registerEventHandler(rtcEventHandler)
    }

    /** 当前拉流是否属于当前直播间*/
    private fun isStreamOfRoom(streamId: String): Boolean {
        // Matches the owner stream first, then every seat stream, then every PK stream. It returns
        // false for anything else, so quality reports from other rooms are ignored.
        if (roomData.streamId == streamId) return true
        for (item in roomData.roomSeats.values) {
            if (item.streamId == streamId) return true
        }
        for (item in roomData.roomPkList.values) {
            if (item.streamId == streamId) return true
        }
        return false
    }

    /**
     * Looks up the LiveManager singleton on each access instead of holding a reference.
     */
    private val manager: LiveManager
        get() = LiveManager.getInstance()

    private fun getRtcEngine(): ZegoRtcEngine {
        return ZegoRtcEngine.getInstance()
    }

    /**
     * May be null. Every call through it uses a safe call, so worker actions are skipped and value
     * reads fall back to defaults when no worker exists.
     */
    private val rtcWorker: ZegoRtcWorker?
        get() = ZegoRtcEngine.getInstance().zegoRtcWorker

    /**
     * Sends the room-state change only when becomeAudienceStop actually demoted a co-host. Calling
     * it while already an audience member does nothing.
     */
    private fun resetBroadcast() {
        if (becomeAudienceStop(roomData.meUser?.streamId)) {
            LiveManager.getInstance().notifyRoomStateChanged(roomData.roomID, false)
        }
    }

    /**
     * Clears the field after disposing, so a later cancel or a restarted countdown does not touch
     * the old subscription.
     */
    private fun cancelPushCountdown() {
        val disposable = countdownDisposable
        if (disposable != null) {
            LogUtils.verbose("cancelAnswerCountdown======>")
            disposable.dispose()
            countdownDisposable = null
        }
    }

    /** 连麦推流倒计时，结束前未推流成功则切换为观众*/
    private fun startPushingStreamCountdown() {
        cancelPushCountdown()
        // intervalRange(0, 30, 1, 1, SECONDS) emits 0 to 29, one per second after a one-second
        // delay, and completes at about 30 s. Completion without a cancel means publishing never
        // succeeded, so the user is demoted. Emissions are delivered on the main thread.
        countdownDisposable = Flowable.intervalRange(0L, 30L, 1L, 1L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.verbose("startPushingStreamCountdown-----timer=$it")
            }, {
                // A timer error also demotes the co-host, the same as running out of time.
                resetBroadcast()
                LogUtils.verbose("startPushingStreamCountdown 连麦失败-----error=${it.printStackTrace()}")
            }, {
                LogUtils.verbose("startPushingStreamCountdown====onComplete 连麦失败 切换为观众====>")
                resetBroadcast()
            })
    }

    /**
     * A missing worker reads as 0. That keeps startNetworkTime unset, so a later call can still
     * record the first real reading.
     */
    private fun refreshNetworkTime() {
        val networkTime = rtcWorker?.getNetworkTime() ?: 0L
        if (startNetworkTime == 0L) {
            startNetworkTime = networkTime
        }
        lastNetworkTime = networkTime
    }

    /**
     * Does nothing until the RTC room is joined. It replays each known seat so that its mic mute
     * state is applied again, then asks for the owner stream's seat info to catch changes made
     * while the room was not selected.
     */
    private fun checkMicList() {
        LogUtils.verbose("checkMicList seatHandler=${seatHandler}; isJoinedState = ${roomData.isJoinedState()}")
        if (!roomData.isJoinedState()) return
        LogUtils.verbose("checkMicList oldSeat=${roomData.roomSeats.values}")
        if (roomData.roomSeats.size > 0) {
            val roomId = roomData.roomID
            if (roomId != null) {
                // Every known seat is replayed through onSeatReleased, which reapplies its mic
                // mute state and re-notifies the seat.
                for (item in roomData.roomSeats.values) {
                    onSeatReleased(roomId, item)
                }
            }
        }
        // Without an owner stream id, only the seat replay above takes place.
        val streamId = roomData.streamId ?: return
        LogUtils.verbose("checkStream 用户恢复到当前直播间==> seatHandler=$seatHandler")
        seatHandler?.requestSeatInfo(roomData.roomID, streamId)
    }

    /**
     * Applies per-user camera and mic states from a timely message. The message must have a mic
     * list, the room sequence must be valid, and the message sequence must be at least the room's.
     */
    private fun updateMicCameraState(msg: LiveRoomTimelyMsg) {
        val micList = msg.micList ?: return
        LogUtils.verbose("updateMicCameraState  new =>${msg.stateSeq}; old = ${roomData.stateSeq}")
        val stateSeq = msg.stateSeq
        if (isSeqNewer(stateSeq) && micList.isNotEmpty()) {
            for (item in micList) {
                // Camera and mic changes are gated by separate event-type sequences. Since equal
                // sequences pass, every entry of one message gets through even after the first
                // entry records that sequence.
                if (item.checkState(item.cameraStatus)) {
                    notifyMicCameraState(
                        LiveRoomEventType.LINK_MIC_SWITCH_CAMERA.key,
                        stateSeq,
                        DeviceStatus.getDeviceStatus(item.cameraStatus),
                        item.userId,
                        false
                    )
                }
                if (item.checkState(item.micStatus)) {
                    notifyMicCameraState(
                        LiveRoomEventType.LINK_MIC_OWNER_SWITCH_MIC.key,
                        stateSeq,
                        DeviceStatus.getDeviceStatus(item.micStatus),
                        item.userId,
                        true
                    )
                }
            }
        }
    }

    /** 序号有效（不为-1）且不大于新序号时返回true*/
    private fun isSeqNewer(newSeq: Int, oldSeq: Int = roomData.stateSeq): Boolean {
        // For example, old 5 and new 5 give true, old 6 and new 5 give false, and old -1 gives
        // false for any new value. A missing eventSeq entry reads as -1, so that event type is
        // blocked until an entry exists.
        return oldSeq != -1 && oldSeq <= newSeq
    }

    /**
     * Returns -1 when roomData.eventSeq has no entry for the type. With isSeqNewer, that means
     * "not accepted".
     */
    private fun getEventSeq(type: Int): Int {
        return roomData.eventSeq[type] ?: -1
    }

    /**
     * Records the new sequence for the event type before updating the seat. The tag is true for a
     * mic change and false for a camera change.
     */
    private fun notifyMicCameraState(
        type: Int,
        stateSeq: Int,
        state: DeviceStatus,
        userId: String?,
        tag: Boolean,
    ) {
        val oldSeq = getEventSeq(type)
        LogUtils.verbose("notifyMicCameraStateChange==oldSeq=$oldSeq ; newSeq=$stateSeq")
        if (isSeqNewer(stateSeq, oldSeq)) {
            roomData.eventSeq[type] = stateSeq
            seatHandler?.updateSeatDeviceState(tag, userId, state)
        }
    }

    /**
     * Skips our own co-host stream, so we never mute ourselves. Other streams are muted only when
     * the state is DISABLE; any other state, null included, unmutes them.
     */
    private fun notifyRemoteMicState(streamId: String?, roomId: String?, state: DeviceStatus?) {
        if (roomData.meUser?.streamId != streamId) {////直播间观众收到远端麦位麦克风状态变更
            LogUtils.verbose("直播间观众收到远端麦位麦克风状态变更====>")
            LogUtils.verbose("远端麦克风状态变更 roomId=$roomId;streamId=$streamId;state=$state")
            setUserMuted(streamId, state == DeviceStatus.DISABLE)
        }
    }

    /** 按连麦列表的第一个流（没有列表时按主播流）同步麦位信息*/
    private fun syncSeatStreams(micList: List<MicUserBean>?, roomId: String?) {
        // A non-empty list syncs only its first stream and an empty list syncs nothing. The owner
        // stream is used only when the list itself is null.
        if (micList != null) {
            val mic = micList.firstOrNull()
            if (mic != null) {
                seatHandler?.requestSeatInfo(roomId, mic.streamId)
            }
        } else {
            val streamId = roomData.streamId ?: return
            seatHandler?.requestSeatInfo(roomId, streamId)
        }
    }

    private fun isRoomEnded(): Boolean {
        return roomData.isEndState()
    }

    private fun isIdle(): Boolean {
        return roomData.liveRoomState == LiveRoomState.IDLE
    }

    private fun isRoomActive(): Boolean = roomData.isActive

    /**
     * Adds RTC network time elapsed since startNetworkTime to roomData.duration × 1000. For
     * example, start 5000, now 65000 and duration 120 give 60000 + 120000 = 180000. With no
     * worker, the current time reads as 0 and the first term is negative.
     */
    override fun getElapsedTime(): Long =
        (rtcWorker?.getNetworkTime() ?: 0L) - startNetworkTime + roomData.duration * 1000L

    /**
     * @param streamId 用户流Id
     * @param tag 禁止、解除麦克风
     */
    override fun setUserMuted(streamId: String?, tag: Boolean) {
        LogUtils.verbose("muteRemoteAudio streamId=$streamId; mute=$tag")
        // A null stream id is ignored. Otherwise the mute applies to that remote stream in this
        // room.
        if (streamId == null) return
        rtcWorker?.muteRemoteAudio(roomData.roomID, streamId, tag)
    }

    override fun getRoomData(): LiveRoomData = roomData

    /**
     * Returns the worker's microphone-mute flag, or false when no worker exists.
     */
    override fun isLive(): Boolean {
        return rtcWorker?.microphoneMute() ?: false
    }

    override fun getLiveRoomState(): LiveRoomState =
        roomData.liveRoomState

    /**
     * Turns a viewer into a co-host. It returns early on a null stream id or if the user is
     * already a co-host.
     */
    override fun becomeBroadcast(streamId: String?, fromInvite: Boolean) {
        if (streamId == null) return
        if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) return
        LogUtils.verbose("becomeBroadcast====>")
        LiveManager.getInstance().onBecomeBroadcastStart(roomData.roomID)
        // Clearing the guard lets the first publish result of this attempt reach requestStartMic
        // or resetBroadcast.
        publishRetrying = false
        this.fromInvite = fromInvite
        roomData.meUser?.seatRole = LiveRoomSeatRole.ANCHOR
        val roomSeats = roomData.roomSeats
        val userId = roomData.meUser?.userId
        // Adds a seat for ourselves only if none exists for our user id, so an existing seat entry
        // is kept.
        if (userId != null && roomSeats[userId] == null) {
            val seat = LiveRoomSeat()
            seat.streamId = streamId
            seat.userId = roomData.meUser?.userId
            seat.nickname = roomData.meUser?.userName
            seat.avatar = roomData.meUser?.avatar
            seat.isFollowed = true
            roomSeats[userId] = seat
        }
        rtcWorker?.setVideoConfig(true)
        // The role and seat are set before this call, so setPreviewVisible marks our new seat's
        // camera OPEN and notifies the manager.
        setPreviewVisible(true)
        rtcWorker?.userCameraFacingFront()
        rtcWorker?.startCamera()
        rtcWorker?.startPublishingStream(roomData.roomID, streamId, true)
        // Publishing must succeed within about 30 s, or the countdown demotes the user back to
        // audience.
        startPushingStreamCountdown()
        LiveManager.getInstance().notifyRoomLink(roomData.roomID)
    }

    /**
     * Stops all pulled and published streams and resets the per-join flags. It detaches and
     * destroys the chat handler, and always logs out of the RTC room. Only when logoutRtc is true
     * does it also drop the seat handler, unregister the engine listener, allow a new login retry,
     * move a non-ended room to IDLE and clear the event sequences.
     */
    override fun closeLive(roomId: String, logoutRtc: Boolean) {
        // Runs first, while roomSeats and roomPkList still hold the stream ids that must be
        // stopped.
        stopAllStreams()
        enterRoomSent = false
        audienceJoinNotified = false
        liveRoomSelected = false
        chatRoomHandler?.removeEventHandler(this@LiveRoomPresenter)
        chatRoomHandler?.destroy()
        if (logoutRtc) {
            retryLogin = false
            seatHandler?.destroy()
            seatHandler = null
            getRtcEngine().unregisterEventHandler(rtcEventHandler)
            rtcHandlerRegistered = false
            // An ended room keeps its END state. Any other state returns to IDLE, which lets
            // joinLiveRoom run again.
            if (!roomData.isEndState())
                roomData.liveRoomState = LiveRoomState.IDLE
            roomData.eventSeq.clear()
        }
        LogUtils.verbose("leaveRoom===roomId=$roomId; roomData.liveRoomState=${roomData.liveRoomState}; ${roomData.roomPkList};logoutRtc=$logoutRtc")
        // A viewer stops pulling the owner stream, while the owner stops its own camera.
        if (!roomData.isOwner()) {
            stopOwnerPlayerStream()
        } else rtcWorker?.stopCamera()
        rtcWorker?.logoutRoom(roomId, logoutRtc)
        chatRoomHandler = null
        videoSizes.clear()
        qualityStates.clear()
        roomData.destroy()
    }

    /**
     * Sends only when the chat room is joined. It returns true in every case, whether or not the
     * text was handed to the chat handler.
     */
    override fun sendTextMessage(text: String): Boolean {
        if (isLinkMicActive()) {
            chatRoomHandler?.sendTextMessage(text, roomData.roomID)
        }
        return true
    }

    /**
     * For a non-owner seat, it stops pulling that seat's stream before passing the change to the
     * manager.
     */
    override fun onSeatChanged(roomId: String, roomSeat: LiveRoomSeat, isOwner: Boolean) {
        if (roomData.roomID != roomId) {
            return
        }
        if (!isOwner) {
            val streamId = roomSeat.streamId
            if (streamId != null) {
                LogUtils.verbose("当前用户结束pk seat=$roomSeat")
                rtcWorker?.stopPlayingStream(roomData.roomID, streamId)
            }
        }
        manager.onSeatChanged(roomId, roomSeat, isOwner)
    }

    override fun isChatEnabled(): Boolean = roomData.sysBlack

    /**
     * Only runs from IDLE, so a second call during a join or after it is logged and ignored. The
     * !! operators throw if the room id, token or agora uid is null.
     */
    override fun joinLiveRoom() {
        if (!isIdle()) {
            LogUtils.verbose("joinLiveRoom 当前已触发登录房间操作====>liveRoomState = ${roomData.liveRoomState}； roomId=${roomData.roomID}; ${roomData.hashCode()}")
            return
        }
        LogUtils.verbose("joinLiveRoom roomData=$roomData")
        // The worker is set up with room, token, uid and owner stream before the join, and the
        // seat handler is created before the state becomes JOINING.
        rtcWorker?.setup(
            roomData.roomID!!, roomData.roomToken!!,
            roomData.meUser?.agoraUid!!, roomData.streamId
        )
        createSeatHandler()
        roomData.liveRoomState = LiveRoomState.JOINING
        muteLocalAudio(false)
        rtcWorker?.joinRoom(roomData.roomID!!, true)
        // Publishing starts right after the join request, and only for the owner. Rtc events are
        // registered last.
        startOwnerPublish()
        rtcWorker?.registerRtcEvent(roomData.roomID, this)
    }

    /** 只登录房间，不推主播流*/
    override fun joinLiveRoomWithoutPublish() {
        // Same join order as joinLiveRoom, but without the owner publish. A null room id returns
        // quietly, and a null agora uid falls back to 0.
        if (!isIdle()) {
            LogUtils.verbose("joinLiveRoom 当前已触发登录房间操作====>liveRoomState = ${roomData.liveRoomState}； roomId=${roomData.roomID}; ${roomData.hashCode()}")
            return
        }
        LogUtils.verbose("joinLiveRoom roomData=$roomData")
        val roomId = roomData.roomID ?: return
        rtcWorker?.setup(roomId, roomData.roomToken!!, roomData.meUser?.agoraUid ?: 0L, roomData.streamId)
        createSeatHandler()
        roomData.liveRoomState = LiveRoomState.JOINING
        muteLocalAudio(false)
        rtcWorker?.joinRoom(roomId, true)
        rtcWorker?.registerRtcEvent(roomData.roomID, this)
    }

    override fun muteLocalAudio(tag: Boolean) {
        rtcWorker?.muteLocalAudio(tag)
    }

    /**
     * Accepts a PK event only when its sequence is at least the room's and at least the last PK
     * event sequence. Accepting it records the sequence, so an older PK message arriving later is
     * rejected.
     */
    override fun checkPkMessageSeq(stateSeq: Int): Boolean {
        if (!isSeqNewer(stateSeq)) return false
        val type = LiveRoomEventType.LINK_PK_EVENT
        val oldEventSeq = getEventSeq(type.key)
        LogUtils.verbose("checkPkMessageSeq== oldEventSeq=$oldEventSeq; stateSeq=$stateSeq")
        if (isSeqNewer(stateSeq, oldEventSeq)) {
            roomData.eventSeq[type.key] = stateSeq
            return true
        }
        return false
    }

    /** 麦克风变化、摄像头变化*/
    override fun onTimelyMessage(info: LiveRoomTimelyMsg?) {
        // Every matching message goes to the manager. Mic and camera states are applied to seats
        // only while the room is active.
        info ?: return
        if (roomData.roomID != info.channelName) {
            return
        }
        LiveManager.getInstance().onTimelyMessage(info)
        if (isRoomActive()) {
            updateMicCameraState(info)
        }
    }

    /**
     * Applies the remote mute rule first, then tells the manager about the camera state of that
     * stream.
     */
    override fun onDeviceStatusChanged(roomId: String?, streamId: String, state: DeviceStatus) {
        if (roomId == null || roomData.roomID != roomId) {
            return
        }
        notifyRemoteMicState(streamId, roomId, state)
        manager.notifySeatCamera(roomId, streamId, state)
    }

    override fun onDeviceStatusUpdated(roomId: String?, streamId: String, state: DeviceStatus) {
        if (roomData.roomID == roomId) {
            manager.notifySeatDevice(roomId, streamId, state)
        }
    }

    /**
     * With a valid, current room sequence, the mic list is applied once per new link-mic event
     * sequence. A message that passes the room check but not the event check changes nothing.
     */
    override fun onMicUsersInvited(roomId: String?, micList: List<MicUserBean>?, stateSeq: Int) {
        if (roomData.roomID != roomId) return
        LogUtils.verbose("onLiveRoomLinkMicSuccessEvent new =>$stateSeq; old = ${roomData.stateSeq};micList=$micList")
        // A room sequence of -1 means no room state is known yet, so the message is ignored
        // completely.
        if (roomData.stateSeq == -1) return
        if (isSeqNewer(stateSeq)) {
            val type = LiveRoomEventType.LINK_MIC_EVENT
            val oldEventSeq = getEventSeq(type.key)
            LogUtils.verbose("onLiveRoomLinkMicSuccessEvent==liveRoomEventSeq=$oldEventSeq>")
            if (isSeqNewer(stateSeq, oldEventSeq)) {
                roomData.eventSeq[type.key] = stateSeq
                if (micList != null) {
                    seatHandler?.updateMicList(micList, false)
                }
            }
        } else {
            // A message older than the room sequence is not applied directly. The seat info is
            // fetched again instead.
            LogUtils.verbose("checkStream 连麦成功消息==> ")
            syncSeatStreams(micList, roomId)
        }
    }

    /**
     * Unlike onMicUsersInvited, this falls through to a seat resync whenever either sequence check
     * fails, and removes users only when both checks pass.
     */
    override fun onMicUsersUpdated(roomId: String?, micList: List<MicUserBean>?, stateSeq: Int) {
        if (roomData.roomID != roomId) return
        LogUtils.verbose("onLiveRoomLinkMicEndEvent new =>$stateSeq; old = ${roomData.stateSeq}")
        if (roomData.stateSeq == -1) return
        if (isSeqNewer(stateSeq)) {
            val type = LiveRoomEventType.LINK_MIC_EVENT
            val oldEventSeq = getEventSeq(type.key)
            LogUtils.verbose("onLiveRoomLinkMicEndEvent==liveRoomEventSeq=$oldEventSeq>")
            if (isSeqNewer(stateSeq, oldEventSeq)) {
                roomData.eventSeq[type.key] = stateSeq
                seatHandler?.removeMicUsers(micList)
                return
            }
        }
        LogUtils.verbose("checkStream 连麦结束消息==> ")
        syncSeatStreams(micList, roomId)
    }

    /**
     * Returns the view at once, then checks 50 ms later on the main thread. For a local view, it
     * reports the worker's local width and height, with -1 when missing, once both the worker size
     * and localVideoReady are set. For a remote view, it replays any cached size.
     */
    override fun prepareVideoCanvas(roomId: String?, context: Context, streamId: String?, local: Boolean): View? {
        val view = rtcWorker?.prepareRtcVideo(roomId, context, streamId, local, true)
        LogUtils.verbose("prepareVideoCanvas roomId=$roomId; streamId=$streamId;view=$view;local=$local")
        // The delayed task does nothing once the room has ended.
        AppExecutors.getInstance().postMainDelayed({
            if (isRoomEnded()) return@postMainDelayed
            if (local) {
                if (rtcWorker?.localVideoSizeInit() == true) {
                    if (localVideoReady) {
                        manager.onSeatSwapped(
                            rtcWorker?.locVideoW ?: -1,
                            rtcWorker?.locVideoH ?: -1,
                        )
                    }
                } else {
                    LogUtils.verbose("prepareVideoCanvas localVideoSizeInit false")
                }
            } else {
                val size = videoSizes[streamId]
                if (size != null) {
                    rtcEventHandler.onPlayerVideoSizeChanged(streamId!!, size.first, size.second)
                }
            }
        }, 50L)
        return view
    }

    /**
     * Handles the room-end signal. It is gated by the room sequence and the LIVE_ROOM_END event
     * sequence, and the new sequence is recorded before the state changes.
     */
    override fun onUserKicked(roomId: String?, chatRoomId: String?, stateSeq: Int) {
        if (roomId == null || roomData.roomID != roomId) {
            return
        }
        LogUtils.verbose("收到直播间已结束消息$roomId;roomData.stateSeq=${roomData.stateSeq}")
        if (!isSeqNewer(stateSeq)) {
            return
        }
        val type = LiveRoomEventType.LIVE_ROOM_END
        val oldEventSeq = getEventSeq(type.key)
        LogUtils.verbose("onReceiverLiveRoomEndEvent==liveRoomEventSeq=$oldEventSeq>")
        if (!isSeqNewer(stateSeq, oldEventSeq)) {
            return
        }
        roomData.eventSeq[type.key] = stateSeq
        // Sets END first, then runs onRoomEntered, which stops pulling, demotes a co-host and
        // tells the manager. This happens only if the room was not already ended.
        if (!roomData.isEndState()) {
            LogUtils.verbose("当前直播间没有结束 标记直播间已结束===>$roomId")
            roomData.liveRoomState = LiveRoomState.END
            onRoomEntered(roomId)
        }
    }

    /**
     * Every failure sets FAIL. For the two codes checked here, the first failure in a cycle
     * fetches a new token and tries to log in again, without telling the manager yet.
     */
    override fun onJoinChannelFailed(roomId: String, code: Int) {
        if (roomId != roomData.roomID) return
        roomData.liveRoomState = LiveRoomState.FAIL
        if (code == 1002033 || code == 1002078) {
            LogUtils.verbose("登录房间失败 token 已过期 roomId=$roomId;  code=$code; retryLogin=$retryLogin")
            if (!retryLogin) {
                retryLogin = true
                fetchToken(roomId, loginFailEvent = true, code = code)
                return
            }
        }
        // Reached for other codes, or for a repeat failure once retryLogin is set. The failure
        // code is passed to the manager.
        LiveManager.getInstance().onSeatCountChanged(roomId, code)
    }

    override fun onLocalAudioFailed(errCode: Int) {}

    override fun onFetchTokenRequested(joinChannel: Boolean, token: String?) {}

    override fun onTokenExpired() {}

    /**
     * Marks the room FAIL and tells the manager it was disconnected.
     */
    override fun onRejoinRequested(roomId: String) {
        if (roomId == roomData.roomID) {
            roomData.liveRoomState = LiveRoomState.FAIL
            LiveManager.getInstance().onRoomDisconnected(roomId)
        }
    }

    /**
     * Forwarded only for an active room whose chat room id matches and whose room id is set.
     */
    override fun onGiftListUpdated(
        wishList: List<LiveGiftListBean>?,
        chatRoomId: String?,
        status: Int?,
        newWish: Boolean?,
    ) {
        if (isRoomActive().not())
            return
        if (roomData.chatRoomId != chatRoomId) return
        if (roomData.roomID == null) return
        LiveManager.getInstance().onGiftListUpdated(
            roomData.roomID,
            wishList,
            status,
            newWish
        )
    }

    /** 即构sdk连接被服务器拒绝*/
    override fun onTokenRequested(roomId: String) {
        // If the room has not ended, it asks for the owner stream's seat info again. The manager
        // is notified in both cases.
        if (roomId != roomData.roomID) return
        LogUtils.verbose("连接即构sdk被服务器拒绝========> $roomId")
        if (!roomData.isEndState()) {
            LogUtils.verbose("连接 即构sdk被服务器拒绝 当前没有结束直播========> $roomId")
            val streamId = roomData.streamId
            if (streamId != null) {
                LogUtils.verbose("checkStream onConnectBannedByServer==> seatHandler=$seatHandler")
                seatHandler?.requestSeatInfo(roomData.roomID, streamId)
            }
        }
        LiveManager.getInstance().onRoomClosed2(roomId)
    }

    /**
     * Forwards a chat message only if it belongs to this room's chat room and the room id is set.
     */
    override fun onRoomMessage(message: LiveRoomMsg) {
        if (message.chatRoomId == roomData.chatRoomId) {
            val roomId = roomData.roomID ?: return
            LiveManager.getInstance().onRoomMessageReceived(roomId, message)
        }
    }

    /**
     * The id compared here is the chat room id. On a match, seats are refreshed so that signals
     * missed while disconnected are picked up.
     */
    override fun onMessageReceived(roomId: String?) {
        LogUtils.verbose("onRejoinChatRoomSuccess======>$roomId")
        if (roomData.chatRoomId == roomId && roomId != null) {
            LogUtils.verbose("用户聊天室重连成功, 刷新直播间信息接口，防止中间信令丢失，状态不同步==>")
            refreshStreams()
            LiveManager.getInstance().onRoomJoined(roomId)
        }
    }

    /**
     * The manager gets the result of every join for this chat room, failures included. Only a
     * successful join sends the enter message and refreshes the seats.
     */
    override fun onRoomStateChanged(chatRoomId: String?, success: Boolean, errorCode: Int) {
        LogUtils.verbose("onJoinChatRoomState success=$success; errorCode=$errorCode;chatRoomId=$chatRoomId")
        if (chatRoomId == null) return
        if (roomData.chatRoomId != chatRoomId)
            return
        LiveManager.getInstance().notifyJoinResult(chatRoomId, success, errorCode)
        if (!success) return
        // sendEnterRoomMessage has its own guards, so a repeated success sends nothing more.
        sendEnterRoomMessage()
        LogUtils.verbose("用户加入聊天室成功, 刷新直播间信息接口，防止中间信令丢失，状态不同步==>")
        refreshStreams()
    }

    /**
     * Same filters as onGiftListUpdated: the room must be active, the chat room must match and the
     * room id must be set.
     */
    override fun onGiftSent(gift: GiftData?, chatRoomId: String?, totalCoin: Int?) {
        if (isRoomActive().not()) {
            return
        }
        if (roomData.chatRoomId != chatRoomId) return
        if (roomData.roomID == null) return
        LiveManager.getInstance().onGiftDataReceived(
            roomData.roomID,
            gift,
            totalCoin
        )
    }

    /**
     * Compares the chat room id and forwards it to manager.notifyRoomClosed.
     */
    override fun onUserEntered(roomId: String?) {
        if (roomData.chatRoomId == roomId) {
            LiveManager.getInstance().notifyRoomClosed(roomId)
        }
    }

    /**
     * Forwards the chat room id to the manager when it matches this room's chat room.
     */
    override fun onUserLeft(roomId: String?) {
        if (roomData.chatRoomId != roomId)
            return
        LogUtils.verbose("收到被聊天室提出消息==========chatRoomId =$roomId; roomId=${roomData.roomID}")
        LiveManager.getInstance().notifyRoomMessage(roomId)
    }

    override fun onRoomExited(roomId: String) {
        if (roomData.roomID != roomId) return
        manager.onRoomExited(roomId)
    }

    /**
     * False when no chat handler exists yet.
     */
    override fun isLinkMicActive(): Boolean =
        chatRoomHandler?.isJoinedSuccess ?: false

    /**
     * When we are a co-host and the seat is ours, we are demoted. A viewer stops pulling the
     * seat's stream instead. The manager is told the seat was removed either way.
     */
    override fun onSeatAssigned(roomId: String, seat: LiveRoomSeat) {
        if (roomData.roomID == roomId) {
            if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
                if (roomData.meUser?.userId == seat.userId) {
                    LogUtils.verbose("收到连麦结束消息 连麦者 结束推流 成为观众====>streamId=${roomData.meUser?.streamId}")
                    becomeAudienceStop(roomData.meUser?.streamId)
                }
            } else {
                LogUtils.verbose("停止拉取用户流 seat=$seat")
                val streamId = seat.streamId
                if (streamId != null) {
                    rtcWorker?.stopPlayingStream(roomData.roomID, streamId)
                }
            }
            manager.notifySeatRemoved(roomId, seat)
        }
    }

    /**
     * The stream's mute state is applied again from seat.micState before the manager is told about
     * the seat update.
     */
    override fun onSeatReleased(roomId: String, seat: LiveRoomSeat) {
        if (roomData.roomID == roomId) {
            val streamId = seat.streamId
            if (streamId != null) {
                notifyRemoteMicState(streamId, roomId, seat.micState)
            }
            LiveManager.getInstance().notifySeatUpdate(roomId, seat)
        }
    }

    /**
     * Only acts on an active room. It stops pulling the owner stream, demotes us if we are a
     * co-host, and sends the room-end notice.
     */
    override fun onRoomEntered(roomId: String) {
        if (roomData.roomID == roomId && isRoomActive()) {
            LogUtils.verbose("收到直播间已结束消息=========>")
            stopOwnerPlayerStream()
            if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
                //如果是连麦者，下麦
                LogUtils.verbose("当前用户是连麦者,停止推流 =========>")
                becomeAudienceStop(roomData.meUser?.streamId)
            }
            manager.notifyLiveRoomEnd(roomId)
        }
    }

    /**
     * Fetches a new token only while the manager reports network. Without network the event is
     * dropped, not queued.
     */
    override fun onChannelLeft(roomId: String) {
        if (!manager.isNetworkActive()) {
            LogUtils.verbose("fetchToken 网络不可用 roomId=$roomId")
            return
        }
        LogUtils.verbose("fetchToken roomId=$roomId")
        fetchToken(roomId)
    }

    /** 刷新Rtc Token*/
    override fun setRoomToken(roomToken: String) {
        // A null room id skips the renewal.
        val roomId = roomData.roomID ?: return
        rtcWorker?.renewToken(roomId, roomToken)
    }

    /**
     * Selects the room for the current user. It needs a joined RTC room, sets liveRoomSelected,
     * and continues only if the room is active.
     */
    override fun leaveRoom() {
        LogUtils.verbose("onLiveRoomActive roomId=${roomData.roomID}; isActive=${roomData.isActive};isJoinedState = ${roomData.isJoinedState()}")
        if (!roomData.isJoinedState()) return
        // Set before the active check, so an inactive but joined room still counts as selected for
        // later sendEnterRoomMessage and delayed join checks.
        liveRoomSelected = true

        if (!roomData.isJoinedState() || !isRoomActive()) {
            return
        }
        // Seats are replayed before the chat step. An already joined chat room only gets the enter
        // message; otherwise the chat room is joined first and the message follows from
        // onRoomStateChanged.
        checkMicList()
        if (!isLinkMicActive()) {
            joinChatRoom()
        } else {
            sendEnterRoomMessage()
        }
    }

    /**
     * Reuses the chat handler if one exists. A new handler is set to live-room mode and gets this
     * presenter as both event handler and message listener.
     */
    override fun joinChatRoom() {
        LogUtils.verbose("joinChatRoom---> chatRoomId = ${roomData.chatRoomId}")
        val chatRoomId = roomData.chatRoomId
        var joined = false
        if (chatRoomId != null) {
            if (chatRoomHandler == null) {
                val handler = ChatRoomHandler()
                chatRoomHandler = handler
                handler.isLiveRoomMode = true
                chatRoomHandler?.addEventHandler(this)
                chatRoomHandler?.messageListener = this
            }
            val handler = chatRoomHandler
            if (handler != null) {
                handler.enterChatRoom(chatRoomId)
                joined = true
            }
        }
        // Without a chat room id there is nothing to enter, so the manager is told the room was
        // updated instead.
        if (!joined) {
            manager.notifyRoomUpdated(roomData.roomID)
        }
    }

    /**
     * Like the stream part of closeLive: it stops every stream and logs out of RTC. The owner also
     * stops publishing and the camera. The chat handler, seat handler and flags are not touched.
     */
    override fun stopPlayback() {
        LogUtils.verbose("onShowLiveRoomEndState===>")
        stopAllStreams()
        if (!roomData.isOwner()) {
            stopOwnerPlayerStream()
        } else {
            rtcWorker?.stopPublishingStream(roomData.roomID)
            rtcWorker?.stopCamera()
        }
        rtcWorker?.logoutRoom(roomData.roomID, true)
    }

    /** 切换前后摄像头，连麦者摄像头已关闭时不切换*/
    override fun refreshRoom() {
        if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
            val seat = roomData.roomSeats[roomData.meUser?.userId]
            if (seat != null && (seat.cameraState == DeviceStatus.CLOSE || seat.cameraState == DeviceStatus.DISABLE)) {
                LogUtils.verbose("摄像头已关闭========>")
                return
            }
        }
        rtcWorker?.switchCamera()
    }

    /**
     * Passes network availability to the seat handler, which is created with the current network
     * state.
     */
    override fun setSpeakerEnabled(enabled: Boolean) {
        if (enabled) {
            seatHandler?.onNetworkActive()
        } else {
            seatHandler?.onNetworkLost()
        }
    }

    /**
     * 开启、关闭摄像头
     */
    override fun setPreviewVisible(openCamera: Boolean) {
        LogUtils.verbose("openCamera===>$openCamera")
        // The worker's video is muted when the camera is turned off. The seat state below changes
        // only while we are a co-host.
        rtcWorker?.muteVideo(!openCamera)
        if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
            roomData.roomSeats.values.forEach {
                if (it.userId == roomData.meUser?.userId) {
                    it.cameraState = if (openCamera) DeviceStatus.OPEN else DeviceStatus.CLOSE
                }
            }
            // The manager gets the muted flag, which is the inverse of openCamera.
            roomData.roomID?.let { manager.notifyRoomPublish(it, !openCamera) }
        }
    }

    /**
     * The seat is removed from roomSeats before the role checks. A viewer who passes another
     * user's id therefore removes that entry and then returns without a notice.
     */
    override fun userActiveEndLinkMic(micUserId: String?) {
        LogUtils.verbose("userActiveEndLinkMic micUserId=$micUserId")
        if (micUserId == null) return
        val roomId = roomData.roomID ?: return
        val seat = roomData.roomSeats.remove(micUserId) ?: return
        // The owner may end any co-host. A viewer may end only their own seat, and only while a
        // co-host.
        val message = if (roomData.isOwner()) {
            "主播主动挂断连麦========>"
        } else {
            if (roomData.meUser?.seatRole != LiveRoomSeatRole.ANCHOR) return
            if (seat.userId != roomData.meUser?.userId) return
            "连麦者主动挂断========>"
        }
        LogUtils.verbose(message)
        // Runs the shared seat-removal path, which demotes our own seat or stops pulling the
        // stream and notifies the manager.
        onSeatAssigned(roomId, seat)
    }

    /**
     * Accepted only for this room and a fresh PK sequence, and then forwarded as PK info.
     */
    override fun onPkResult(pkMessageData: LivePkMessageData) {
        LogUtils.verbose("onReceiverPkEndEvent channelName =${pkMessageData.channelName}; roomID=${roomData.roomID}")
        if (pkMessageData.channelName != roomData.roomID) return
        LogUtils.verbose("onReceiverPkEndEvent===>$pkMessageData;roomData.stateSeq=${roomData.stateSeq}")
        if (checkPkMessageSeq(pkMessageData.stateSeq)) {
            manager.notifyPkInfo(roomData.roomID, pkMessageData)
        }
    }

    override fun onPkInvite(pkMessageData: LivePkMessageData) {
        LogUtils.verbose("onReceiverPkBreakEvent===>$pkMessageData;roomData.roomID=${roomData.roomID}")
        if (pkMessageData.channelName != roomData.roomID) return
        LogUtils.verbose("onReceiverPkBreakEvent===>$pkMessageData;roomData.stateSeq=${roomData.stateSeq}")
        if (checkPkMessageSeq(pkMessageData.stateSeq)) {
            manager.notifyPkResult(roomData.roomID, pkMessageData)
        }
    }

    /**
     * A fresh PK close message clears the PK list with an empty list for our own PK stream.
     */
    override fun onPkEnded(pkMessageData: LivePkMessageData) {
        if (pkMessageData.channelName != roomData.roomID) return
        LogUtils.verbose("onReceiverPkCloseEvent===>$pkMessageData;roomData.stateSeq=${roomData.stateSeq}")
        if (checkPkMessageSeq(pkMessageData.stateSeq)) {
            seatHandler?.updatePkList(false, pkMessageData.own?.pkStreamId, ArrayList())
        }
    }

    override fun onPkProgress(pkMessageData: LivePkMessageData) {
        if (pkMessageData.channelName != roomData.roomID) return
        LogUtils.verbose("onReceiverPkUpdataEvent===>$pkMessageData;roomData.stateSeq=${roomData.stateSeq}")
        if (checkPkMessageSeq(pkMessageData.stateSeq)) {
            manager.notifyPkUpdate(roomData.roomID, pkMessageData)
        }
    }

    /**
     * Matched on own.channelName, not the top-level channelName. A fresh message replaces the PK
     * list with a single entry built from the other side's user and stream.
     */
    override fun onPkStarted(pkMessageData: LivePkMessageData) {
        if (pkMessageData.own?.channelName != roomData.roomID) return
        LogUtils.verbose("onReceiverPkStartEvent===>$pkMessageData;roomData.stateSeq=${roomData.stateSeq}")
        if (checkPkMessageSeq(pkMessageData.stateSeq)) {
            val list = ArrayList<MicUserBean>(1)
            val bean = MicUserBean()
            bean.pkId = pkMessageData.pkId
            val other = pkMessageData.other
            bean.avatar = other?.user?.avatar
            bean.userId = other?.user?.id
            bean.nickname = other?.user?.nickname
            bean.streamId = other?.streamId
            list.add(bean)
            seatHandler?.updatePkList(false, pkMessageData.own?.pkStreamId, list)
            manager.notifyPkNotice(roomData.roomID, pkMessageData)
        } else {
            // A start that fails the sequence check is not dropped. The seats are fetched again so
            // the PK state can catch up.
            LogUtils.verbose("onReceiverPkStartEvent 序号比对异常 请求接口===>")
            refreshStreams()
        }
    }

    /**
     * For viewers only. If joinDelay is positive, the server join notice is delayed by joinDelay ×
     * 1000 ms, for example 3000 ms for 3. Otherwise it is sent at once.
     */
    private fun onRtcConnected() {
        LogUtils.verbose("rtcConnected====>roomId=${roomData.roomID};roomData.joinDelay=${roomData.joinDelay}")
        if (roomData.isOwner()) return
        refreshNetworkTime()
        if (roomData.joinDelay > 0) {
            // Each scheduling takes a new version number. A task that finds a newer number when it
            // runs does nothing, so only the latest delayed notice can fire.
            val version = ++notifyFlag
            AppExecutors.getInstance().postMainDelayed({
                if (version != notifyFlag) {
                    LogUtils.verbose("延时通知后台用户已加入频道 无效 version=$version;notifyFlag=$notifyFlag; roomId=${roomData.roomID}")
                    return@postMainDelayed
                }
                // When it fires, the room must still be joined, active and selected; otherwise the
                // notice is skipped and only logged.
                if (roomData.isJoinedState() && isRoomActive() && liveRoomSelected) {
                    notifyServerJoined()
                } else {
                    LogUtils.verbose("延时通知后台用户已加入频道 无效 " +
                            "state=${roomData.isJoinedState()};active=${isRoomActive()};liveRoomSelected=$liveRoomSelected;roomId=${roomData.roomID}")
                }
            }, roomData.joinDelay * 1000L)
        } else {
            notifyServerJoined(false)
        }
    }

    /**
     * Sends the room id as channelName to /im/live/join. The result is only logged, and
     * fromDelayTask only changes the log line.
     */
    private fun notifyServerJoined(fromDelayTask: Boolean = true) {
        LogUtils.verbose("通知服务器端，已加入频道 ===>${roomData.roomID};fromDelayTask=$fromDelayTask")
        val param: MutableMap<String, Any?> = HashMap()
        param["channelName"] = roomData.roomID
        HttpDispatcher.requestByKeyTwoFlagsGroup(
            ApplicationLifecycle(),
            RequestBuilder.ofApi("/im/live/join").setParams(param),
            false,
            false,
            LogHttpCallback(),
        )
    }

    /**
     * Tells the server the co-host is now publishing. fromInvite adds "1" as the fromInvite
     * parameter.
     */
    private fun requestStartMic() {
        val param: MutableMap<String, Any?> = HashMap()
        param["channelName"] = roomData.roomID
        if (fromInvite) {
            param["fromInvite"] = "1"
        }
        HttpDispatcher.requestByKeyTwoFlagsGroup(
            ApplicationLifecycle(),
            RequestBuilder.ofApi("/im/live/startMic").setParams(param),
            false,
            true,
            object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(result: HttpData<Void>?) {
                    LogUtils.verbose("onSucceed result=$result")
                    // On success, the manager learns the co-host is live only if the RTC room is
                    // still joined. Otherwise the user is demoted.
                    if (roomData.isJoinedState()) {// 已经登录过了
                        LiveManager.getInstance().notifyRoomStateChanged(roomData.roomID, true)
                    } else {
                        resetBroadcast()
                    }
                }

                // A failed report demotes the co-host, which stops publishing.
                override fun onFail(code: Int, msg: String?) {
                    LogUtils.verbose("onFail code=$code; msg=$msg")
                    resetBroadcast()
                }
            })
    }

    /**
     * @param isOwnerStream true 主播流, false 连麦者流
     * @param republish 刷新token后是否重新推流
     * @param loginFailEvent 登录失败后获取token，成功则重新登录房间
     * @param code 登录失败的错误码
     */
    private fun fetchToken(
        roomId: String,
        isOwnerStream: Boolean = false,
        republish: Boolean = false,
        loginFailEvent: Boolean = false,
        code: Int = -1,
    ) {
        // The request always uses roomData.roomID for channelName. The roomId argument is used
        // only for the renewToken call.
        HttpDispatcher.requestByKeyTwoFlags(
            ApplicationLifecycle(),
            RequestBuilder.ofApi("/im/live/getToken").addParam("channelName", roomData.roomID),
            false,
            false,
            object : HttpCallback<HttpData<TokenData>> {
                override fun onSucceed(result: HttpData<TokenData>?) {
                    LogUtils.verbose("fetchToken result ========>$result")
                    // A missing body or empty token ends the handling. No retry is made and no
                    // failure is reported.
                    val data = result?.data ?: return
                    if (TextUtils.isEmpty(data.token)) return
                    roomData.roomToken = data.token
                    // On the login-failure path, a new login with the new token is tried only if
                    // the room is active and still not joined. The renew and republish steps below
                    // are skipped.
                    if (loginFailEvent) {
                        LogUtils.verbose("fetchToken token返回，loginFailEvent========>")
                        if (isRoomActive() && !roomData.isJoinedState()) {
                            LogUtils.verbose("fetchToken token返回，reloginRoom========>")
                            rtcWorker?.reloginRoom(roomData.roomID, data.token!!)
                        } else {
                            LogUtils.verbose("fetchToken token返回，loginFailEvent========>${roomData.liveRoomState}; active=${isRoomActive()}")
                        }
                        return
                    }
                    // A token is renewed only while joined. Before that, the stored roomToken is
                    // used by the next setup or login.
                    if (!roomData.isJoinedState()) {
                        LogUtils.verbose("fetchToken token返回，renewToken========>;isJoinedState=false")
                        return
                    }
                    LogUtils.verbose("fetchToken token返回，renewToken========>")
                    rtcWorker?.renewToken(roomId, data.token!!)
                    // Republishing needs the republish flag and an active room. The owner restarts
                    // its stream with startOwnerPublish, and a co-host restarts its own stream id.
                    if (!republish) return
                    LogUtils.verbose("推流刷新token事件========>${roomData.isActive}")
                    if (!isRoomActive()) return
                    if (isOwnerStream) {
                        LogUtils.verbose("主播更新token 开始重新推流===>")
                        rtcWorker?.stopPublishingStream(roomData.roomID)
                        startOwnerPublish()
                    } else if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
                        LogUtils.verbose("连麦者更新token 开始重新推流===>")
                        val streamId = roomData.meUser?.streamId ?: return
                        rtcWorker?.stopPublishingStream(roomData.roomID)
                        rtcWorker?.startPublishingStream(roomData.roomID, streamId, true)
                    }
                }

                // Only the login-failure path reports, and it passes the original login failure
                // code, not the HTTP error code.
                override fun onFail(errorCode: Int, msg: String?) {
                    LogUtils.verbose("fetchToken，fail========>code=$errorCode;msg$msg")
                    if (loginFailEvent) {
                        val id = roomData.roomID ?: return
                        LiveManager.getInstance().onSeatCountChanged(id, code)
                    }
                }

                // Same reporting as onFail for the login-failure path.
                override fun onResult(errorCode: Int, msg: String?, result: HttpData<TokenData>?) {
                    LogUtils.verbose("fetchToken，fail========>code=$errorCode result=$result")
                    if (loginFailEvent) {
                        val id = roomData.roomID ?: return
                        LiveManager.getInstance().onSeatCountChanged(id, code)
                    }
                }
            })
    }

    /**
     * Forwards extra info to the worker, which attaches it to our published stream.
     */
    override fun setStreamExtraInfo(extraInfo: String) {
        rtcWorker?.setStreamExtraInfo(extraInfo)
    }

    /**
     * 发送加入直播间消息
     */
    private fun sendEnterRoomMessage() {
        LogUtils.verbose("用户已加入聊天室 发送加入直播间消息 roomId=${roomData.roomID}; liveRoomSelected=$liveRoomSelected;isLiveRoomActive=${isRoomActive()}")
        // Neither the owner nor a user with canBan announces arrival in the chat room.
        if (roomData.isOwner() || roomData.canBan) {
            LogUtils.verbose("主播自己。超管不发送来了消息===>${roomData.isOwner()}; ${roomData.canBan}")
            return
        }
        // The room must be selected and active, and the message must not have been sent already.
        // Setting enterRoomSent before sending keeps it to one attempt per cycle.
        if (!liveRoomSelected || !isRoomActive() || enterRoomSent) {
            return
        }
        enterRoomSent = true
        LogUtils.verbose("发送用户进入直播间消息===>")
        chatRoomHandler?.sendTextMessage(channelName = roomData.roomID, type = 2002)
    }

    /**
     * Viewers only, once per cycle, after the RTC room is joined while active.
     */
    override fun onUserEnterLiveRoom() {
        LogUtils.verbose("onUserEnterLiveRoom isJoinedState=${roomData.isJoinedState()};isActive =${isRoomActive()}")
        if (roomData.isJoinedState() && isRoomActive() && !roomData.isOwner() && !audienceJoinNotified) {
            audienceJoinNotified = true
            onRtcConnected()
        }
    }

    /**
     * Clears the PK list through the seat handler by passing an empty list and no PK stream id.
     */
    override fun pauseStream() {
        seatHandler?.updatePkList(false, null, ArrayList())
    }

    /**
     * The countdown is cancelled first, so it cannot fire resetBroadcast on a half-cleared room. A
     * co-host is demoted before the seat streams are stopped.
     */
    private fun stopAllStreams() {
        cancelPushCountdown()
        if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
            becomeAudienceStop(roomData.meUser?.streamId)
        }
        for (item in roomData.roomSeats.values) {
            val streamId = item.streamId
            if (streamId != null) {
                rtcWorker?.stopPlayingStream(roomData.roomID, streamId)
            }
        }
        LogUtils.verbose("/停止拉取pk 流${roomData.roomPkList}")
        for (item in roomData.roomPkList.values) {
            val streamId = item.streamId
            if (streamId != null) {
                rtcWorker?.stopPlayingStream(roomData.roomID, streamId)
            }
        }
        // Both maps are cleared only after their streams have been stopped, since the stream ids
        // come from these entries.
        roomData.roomSeats.clear()
        roomData.roomPkList.clear()
    }

    /**
     * 停止拉取主播流
     */
    override fun stopOwnerPlayerStream() {
        // The owner never pulls its own stream, so only viewers stop anything. A null owner stream
        // id returns quietly.
        if (!roomData.isOwner()) {
            val streamId = roomData.streamId ?: return
            LogUtils.verbose("stopOwnerPlayerStream===>$streamId")
            rtcWorker?.stopPlayingStream(roomData.roomID, streamId)
        }
    }

    /**
     * 连麦者下麦成为观众，停止推流并关闭摄像头
     * @return 当前用户是否为连麦者
     */
    fun becomeAudienceStop(streamId: String?): Boolean {
        // Does nothing and returns false for anyone who is not a co-host.
        if (roomData.meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
            LogUtils.verbose("becomeAudience====>")
            LiveManager.getInstance().onBecomeAudience(roomData.roomID)
            rtcWorker?.stopPublishingStream(roomData.roomID)
            fromInvite = false
            rtcWorker?.muteLocalAudio(false)
            // The role changes to AUDIENCE before setPreviewVisible(true), so that call only
            // unmutes video and does not touch seats or notify the manager.
            roomData.meUser?.seatRole = LiveRoomSeatRole.AUDIENCE
            roomData.roomSeats.remove(roomData.meUser?.userId)
            rtcWorker?.stopCamera()
            // The camera has stopped, but video is unmuted again, so a later becomeBroadcast
            // starts from an unmuted state.
            setPreviewVisible(true)
            return true
        }
        return false
    }

    /**
     * Runs on each join. It registers the engine listener again if closeLive removed it; without
     * that, a rejoined presenter would get no stream or publish callbacks.
     */
    private fun createSeatHandler() {
        if (!rtcHandlerRegistered) {
            getRtcEngine().registerEventHandler(rtcEventHandler)
            rtcHandlerRegistered = true
        }
        // Built once per join cycle with the manager's current network state. The !! throws if the
        // room id is null.
        if (seatHandler == null) {
            val roomId = roomData.roomID!!
            seatHandler = LiveRoomMicSync(roomId, roomData, manager.isNetworkActive())
            seatHandler?.listener = this
        }
    }

    /** 主播推自己的流*/
    private fun startOwnerPublish() {
        // Publishes only for the owner. It is also used by fetchToken to restart the owner stream
        // after a token refresh.
        if (roomData.isOwner()) {
            rtcWorker?.startPublishingStream(roomData.roomID, roomData.streamId, true)
        }
    }

    /**
     * 直播间重连成功后，需要刷新直播间在线人数和麦位状态。
     */
    private fun refreshStreams() {
        // Needs an active room and an owner stream id. The seat handler then fetches that stream's
        // seat info again.
        if (!isRoomActive()) return
        val streamId = roomData.streamId ?: return
        seatHandler?.requestSeatInfo(roomData.roomID, streamId)
    }
}
