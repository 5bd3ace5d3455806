/*
 * Tracks the live rooms the user currently holds as LiveRoomControl objects keyed by room id, and
 * relays room, RTC and PK events to each registered LiveRoomCallback. Events arrive three ways:
 * from the Zego engine through rtcEventHandler, from room code calling the LiveRoomEventListener
 * and LiveRoomCallback overrides, and from the public notify methods; most end in a loop over
 * listeners. joinRoom builds the engine and a LiveRoomPresenter and starts the shared one-second
 * timer. leaveRoom or leaveAllRooms remove rooms, stop that timer once none remain and tell the
 * server. App background changes drive CallService, and network changes switch the speakers of
 * every held room.
 */
package com.fenvanor.live.business

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.TextureView
import androidx.lifecycle.LiveData
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.agora.event.RtcEventListener
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.call.CallService
import com.fenvanor.common.CommonApplication
import com.fenvanor.common.SafeBroadcastReceiver
import com.fenvanor.common.bean.DeviceStatus
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveLinkMicBean
import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.common.bean.LivePkToastBean
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.bean.LiveRoomSeat
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.common.bean.LiveRoomTimelyMsg
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.bean.PKState
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.zego.ZegoRtcEngine
import com.fenvanor.zego.data.LocalStreamState
import com.fenvanor.zego.data.RemoteStreamState
import com.fenvanor.zego.data.ZegoStreamData
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One instance per process, reached through getInstance; init passes this same instance to
 * LiveRoomMessageDispatcher and registers its engine handler.
 */
class LiveManager private constructor() : LiveRoomCallback, LiveRoomEventListener {

    companion object {
        /**
         * Created eagerly with the companion, so init runs on whichever thread first touches
         * LiveManager; with a CommonApplication that must be the main thread, because
         * LiveData.observeForever throws on other threads.
         */
        private val manager = LiveManager()

        @JvmStatic
        fun getInstance(): LiveManager {
            return manager
        }
    }


    private var giftBean: GiftBean? = null

    /**
     * Read and written only in startCallService and stopCallService, so each start or stop request
     * is issued at most once per cycle.
     */
    private var serviceStarted = false

    /**
     * Non-null only while the heartbeat runs; startTimer checks it to avoid a second Timer, and
     * cancelTimer clears it.
     */
    private var heartbeatTimer: Timer? = null
    /**
     * Rooms currently held, keyed by room id. A room left with destroyRoom false stays here; only
     * a destroying leave removes it. Nothing here blocks a sixth entry; hasRoomCapacity reports
     * the limit.
     */
    private val roomMap = HashMap<String?, LiveRoomControl>(5)
    /**
     * Copy-on-write, so a listener may add or remove listeners while a dispatch loop runs; each
     * loop walks the snapshot taken when it began.
     */
    private val listeners = CopyOnWriteArrayList<LiveRoomCallback>()
    /** The signed-in user, set when a room popup is built. */
    var userId: String? = null

    /**
     * Last known connectivity. Only onNetworkAvailable and onNetworkLost flip it, and both ignore
     * a call that would not change it.
     */
    private var networkActive: Boolean = true

    private val networkReceiver = object : SafeBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {


            intent?.let {
                when(it.action) {
                    "NETWORK_AVAILABLE_EVENT" -> onNetworkAvailable()
                    "NETWORK_UNAVAILABLE_EVENT" -> onNetworkLost()
                }
            }
        }
    }

    /**
     * Posts channelName and errorCode to /im/media/joinFail; a null channel sends nothing.
     * notifyJoinResult calls it for each failed join with a non-null room id, and the callback
     * ignores the reply.
     */
    private fun reportJoinFailure(channelName: String?, errorCode: Int) {
        if (channelName == null) return

        val params = HashMap<String, Any?>()
        params["channelName"] = channelName
        params["errorCode"] = errorCode

        HttpDispatcher.requestByKeyGroup(
            ApplicationLifecycle(),
            RequestBuilder.ofApi("/im/media/joinFail").setParams(params),
            JoinRoomFailCallback()
        )
    }

    /**
     * Registered with ZegoRtcEngine in init. Each callback logs and forwards to the matching
     * LiveManager method, which fans out to listeners.
     */
    private val rtcEventHandler = object : RtcEventListener {
        override fun onNetworkQuality(userId: String, txQuality: Int, rxQuality: Int) {

        }

        override fun onNetworkStateChanged(state: Boolean) {
            LogUtils.verbose("onNetworkStateChanged networkActive=$state")
            // Only a real change goes on. The two handlers also check the flag, so a repeated
            // engine report does nothing.
            if (isNetworkActive() != state) {
                if (state) onNetworkAvailable() else onNetworkLost()
            }
        }

        override fun onPlayerStateUpdate(streamId: String, state: RemoteStreamState) {
            LogUtils.verbose("onPlayerStateUpdate streamId=$streamId ;state=$state")
            getInstance().onRemoteStreamStateChanged(streamId, state)
        }

        override fun onPlayerVideoSizeChanged(streamID: String, width: Int, height: Int) {
            LogUtils.verbose("onPlayerVideoSizeC width=$width ;height=$height; streamID=$streamID")
            // The player width and height are passed as the leftScore and rightScore arguments of
            // onPkScoreUpdated, and listeners receive them there.
            getInstance().onPkScoreUpdated(streamID, width, height)
        }

        override fun onPublisherQualityUpdate(streamId: String, quality: Int) {
            // Quality reports are dropped while networkActive is false, so listeners see none
            // between onNetworkChanged(false) and onNetworkChanged(true).
            if (isNetworkActive()) {
                listeners.forEach {
                    it.onPublisherQualityUpdate(streamId, quality)
                }
            }
        }

        override fun onPublisherStateUpdate(streamId: String, state: LocalStreamState) {
            LogUtils.verbose("onPublisherStateUpdate streamId=$streamId ;state=$state")
            getInstance().onLocalStreamStateChanged(streamId, state)

        }

        override fun onPublisherVideoSizeChanged(width: Int, height: Int, channel: Int) {
            LogUtils.verbose("onPublisherVideoSizeChanged width=$width ;height=$height")
            // Width and height go to onSeatSwapped; the channel argument is not passed on.
            getInstance().onSeatSwapped(width, height)
        }
    }

    // Keeps the call service running while the app is in the background with rooms joined
    private val startServiceTask = Runnable {
        // Both conditions are read when the task runs, 600 ms after posting, so leaving every room
        // or a flag flip in between prevents the start.
        if (isAppForeground && hasActiveRooms()) {
            startCallService()
        }
    }

    // Holds the value of CommonApplication.appBackground
    private var isAppForeground = false

    private var eventProxy: LiveRoomMessageDispatcher? = null

    /**
     * The network flag is seeded before the engine handler is registered, so the first engine
     * report is compared against the real current state rather than the default true.
     */
    init {
        if (null == eventProxy) {
            eventProxy = LiveRoomMessageDispatcher(this)
        }
        networkActive = HttpDispatcher.isNetworkAvailable()
        ZegoRtcEngine.getInstance().registerEventHandler(rtcEventHandler)


        // Only a CommonApplication supplies the background LiveData. Without one the call service
        // is never started, and only leaveAllRooms stops it.
        val basicApp = BaseApplication.getInstance()
        if (basicApp is CommonApplication) {
            val application = basicApp as CommonApplication

            // Falls back to false when the LiveData holds no value yet.
            this.isAppForeground = application.appBackground.value ?: false

            // Each emitted value updates isAppForeground before anything is scheduled, so the
            // delayed tasks read the newest value when they run.
            application.appBackground.observeForever {
                LogUtils.verbose("isAppBackground==" + it)
                this.isAppForeground = it
                // On false, any pending start is cancelled and a stop is queued 1500 ms out; it
                // runs only if the value is still false by then. Example: false at t=0 and then
                // true at t=1000 leaves the service running, because the stop check at t=1500 sees
                // true.
                if (!this.isAppForeground) {
                    AppExecutors.getInstance().removeMainCallbacks(startServiceTask)
                    AppExecutors.getInstance().postMainDelayed({
                        if (!this.isAppForeground) {
                            stopCallService()
                        }
                    }, 1500)
                } else if(hasActiveRooms()) {
                    // On true with at least one room held, the start task is queued 600 ms out;
                    // with no room nothing is posted. Repeated queued starts are absorbed by the
                    // serviceStarted flag.
                    AppExecutors.getInstance().postMainDelayed(startServiceTask, 600L)
                }
            }
        }


    }

    /**
     * At most one timer exists at a time. It fires at once and then every 1000 ms on the Timer
     * thread, and each tick is handed to the main executor before listeners get onLiveEnded. Only
     * cancelTimer stops it. leaveAllRooms calls it, and leaveRoom does once no room is held.
     */
    private fun startTimer() {
        if (null == heartbeatTimer) {
            LogUtils.verbose("setupTimer=====>")
            heartbeatTimer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    AppExecutors.getInstance().mainExecutor.execute {
                        for (item in listeners) {
                            item.onLiveEnded()
                        }
                    }
                }
            }
            // A zero delay makes the first tick post right away. Timer.schedule with a period uses
            // fixed delay, so late ticks are not caught up.
            heartbeatTimer?.schedule(task, 0L, 1000L)
        }

    }

    private fun startCallService() {
        // The flag is set before the start attempt. If the call throws, the exception is
        // swallowed, the flag stays true and later calls do nothing until stopCallService clears
        // it.
        if (!serviceStarted) {
            serviceStarted = true
            try {
                val intent = Intent(BaseApplication.getInstance(), CallService::class.java)
                intent.putExtra("from_live", true)
                // From Android O on, a service started while the app may be in the background has
                // to go through startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BaseApplication.getInstance().startForegroundService(intent)
                } else {
                    BaseApplication.getInstance().startService(intent)
                }
            } catch (_: Exception) {
            }
        }
    }
    private fun stopCallService() {
        try {
            // Without a recorded start nothing is sent. The flag is cleared before stopService, so
            // a throwing stop still resets it.
            if (serviceStarted) {
                serviceStarted = false
                val intent = Intent(BaseApplication.getInstance(), CallService::class.java)
                BaseApplication.getInstance().stopService(intent)
            }
        } catch (_: Exception) {
        }
    }

    fun hasActiveRooms(): Boolean {
        // Rooms left without destroy count too, since their entries stay in roomMap.
        return this.roomMap.size > 0
    }

    private fun cancelTimer() {
        // With no timer, only the log runs. A cancelled Timer cannot be rescheduled, so the
        // reference is dropped and startTimer builds a new one.
        LogUtils.verbose("cancelTimer=====>")
        heartbeatTimer?.cancel()
        heartbeatTimer = null
    }

    private fun onNetworkAvailable() {
        if (!networkActive) {
            networkActive = true
            LogUtils.verbose("networkActive======" )
            if (roomMap.isNotEmpty()) {
                // Iterates a copy of the values, so a control that changes roomMap while its
                // speaker is switched does not disturb the loop.
                val controls = ArrayList(roomMap.values)
                for (control in controls) {
                    control.setSpeakerEnabled(true)
                }
            }
            // Listeners get onNetworkChanged(true) once per real transition, even when no room is
            // held.
            listeners.forEach {
                it.onNetworkChanged(true)
            }
        }

    }

    private fun onNetworkLost() {
        if (networkActive) {
            networkActive = false
            LogUtils.verbose("networkLost====== " )
            if (roomMap.isNotEmpty()) {
                val controls = ArrayList(roomMap.values)
                // Mirrors onNetworkAvailable: the speakers of every held room are switched off
                // until the network comes back.
                for (control in controls) {
                    control.setSpeakerEnabled(false)
                }
            }
            listeners.forEach {
                it.onNetworkChanged(false)
            }
        }
    }

    fun isNetworkActive() = networkActive



    fun leaveAllRooms() {
        LogUtils.verbose("leaveAllRoom==========>")
        // Service and timer are stopped first; leaveRoom would also cancel the timer once the map
        // empties.
        stopCallService()
        cancelTimer()
        // A snapshot is needed because each leaveRoom below removes its entry from roomMap.
        val controls = ArrayList(roomMap.values)
        if (controls.isNotEmpty()) {
            for (control in controls) {
                // Uses destroyRoom true and the default needServer, so each room is removed,
                // closed, reported to the server and announced through onVideoStateChanged.
                leaveRoom(control.getRoomData().roomID, true)
            }
        }
    }

    fun leaveRoom(roomId: String?, destroyRoom: Boolean = true, needServer: Boolean = true) {
        roomId?.let {
            // LEAVE keeps the entry and DESTROY removes it; a second call in the same mode returns
            // early. Example: leaveRoom(id, false) marks LEAVE and keeps the control. A later
            // leaveRoom(id, true) sees that LEAVE differs, removes the entry and closes it with
            // destroyRoom true.
            val leaveState = if (destroyRoom) LiveRoomState.LeaveState.DESTROY else LiveRoomState.LeaveState.LEAVE
            val control = roomMap[roomId]
            val currLs = control?.getRoomData()?.leaveState
            LogUtils.verbose("leaveRoom roomId=${roomId}; destroyRoom=${destroyRoom};leaveState=${leaveState};currLs=${currLs}")
            // An unknown room id gives a null currLs, so it passes this check, and with needServer
            // true it still reaches the listener loop below.
            if (leaveState == currLs) return
            // The state is written before removal, so the removed control still carries it.
            roomMap[roomId]?.getRoomData()?.leaveState = leaveState
            val controller = if (destroyRoom) roomMap.remove(roomId) else roomMap[roomId]
            // The heartbeat stops as soon as no room is held, including after an unknown id when
            // the map was already empty.
            if (roomMap.isEmpty()) cancelTimer()
            controller?.closeLive(roomId, destroyRoom)

            // needServer false skips both the server request and the onVideoStateChanged loop;
            // closeLive above still runs.
            if (needServer) {
                controller?.let {
                    // The returned LiveData is not observed here, so a failed request only reaches
                    // the callback's log.
                    requestLeaveRoom(it.getRoomData(), it.getRoomData().isOwner())
                }
                if (listeners.isNotEmpty()) {
                    for (item in listeners) {
                        item.onVideoStateChanged(roomId, destroyRoom)
                    }
                }
            }
        }

    }

    fun requestLeaveRoom(roomData: LiveRoomData, isOwner: Boolean): LiveData<Boolean> {
        LogUtils.verbose("leaveRequest roomData=${roomData} ; isOwner=${isOwner}")
        val dataLiveData = SingleLiveData<Boolean>()
        val params = HashMap<String, Any?>()
        params["channelName"] = roomData.roomID
        // The owner ends the live with /im/live/off. Anyone else leaves with /im/live/leave and
        // also sends ownerId, which is null when ownerUser is null.
        val builder = RequestBuilder.ofApi(if (isOwner) "/im/live/off" else "/im/live/leave").apply {
             if (!isOwner) {
                 params["ownerId"] = roomData.ownerUser?.userId
             }
            setParams(params)
        }
        HttpDispatcher.requestByKeyTwoFlagsGroup(
            ApplicationLifecycle(),
            builder,
            false,
            isOwner,
            LeaveRoomCallback(dataLiveData),
        )
        // A new SingleLiveData is built per call and receives true on success or false on failure,
        // so each caller sees only its own request's outcome.
        return dataLiveData
    }

    /**
     * Turns the HTTP outcome into a single Boolean on the supplied LiveData; the response body is
     * Void and is not read.
     */
    internal class LeaveRoomCallback(private val dataLiveData: SingleLiveData<Boolean>) : HttpCallback<HttpData<Void?>> {
        override fun onFail(code: Int, msg: String?) {
            LogUtils.verbose("onFail code=${code}; msg=${msg}")
            dataLiveData.setValue(false)
        }

        override fun onSucceed(result: HttpData<Void?>) {
            LogUtils.verbose("onSucceed result=${result}")
            dataLiveData.setValue(true)
        }

    }

    /**
     * Success does nothing. Failure gets whatever HttpCallback provides by default.
     */
    internal class JoinRoomFailCallback : HttpCallback<HttpData<String?>> {
        override fun onSucceed(result: HttpData<String?>) {
            // No-op
        }
    }

    fun getLiveId(roomId: String?): String? {
        val control = roomMap[roomId]
        // Returns an empty string, not null, for an unknown room or a null liveId.
        return control?.getRoomData()?.liveId ?: ""
    }

    fun notifyRoomUpdated(roomId: String?) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onRoomUpdated(roomId)
        }
    }

    fun setRtcToken(roomId: String?, rtcToken: String) {
        // No-op when the room is not held; the other roomMap lookups with ?. in this class behave
        // the same way.
        roomMap[roomId]?.setRoomToken(rtcToken)
    }

    fun getRoomData(roomId: String?): LiveRoomData? {
        val control = roomMap[roomId]
        return control?.getRoomData()
    }

    override fun onLivePkInviteRejected(data: LivePkToastBean?) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onPkInviteRejected(data)
        }
    }

    fun getPkId(roomId: String?): String? {
        val roomData = getRoomData(roomId)
        return roomData?.pkId
    }

    /**
     * Forwards the id to onPkEnded; a null pkId sends nothing. notifyPkResult uses the onPkEnded
     * overload that takes LivePkMessageData.
     */
    fun notifyRoomLink(pkId: String?) {
        if (listeners.isEmpty()) {
            return
        }
        if (null != pkId) {
            for (item in listeners) {
                item.onPkEnded(pkId)
            }
        }
    }

    fun getPkState(roomId: String?): PKState? {
        return getRoomData(roomId)?.pkState
    }

    override fun onSeatChanged(roomId: String, seat: LiveRoomSeat, emptySeat: Boolean) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onSeatChanged(roomId, seat, emptySeat)
        }
    }

    fun setGiftBean(giftBean: GiftBean?) {
        this.giftBean = giftBean
    }

    fun getGiftBean(): GiftBean? {
        return giftBean
    }

    override fun onLiveForcedExit(data: LiveDataResp) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onForcedExit(data)
        }
    }

    fun setExtraInfo(roomId: String?, extraInfo: String) {
        roomMap[roomId]?.setStreamExtraInfo(extraInfo)
    }

    override fun onLivePkInvite(userBean: LiveUserinfoBean) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onPkInvite(userBean)
        }
    }

    override fun onSeatCountChanged(roomId: String, count: Int) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onSeatCountChanged(roomId, count)
        }
    }

    /**
     * Delivered as onMuteChanged(roomId, disconnected); a null roomId is dropped.
     */
    fun notifyRoomStateChanged(roomId: String?, disconnected: Boolean) {
        if (listeners.isEmpty()) {
            return
        }
        if (null != roomId) {
            for (item in listeners) {
                item.onMuteChanged(roomId, disconnected)
            }
        }
    }

    /**
     * Also reached from the engine's player video size event, with width and height in the score
     * arguments.
     */
    override fun onPkScoreUpdated(streamId: String, leftScore: Int, rightScore: Int) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onPkScoreUpdated(streamId, leftScore, rightScore)
        }
    }

    fun getSeat(roomId: String?, micUserId: String): LiveRoomSeat? {
        val roomData = getRoomData(roomId)
        return roomData?.roomSeats?.get(micUserId)
    }

    fun notifyPkInfo(roomId: String?, pkMessageData: LivePkMessageData) {
        if (listeners.isEmpty()) {
            return
        }
        // roomId is only checked for null and is not sent; listeners get onPkStarted with the
        // message alone.
        if (null != roomId) {
            for (item in listeners) {
                item.onPkStarted(pkMessageData)
            }
        }
    }

    fun createRtcEngine() {
        ZegoRtcEngine.getInstance().switchMode(true)
        // A non-numeric appIdSecondary becomes 0 through toLongOrNull. switchMode(true) always
        // runs first, and joinRoom calls both on every join.
        ZegoRtcEngine.getInstance().createEngine( BaseApplication.getInstance(), HttpsConfig.appIdSecondary.toLongOrNull() ?: 0L)
    }

    fun notifyPkResult(roomId: String?, pkMessageData: LivePkMessageData) {
        if (listeners.isEmpty()) {
            return
        }
        // Delivered as onPkEnded with the message; roomId is only checked for null.
        if (null != roomId) {
            for (item in listeners) {
                item.onPkEnded(pkMessageData)
            }
        }
    }

    fun cancelRoomTimer(roomId: String?) {
        roomMap[roomId]?.stopPlayback()
    }

    fun notifyPkUpdate(roomId: String?, pkMessageData: LivePkMessageData) {
        if (listeners.isEmpty()) {
            return
        }
        // Delivered as onPkResult with the message; roomId is only checked for null.
        if (null != roomId) {
            for (item in listeners) {
                item.onPkResult(pkMessageData)
            }
        }
    }

    fun getRoomState(roomId: String?): LiveRoomState? {
        return roomMap[roomId]?.getLiveRoomState()
    }

    fun notifyLiveRoomEnd(roomId: String) {
        LogUtils.verbose("onLiveRoomEndEvent $roomId")
        if (listeners.isEmpty()) {
            return
        }
        // Listeners receive onRoomEntered for this event, the same callback the onRoomEntered
        // override sends.
        for (item in listeners) {
            item.onRoomEntered(roomId)
        }
    }

    fun getSeatDeviceStatus(roomId: String?, userId: String?, isCameraAudio: Boolean): DeviceStatus? {
        val roomData = getRoomData(roomId)
        if (null != roomData) {
            val liveRoomSeat = roomData.roomSeats[userId]
            if (null != liveRoomSeat) {
                LogUtils.verbose("getSeatCameraMicState " + roomData.roomSeats)
                // isCameraAudio true returns micState and false returns cameraState; an unknown
                // room or a user without a seat gives null.
                return if(isCameraAudio) liveRoomSeat.micState else liveRoomSeat.cameraState
            }
        }
        return null
    }

    fun notifyRoomPublish(roomId: String, isPublishing: Boolean) {
        if (listeners.isEmpty()) {
            return
        }
        // Delivered as onAudioStateChanged(roomId, isPublishing).
        for (item in listeners) {
            item.onAudioStateChanged(roomId, isPublishing)
        }
    }

    fun notifyRoomOwnerState(roomId: String?, isMute: Boolean) {
        if (null != roomId) {
            if (listeners.isEmpty()) {
                return
            }
            // Delivered as onCameraStateChanged(roomId, isMute).
            for (item in listeners) {
                item.onCameraStateChanged(roomId, isMute)
            }
        }
    }

    fun hasRoomCapacity(): Boolean {
        // Five matches the map's initial capacity. joinRoom does not call this, so callers must
        // check it before joining.
        return roomMap.size < 5
    }

    fun startPreview(textureView: TextureView, isAnchor: Boolean) {
        // Does nothing when the engine has no worker.
        ZegoRtcEngine.getInstance().zegoRtcWorker?.startPreview(textureView, isAnchor)
    }

    /**
     * True when the user owns any held room or sits in one with seat role ANCHOR; rooms left but
     * kept count as well.
     */
    fun isAnchorInAnyRoom(): Boolean {
        val controls = ArrayList(roomMap.values)
        for (control in controls) {
            val roomData = control.getRoomData()
            if (roomData.isOwner()) {
                return true
            }
            val meUser = roomData.meUser
            if (meUser?.seatRole == LiveRoomSeatRole.ANCHOR) {
                return true
            }
        }
        return false
    }

    fun notifyPkNotice(roomId: String?, pkMessageData: LivePkMessageData) {
        if (listeners.isEmpty()) {
            return
        }
        if (null != roomId) {
            // Delivered as onPkRunning with the message; roomId is only checked for null.
            for (item in listeners) {
                item.onPkRunning(pkMessageData)
            }
        }
    }

    fun notifyRoomSeatOn(roomId: String?, streamId: String, hasLiveSeat: Boolean) {
        if (listeners.isEmpty()) {
            return
        }
        // Delivered as onLinkMicStateChanged; a null roomId is passed through unchanged.
        for (item in listeners) {
            item.onLinkMicStateChanged(roomId, streamId, hasLiveSeat)
        }
    }

    fun resumeRoom(roomId: String?) {
        roomMap[roomId]?.stopOwnerPlayerStream()
    }

    fun notifySeatDevice(roomId: String?, streamId: String, state: DeviceStatus) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onDeviceStatusUpdated(roomId, streamId, state)
        }
    }

    fun pauseRoom(roomId: String?) {
        roomMap[roomId]?.refreshRoom()
    }

    fun notifySeatCamera(roomId: String?, streamId: String, state: DeviceStatus) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onDeviceStatusChanged(roomId, streamId, state)
        }
    }

    fun hasRoomSeats(roomId: String?): Boolean {
        val roomData = getRoomData(roomId)
        // False for an unknown room as well as for an empty seat map.
        return roomData?.roomSeats?.isNotEmpty() ?: false
    }

    fun muteRoomMic(roomId: String?) {
        roomMap[roomId]?.onUserEnterLiveRoom()
    }

    fun removeListener(handler: LiveRoomCallback) {
        // This lock pairs only with addListener; dispatch loops and roomMap reads elsewhere run
        // without it.
        synchronized(roomMap) {
            listeners.remove(handler)
        }
    }

    fun isInPk(roomId: String?): Boolean {
        return roomMap[roomId]?.getRoomData()?.isInPk ?: false
    }

    override fun onLivePkBlacklisted(data: LivePkToastBean?) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onPkBlacklisted(data)
        }
    }

    /**
     * updateMic true writes micState and false writes cameraState; an unknown room or a user
     * without a seat leaves everything unchanged.
     */
    fun updateSeatDeviceStatus(roomId: String?, userId: String?, updateMic: Boolean, state: DeviceStatus) {
        val roomData = getRoomData(roomId)
        if (null != roomData) {
            LogUtils.verbose("updateSeatCameraMicState updateMic=$updateMic; state=$state")
            val liveRoomSeat = roomData.roomSeats[userId]
            if (null != liveRoomSeat) {
                if (updateMic) liveRoomSeat.micState = state else liveRoomSeat.cameraState = state
            }
        }
    }

    fun isRoomLinked(roomId: String?): Boolean {
        return roomMap[roomId]?.isLinkMicActive() ?: false
    }

    fun setRoomSeatState(roomId: String?, userId: String?) {
        roomMap[roomId]?.userActiveEndLinkMic(userId)
    }

    override fun onRoomMessageReceived(roomId: String, info: LiveRoomMsg) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onRoomMessageReceived(roomId, info)
        }
    }

    fun  notifySeatUpdate(roomId: String, seat: LiveRoomSeat) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            // Delivered as onSeatReleased(roomId, seat).
            item.onSeatReleased(roomId, seat)
        }
    }

    /**
     * True only for ids of one or two characters: substring(1) drops the first character and the
     * rest must be under two. Example: "7" gives "" and "12" gives "2", both true; "123" gives
     * "23", false. An empty id returns false before substring runs.
     */
    fun isShortUserId(userId: String): Boolean {
        val length = userId.length
        if (length > 0) {
            val substring = userId.substring(1)
            return substring.length < 2
        }
        return false
    }

    fun notifySeatRemoved(roomId: String, seat: LiveRoomSeat) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            // Delivered as onSeatAssigned(roomId, seat).
            item.onSeatAssigned(roomId, seat)
        }
    }

    /**
     * Maps a chat room id to the first held room with that chatRoomId and reports under that
     * room's roomID, then stops. A null chatRoomId matches a room whose chatRoomId is null, and no
     * match sends nothing.
     */
    fun notifyChatRoomUser(chatRoomId: String?, json: String?) {
        val controls = ArrayList(roomMap.values)
        for (control in controls) {
            val roomData = control.getRoomData()
            if (roomData.chatRoomId == chatRoomId) {
                if (listeners.isEmpty()) {
                    return
                }
                for (item in listeners) {
                    item.onRoomTextUpdated(roomData.roomID, json)
                }
                return
            }
        }
    }

    fun isCurrentUser(userId: String?): Boolean {
        // Null or empty ids give false. TextUtils.equals also accepts a null login id, which then
        // never matches a non-null id.
        return userId != null && TextUtils.equals(LoginInfoManager.getUserId(), userId) && !TextUtils.isEmpty(userId)
    }

    fun isRoomOwner(roomId: String?) = getRoomData(roomId)?.isOwner() ?: false

    override fun onRoomEntered(roomId: String) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onRoomEntered(roomId)
        }
    }

    override fun onGiftReceived(giftMsgBean: GiftBean) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onGiftReceived(giftMsgBean)
        }
    }

    override fun onRoomDisconnected(roomId: String?) {
        if (listeners.isEmpty()) {
            return
        }
        roomId?.let {
        for (item in listeners) {
            item.onRoomDisconnected(roomId)
            }
        }
    }

    override fun onUserKicked(roomId: String) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onUserKicked(roomId)
            // Logs once after each listener call.
            LogUtils.verbose("onRoomConnectBannedByServer onLiveRoomEndEvent ==========>")
        }
    }

    /**
     * The engine is set up again on every call, including for a room already held, which only
     * logs. A heartbeat starts only for a new room id with a token. A room with a null token is
     * never added, so this call leaves no entry for it.
     */
    fun joinRoom(roomData: LiveRoomData, playOnly: Boolean = false) {
        createRtcEngine()
        // A room already in the map, even one left with destroyRoom false, is not joined again
        // here.
        if (null == roomMap[roomData.roomID]) {
            LogUtils.verbose("joinRoom 没有加入房间 开始加入 roomId=${roomData.roomID}; token=${roomData.roomToken}")
            if (null != roomData.roomToken) {
                // Starts the heartbeat before the control is stored; if one already runs this does
                // nothing.
                startTimer()
                roomMap[roomData.roomID] = LiveRoomPresenter(roomData)
                // playOnly picks joinLiveRoomWithoutPublish, otherwise joinLiveRoom is called.
                if (playOnly) {
                    roomMap[roomData.roomID]?.joinLiveRoomWithoutPublish()
                } else {
                    roomMap[roomData.roomID]?.joinLiveRoom()
                }
            }
        } else {
            LogUtils.verbose("joinRoom 已加入当前房间 roomId=${roomData.roomID}")
        }
    }

    /**
     * Same lookup as notifyChatRoomUser: only the first matching room is reported, as
     * onChatRoomCountChanged.
     */
    fun notifyChatRoomCount(chatRoomId: String, count: Int) {
        val controls = ArrayList(roomMap.values)
        for (control in controls) {
            val roomData = control.getRoomData()
            if (roomData.chatRoomId == chatRoomId) {
                if (listeners.isEmpty()) {
                    return
                }
                for (item in listeners) {
                    item.onChatRoomCountChanged(roomData.roomID, count)
                }
                return
            }
        }
    }

    override fun onNotification(data: String) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onNotification(data)
        }
    }

    fun setRoomAudioState(roomId: String?, userId: String?, hasAudio: Boolean) {
        roomMap[roomId]?.becomeBroadcast(userId, hasAudio)
    }

    override fun onLinkMicApply(userId: String?, seat: Int) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLinkMicApply(userId, seat)
        }
    }

    override fun onSelfLinkMicChanged(data: LiveLinkMicBean?) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLinkMicChanged(data)
        }
    }

    fun isRoomSeatOccupied(roomId: String?, userId: Int): Boolean {
        return roomMap[roomId]?.checkPkMessageSeq(userId) ?: false
    }

    override fun onTimelyMessage(data: LiveRoomTimelyMsg?) {
        // A null message is dropped before any listener is called.
        if (listeners.isEmpty() || data == null) {
            return
        }
        for (item in listeners) {
            item.onTimelyMessage(data)
        }
    }

    override fun onRemoteStreamStateChanged(streamId: String, state: RemoteStreamState) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onRemoteStreamStateChanged(streamId, state)
        }
    }

    override fun onGiftListUpdated(
        roomId: String?,
        wishList: List<LiveGiftListBean>?,
        status: Int?,
        newWish: Boolean?
    ) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onGiftListUpdated(roomId, wishList, status, newWish)
        }
    }

    override fun onRoomJoined(roomId: String) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onRoomJoined(roomId)
        }
    }

    override fun onLivePkRandomMatch(bean: LivePkToastBean?) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onPkRandomMatch(bean)
        }
    }

    override fun onLiveRoomDataChanged(data: LiveDataResp) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLiveDataChanged(data)
        }
    }

    fun notifyJoinResult(
        roomId: String?,
        connected: Boolean,
        errorCode: Int,
    ) {
        if (null != roomId) {
            // Failure is reported to the server even with no listener registered, because the
            // report comes before the empty check.
            if (!connected) {
                reportJoinFailure(roomId, errorCode)
            }
            if (listeners.isEmpty()) {
                return
            }
            for (item in listeners) {
                // Listeners receive the join result as onPkStateChanged(roomId, connected,
                // errorCode).
                item.onPkStateChanged(roomId, connected, errorCode)
            }
        }
    }

    override fun onLinkMicWaitAccept(data: LiveLinkMicBean) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLinkMicWaitAccept(data)
        }
    }

    override fun onLinkMicClosed(chatRoomId: String) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLinkMicClosed(chatRoomId)
        }
    }

    override fun onLocalStreamStateChanged(streamId: String, state: LocalStreamState) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLocalStreamStateChanged(streamId, state)
        }
    }

    fun getPkRoomSeat(roomId: String?): LiveRoomSeat? {
        // First seat in roomPkList's iteration order, or null when the room is unknown or the PK
        // list is empty.
        return roomMap[roomId]?.getRoomData()?.roomPkList?.values
            ?.takeIf { it.isNotEmpty() }?.first()
    }

    override fun onRemoteStreamsAdded(roomId: String, streamData: List<ZegoStreamData>) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onRemoteStreamsAdded(roomId, streamData)
        }
    }

    override fun onRemoteStreamsRemoved(roomId: String, streamData: List<ZegoStreamData>) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onRemoteStreamsRemoved(roomId, streamData)
        }
    }

    override fun onPkStatusChanged(pkStatusBean: PkStatusBean) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onPkStatusChanged(pkStatusBean)
        }
    }

    override fun onSeatSwapped(width: Int, height: Int) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onSeatSwapped(width, height)
        }
    }

    override fun onRoomNotice(roomId: String?) {
        if (listeners.isEmpty()) {
            return
        }
        // A null roomId is dropped after the listener check.
        if (null != roomId) {
            for (item in listeners) {
                item.onRoomNotice(roomId)
            }
        }
    }

    fun checkRoomText(text: String, roomId: String?): Boolean {
        return roomMap[roomId]?.sendTextMessage(text) ?: false
    }

    override fun onAgreeLinkMicEvent(data: LiveLinkMicBean, isInvite: Boolean) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLinkMicAgreed(data, isInvite)
        }
    }

    override fun onLinkMicStatus(status: Int, data: LiveLinkMicBean?) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onLinkMicStatus(status, data)
        }
    }

    fun refreshRoom(roomId: String?) {
        // Calls the control's own leaveRoom directly; unlike LiveManager.leaveRoom it touches
        // neither roomMap, the timer nor the server.
        roomMap[roomId]?.leaveRoom()
    }

    fun setRoomMuted(roomId: String?, muted: Boolean) {
        roomMap[roomId]?.setPreviewVisible(muted)
    }

    fun isRoomPublishing(roomId: String?): Boolean {
        return roomMap[roomId]?.isLive() ?: false
    }

    fun getRoomTimestamp(roomId: String?): Long {
        // 0 when the room is not held.
        return roomMap[roomId]?.getElapsedTime() ?: 0L
    }

    fun setRoomCameraState(roomId: String?, enabled: Boolean) {
        roomMap[roomId]?.muteLocalAudio(enabled)
    }

    fun setRoomSeatMic(roomId: String?, userId: String?, isTrue: Boolean){
        roomMap[roomId]?.setUserMuted(userId, isTrue)
    }


    fun resetRoomSeats(roomId: String?) {
        roomMap[roomId]?.pauseStream()
    }

    override fun onGiftDataReceived(roomId: String?, data: GiftData?, count: Int?) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onGiftSent(roomId, data, count)
        }
    }

    fun notifyRoomMessage(roomId: String?) {
        if (null != roomId) {
            if (listeners.isEmpty()) {
                return
            }
            for (item in listeners) {
                // Delivered as onUserLeft(roomId); a null roomId is dropped.
                item.onUserLeft(roomId)
            }
        }
    }

    /**
     * Null when the room is not held; orientation defaults to null.
     */
    fun createRoomView(roomId: String?, cxt: Context, orientation: String? = null, isPublish: Boolean) =
        roomMap[roomId]?.prepareVideoCanvas(roomId, cxt, orientation, isPublish)

    override fun onMicInvited(roomId: String) {
        if (listeners.isEmpty()) {
            return
        }
        for (item in listeners) {
            item.onMicInvited(roomId)
        }
    }

    fun getRoomController(roomId: String?): LiveRoomControl? {
        return roomMap[roomId]
    }

    fun notifyRoomClosed(roomId: String?) {
        if (null != roomId) {
            if (listeners.isEmpty()) {
                return
            }
            for (item in listeners) {
                // Delivered as onUserEntered(roomId); a null roomId is dropped.
                item.onUserEntered(roomId)
            }
        }
    }

    fun onBecomeBroadcastStart(roomId: String?) {
        // roomId is not used, so every listener gets the call whichever room it watches.
        for (item in listeners) {
            item.onUserBecomeBroadcast()
        }
    }

    fun onBecomeAudience(roomId: String?) {
        for (item in listeners) {
            // roomId is not used here either; each listener gets onUserBecomeAudience.
            item.onUserBecomeAudience()
        }
    }

    fun addListener(handler: LiveRoomCallback) {
        // The contains-then-add runs under the roomMap lock, so a handler is stored once even when
        // two adds race.
        synchronized(roomMap) {
            if (!listeners.contains(handler)) {
                listeners.add(handler)
            }
        }
    }



}
