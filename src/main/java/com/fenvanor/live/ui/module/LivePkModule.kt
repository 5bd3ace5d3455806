/*
 * Drives the PK overlay of one live room: it listens to room events from liveManager and EventBus,
 * builds a LivePkView when a PK seat is added and tears it down when the seat goes or the PK is
 * closed. Server calls through PkApi start, accept, end and close PKs, and fetched PK details are
 * shown only after liveManager confirms the room seat matches their state sequence. When an end
 * message may have been missed, pkCheckCount drives a poll that refetches details on every fifth
 * countdown tick until a matching detail arrives or the countdown stops. Incoming invites are
 * queued without duplicate users and shown in one bottom popup at a time. Calling release is what
 * takes the module off EventBus and the liveManager listener list.
 */
package com.fenvanor.live.ui.module

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.alibaba.fastjson.JSON
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.common.bean.LivePkToastBean
import com.fenvanor.common.bean.LiveRoomSeat
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.bean.PKState
import com.fenvanor.common.bean.PkDetailBean
import com.fenvanor.common.bean.RefreshLikeEvent
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpExtraData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.api.PkApi
import com.fenvanor.live.bean.LiveUserInfoEvent
import com.fenvanor.live.bean.PkExtraBean
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.live.bean.StreamExtraBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.config.PkStartConfig
import com.fenvanor.live.dialog.pk.PkInviteBottomPop
import com.fenvanor.live.dialog.pk.PkOtherBreakBottomPop
import com.fenvanor.live.ui.module.listener.PkActionListener
import com.fenvanor.live.ui.module.listener.PkStatusListener
import com.fenvanor.live.ui.module.view.LivePkView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Many handlers branch on anchor into an anchor path and an audience path, and most compare the
 * event's room or channel with roomId so events for other rooms are ignored.
 */
class LivePkModule(
    roomId: String?,
    private val anchor: Boolean,
    rootView: View,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    fm: FragmentManager,
    mContainer: ViewGroup,
    moduleCallback: PkActionListener?
) : BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, mContainer),
    PkStatusListener {


    /**
     * Kept for LivePkView, which is built in onPkStart; assigned in init together with
     * moduleCallback.
     */
    private val fragmentManager: FragmentManager
    /**
     * Told when a PK view starts or ends and when scores arrive; when null, nobody is told.
     */
    private val moduleCallback: PkActionListener?
    private var pkView: LivePkView? = null
    private var pkInvitePop: PkInviteBottomPop? = null
    /**
     * Guards showPkInvitePop so only one invite popup is built at a time; cleared when the popup
     * is cancelled or the PK seat is removed.
     */
    private var invitePopShowing = false
    private var otherBreakPop: PkOtherBreakBottomPop? = null
    /**
     * Queue of pending invites in arrival order; index 0 is the invite in the popup, and
     * onPkInvite keeps userIds unique.
     */
    private val pkInviteUsers: MutableList<LiveUserinfoBean?> = ArrayList<LiveUserinfoBean?>()

    /**
     * 未收到PK结束消息时的轮询计数，-1 表示不轮询
     */
    @Volatile
    private var pkCheckCount = -1


    /**
     * These registrations are undone only in release; until then the module keeps receiving room
     * and bus events.
     */
    init {
        this.moduleCallback = moduleCallback
        this.fragmentManager = fm
        EventBus.getDefault().register(this)
        liveManager.addListener(this)
    }

    /**
     * Called on each tick from onLiveEnded. Example: with pkCheckCount at 1, ticks raise it to 2,
     * 3, 4 and 5; at 5 a refetch is sent if the countdown still runs and the network is up, and
     * the next check comes at 10. If the countdown has stopped at a check, polling ends by setting
     * -1.
     */
    private fun checkPkEndNotReceived() {
        if (this.pkView != null && pkCheckCount > 0) {
            pkCheckCount++
            LogUtils.verbose("isNotReceiverPkEndEvent=========>$pkCheckCount")
            if (pkCheckCount % 5 == 0) {
                if (this.pkView != null && this.pkView!!.isPkRunningCountdown()) {
                    LogUtils.verbose("isNotReceiverPkEndEvent=========>")
                    if (liveManager.isNetworkActive()) {
                        refreshPkInfo()
                    }
                } else {
                    pkCheckCount = -1
                }
            }
        }
    }

    /**
     * Waits 3000 ms on the main thread before checking, so the end message has time to arrive; if
     * the countdown still runs afterwards, one refetch is sent and polling starts from 1 so
     * checkPkEndNotReceived keeps retrying.
     */
    private fun delayRefreshPkInfo() {
        AppExecutors.getInstance().postMainDelayed({
            // The module may have stopped or gone inactive during the delay, in which case nothing
            // is done.
            if (!isStopped() && isActive) {
                val pkRunning = this.pkView != null && this.pkView!!.isPkRunningCountdown()
                if (pkRunning) {
                    pkCheckCount = 1
                    refreshPkInfo()
                } else {
                    LogUtils.verbose("delayRefreshPkInfo 已收到 pkEnd 消息 或 pk已结束===>")
                }
            }
        }, 3000)
    }

    /**
     * Detaches both listeners before dismissing so the dismissal does not call back into this
     * method, then drops the reference; does nothing when no popup exists.
     */
    private fun dismissOtherBreakPop() {
        otherBreakPop?.apply {
            onDismissListener = null
            setListener(null)
            dismiss()
            otherBreakPop = null
        }
    }

    /**
     * Fetches the PK detail for pkId and shows it only when liveManager reports the room seat
     * occupied for the detail's stateSeq, so details not matching the current seat are discarded;
     * a shown detail also stops polling. Null data, a failed request, an inactive module or a null
     * detail are all ignored.
     */
    private fun requestPkDetail(pkId: String) {
        PkApi.fetchPkDetail(
            getOwner(),
            this.roomId,
            pkId,
            1,
            object : HttpCallback<HttpData<PkDetailBean?>?> {
                override fun onSucceed(data: HttpData<PkDetailBean?>?) {
                    if (data == null)
                        return
                    if (data.isRequestSucceed() && isActive) {
                        val pkDetail: PkDetailBean? = data.getData() ?: return
                        val isSeatOccupied = liveManager.isRoomSeatOccupied(
                            this@LivePkModule.roomId, pkDetail!!.stateSeq
                        )
                        if (isSeatOccupied) {
                            LogUtils.verbose("getPkInfo checkPkMessageSeq success=====>$pkDetail")
                            pkCheckCount = -1
                            if (pkView != null) {
                                pkView!!.showPkInfo(pkDetail)
                            }
                        }
                    }
                }
            }, false
        )
    }

    /**
     * Replies to an invite for the user's pkId and lastLogId; the popup listener passes 1 on
     * accept and -1 on refuse, and the response is not inspected.
     */
    private fun acceptPkInvite(user: LiveUserinfoBean, action: Int) {
        PkApi.acceptPk(
            this.getOwner(), this.roomId, user.pkId, user.lastLogId, action,
            object : HttpCallback<HttpData<Any?>?> {
                override fun onSucceed(data: HttpData<Any?>?) {
                }
            })
    }

    /**
     * Asks the server for a random-match PK; on success the extra's duration is forwarded to
     * liveManager.onPkStatusChanged, and a null response or extra is ignored.
     */
    private fun startRandomPk() {
        PkApi.startPk(
            this.getOwner(),
            roomId,
            PkStartConfig.RANDOM.value,
            "",
            object : HttpCallback<HttpExtraData<Void?, PkExtraBean?>?> {
                override fun onSucceed(data: HttpExtraData<Void?, PkExtraBean?>?) {
                    if (data != null) {
                        val extra = data.getExtra()
                        if (extra != null) {
                            liveManager.onPkStatusChanged(PkStatusBean(extra.duration))
                        }
                    }
                }
            })
    }

    /**
     * Shows the invite at the head of the queue unless a popup is already up. Example: invites
     * from users A then B queue as [A, B]; A's popup shows, and when it is cancelled A is removed
     * and B's popup follows through the recursive call. Accepting clears the whole queue, so other
     * pending invites are dropped.
     */
    private fun showPkInvitePop() {
        LogUtils.verbose("pkInviteUserInfo========>" + pkInviteUsers + "; isShowPop = " + invitePopShowing)
        if (pkInviteUsers.isNotEmpty() && !invitePopShowing) {
            pkInvitePop = PkInviteBottomPop(
                context, pkInviteUsers[0]!!, roomId,
                pkInviteUsers[0]!!.duration
            )
            invitePopShowing = true

            pkInvitePop!!.setInviteListener(object : PkInviteBottomPop.InviteListener {
                // Sends the refusal for the head invite but leaves it in the queue.
                override fun onRefused(isRefuse: Boolean) {
                    if (pkInviteUsers.isNotEmpty()) {
                        acceptPkInvite(pkInviteUsers[0]!!, -1)
                    }
                }

                override fun onAccepted() {
                    if (pkInviteUsers.isNotEmpty()) {
                        acceptPkInvite(pkInviteUsers[0]!!, 1)
                    }
                    pkInviteUsers.clear()
                }

                // Clearing the flag first lets the recursive call build the next popup.
                override fun onCancelled() {
                    invitePopShowing = false
                    if (pkInviteUsers.isNotEmpty()) {
                        pkInviteUsers.removeAt(0)
                        showPkInvitePop()
                    }
                }
            })
        }
    }

    /**
     * Clears the room's seats in liveManager before removing the view, so seat state and overlay
     * are reset in one step.
     */
    private fun notifyPkClose() {
        LogUtils.verbose("notifyPkClose========>")
        liveManager.resetRoomSeats(roomId)
        closePkView()
    }

    /**
     * Needs both a view on screen and a pkId from liveManager; otherwise nothing is requested.
     */
    private fun refreshPkInfo() {
        if (pkView != null) {
            liveManager.getPkId(this.roomId)?.let {
                LogUtils.verbose("refreshPkInfo===pkId = $it")
                requestPkDetail(it)
            }
        }

    }

    /**
     * Unlike resetPkView, this tells moduleCallback that the PK ended, and only when a view
     * existed.
     */
    private fun closePkView() {
        if (pkView != null) {
            moduleCallback?.onPkEnded()
            resetPkView()
        }
    }

    /**
     * Drops the view without notifying moduleCallback and stops polling.
     */
    private fun resetPkView() {
        pkCheckCount = -1
        pkView?.onDestroy()
        pkView = null
    }

    private fun onPkStart(streamInfo: LiveRoomSeat) {
        // Builds the overlay for a newly added seat; a second add while a view exists is ignored,
        // and missing room data skips everything.
        if (liveManager.getRoomData(roomId) != null && pkView == null) {
            pkView = LivePkView(
                container,
                this@LivePkModule.anchor,
                this@LivePkModule.roomId,
                fragmentManager,
                getOwner(),
                this@LivePkModule
            )

            pkView?.apply {
                // The view's pkId is the seat's streamId, which onPkScoreUpdated later compares
                // against on the audience side.
                this.setPkId(streamInfo.streamId)
            }

            // The anchor passes only the opponent's avatar; the audience gets the room owner on
            // the left and the opponent on the right, with the left overlay and right Pg states on
            // until the first score update clears them.
            if (anchor) {
                pkView?.setAvatars(avatar2 = streamInfo.avatar)
                pkView?.setRightPgState(true)
            } else {
                pkView?.setAvatars(
                    liveManager.getRoomData(roomId)?.ownerUser?.avatar, streamInfo.avatar
                )
                pkView?.setLeftOverlayState(true)
                pkView?.setRightPgState(true)
            }

            moduleCallback?.onPkStarted(streamInfo.streamId)

            if (anchor) {
                LogUtils.verbose("主播端 收到pk 开始消息 ==>${streamInfo}")
                // The anchor pulls the opponent's stream into a new room view only when the view
                // reports the right side not enabled.
                if(pkView?.isPgEnabled(false)==false){
                    val roomView =
                        liveManager.createRoomView(this.roomId, context, streamInfo.streamId, false)
                    LogUtils.verbose("主播端 收到pk 开始消息 拉取远端pk主板画面==${roomView}")
                    pkView?.bindRightPg(
                        roomView,
                        streamInfo.streamId
                    )
                }

            } else {
                LogUtils.verbose("观众端 收到pk 开始消息 ==>${streamInfo}")
            }
            pkView?.reportBottomPosition()
            // Details are fetched straight away when the seat carries a pkId.
            streamInfo.pkId?.let {
                requestPkDetail(it)
            }
        }
    }

    override fun onPkInviteRejected(toast: LivePkToastBean?) {
        LogUtils.verbose("onPkInviteRejected========>${this.roomId}=====${toast}")
        // Shows the rejection toast only while active; a null toast is ignored.
        if (toast != null && isActive) {
            ToastUtils.showToast(toast.msg)
        }
    }

    override fun onSeatChanged(roomId: String, streamInfo: LiveRoomSeat, add: Boolean) {
        // A seat add starts the PK view; a removal closes any invite popup and then the view,
        // which notifies moduleCallback.
        if (this.roomId == roomId && isActive) {
            LogUtils.verbose("onLiveRoomPkStreamChange roomId=$roomId; seat=$streamInfo; add=$add")
            if (add) {
                onPkStart(streamInfo)
            } else {
                if (invitePopShowing) {
                    invitePopShowing = false
                    pkInvitePop?.dismiss()
                    pkInvitePop = null
                }
                closePkView()
            }
        }
    }

    override fun onLinkMicStateChanged(roomId: String?, streamId: String, switched: Boolean) {
        // Reacts to the quality of the stream whose streamId matches a seat. On the anchor side,
        // switched true turns on the right tips and Pg state and publishes a StreamExtraBean with
        // event type 800 and streamQualityGood false through setExtraInfo; switched false turns
        // them off and publishes true. The audience side only logs.
        if (roomId != null && this.roomId == roomId && isActive && pkView != null) {
            val roomData = liveManager.getRoomData(this.roomId)
            if (roomData == null) {
                return
            }
            for (seat in roomData.roomPkList.values) {
                if (seat.streamId != streamId) {
                    continue
                }
                if (switched) {
                    if (anchor) {
                        //通知主播拉取远端流质量差
                        pkView?.apply {
                            setRightTipsVisible(true)
                            setRightPgState(true)
                        }
                        val bean = StreamExtraBean()
                        bean.eventType = 800
                        bean.streamQualityGood = false
                        liveManager.setExtraInfo(roomId, JSON.toJSONString(bean));
                        LogUtils.verbose("主播 拉取对方主播流质量差===>")
                    } else {
                        LogUtils.verbose("观众 拉取对方主播流质量差===>")

                    }
                } else {
                    if (anchor) {
                        pkView?.apply {
                            setRightTipsVisible(false)
                            setRightPgState(false)
                        }
                        LogUtils.verbose("主播 拉取对方主播流质量正常===>")

                        val bean = StreamExtraBean()
                        bean.eventType = 800
                        bean.streamQualityGood = true
                        liveManager.setExtraInfo(roomId, JSON.toJSONString(bean));
                    } else {
                        LogUtils.verbose("观众 拉取对方主播流质量正常===>")

                    }
                }
            }
        }
    }

    override fun onPkInvite(userBean: LiveUserinfoBean) {
        LogUtils.verbose("onReceiverPkInviteEvent========>${roomId}; mIsActive = ${isActive} ;userBean=${userBean}")
        // Invites for other channels or arriving while inactive are dropped. A repeat invite from
        // a queued userId is not added again, yet showPkInvitePop still runs, which only builds a
        // popup if none is showing.
        if (roomId == userBean.channelName && isActive) {
            var added = true
            for (user in pkInviteUsers) {
                if (user!!.userId == userBean.userId) {
                    added = false
                    break
                }
            }

            if (added) {
                pkInviteUsers.add(userBean)
            }
            showPkInvitePop()
        }
    }

    override fun onPkScoreUpdated(streamId: String, leftPgScore: Int, rightPgScore: Int) {
        // Clears the start-up placeholder states once scores arrive. The audience matches streamId
        // against the view's pkId, the anchor against getPgLabel(false); with no view the
        // comparison fails and nothing happens.
        if (!anchor) {
            if (pkView?.getPkId() != streamId)
                return
            pkView?.setLeftOverlayState(false)
            pkView?.setRightPgState(false)
        } else {
            if (pkView?.getPgLabel(false) != streamId)
                return
            pkView?.setRightPgState(false)
        }
    }

    override fun onMessage(followUserId: String?) {
        LogUtils.verbose("关注pk主播点击事件==========followUserId==>${followUserId}")
        // Sends a follow request for the tapped PK user when the id is non-empty; on success it
        // posts RefreshLikeEvent with true, which this module's own onPkFollowLike also receives,
        // plus UserInfoRefresh.
        if (!TextUtils.isEmpty(followUserId)) {
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map.put("followedUserId", followUserId);
            map.put("status", 1);
            map.put("source", 3)
            val request =
                RequestBuilder.ofApi("/user/follow/collect").setParams(map)

            HttpDispatcher.requestByKeyGroup(
                getOwner(),
                request,
                object : HttpCallback<HttpData<String?>?> {
                    override fun onSucceed(data: HttpData<String?>?) {
                        EventBus.getDefault().post(RefreshLikeEvent(true, followUserId, roomId))
                        EventBus.getDefault().post(UserInfoRefresh())
                    }
                })
        }
    }

    override fun onCancel() {
        // Anchor side: asks the server to end the PK, then on success waits and rechecks through
        // delayRefreshPkInfo; on failure it sets pkCheckCount to 1 so the tick poll takes over.
        // The audience side only waits and rechecks. Without a roomId, or on the anchor side
        // without a pkId, nothing is sent.
        LogUtils.verbose("onCountDownEndPk request ========>")
        val roomId = this.roomId
        if (null != roomId) {
            //通知服务器拉取PK状态
            if (anchor) {
                liveManager.getPkId(roomId)?.let {
                    PkApi.endPk(
                        getOwner(),
                        roomId,
                        it,
                        false,
                        object : HttpCallback<HttpData<Any?>?> {
                            override fun onSucceed(data: HttpData<Any?>?) {
                                LogUtils.verbose("onCountDownEndPk request onSucceed========$it")
                                delayRefreshPkInfo()
                            }

                            override fun onFail(code: Int, msg: String?) {
                                super.onFail(code, msg)
                                pkCheckCount = 1
                            }
                        })
                }

            } else {
                delayRefreshPkInfo()
            }
        }
    }

    override fun onLiveEnded() {
        // Each call advances the view's countdown and then lets checkPkEndNotReceived decide
        // whether to poll.
        if (isActive) {
            pkView?.apply {
                tickCountdown()
            }
            checkPkEndNotReceived()
        }
    }

    override fun onPkStarted(pkMessageData: LivePkMessageData) {
        // Handles the PK end message for this channel. The anchor reports the result code to
        // analytics: codes 1, 0 and -1 each have their own label and any other code reuses the
        // label for 0. Polling stops, and an active view switches to PK_END with the message's
        // closeTime.
        if (roomId == pkMessageData.channelName) {
            if (anchor) {
                //PK结果上报
                val paramsMap: MutableMap<String, String> = HashMap()
                var result: String?
                when (pkMessageData.result) {
                    1 -> result = "胜"
                    0 -> result = "平局"
                    -1 -> result = "负"
                    else -> result = "平局"
                }
                paramsMap.put("PKResult", result)
                TrackingHelper.trackEventWithParamsDirect(
                    AnalyticsEvents.pkResultEvent,
                    paramsMap
                )
            }


            LogUtils.verbose("onReceiverPkEndEvent pkMessageData=${pkMessageData}")
            pkCheckCount = -1
            if (isActive) {
                pkView?.apply {
                    updatePkState(PKState.PK_END, pkMessageData.closeTime, pkMessageData)
                }
            }
        }
    }

    override fun onPkEnded(pkMessageData: LivePkMessageData) {
        // Handles a broken-off PK for this channel: the anchor reports a fixed result label,
        // polling stops, and an active view switches to PK_ERROR_END with close time 0.
        if (roomId == pkMessageData.channelName) {
            if (anchor) {
                //PK结果上报
                val paramsMap: MutableMap<String, String> = HashMap()
                paramsMap.put("PKResult", "逃跑")
                TrackingHelper.trackEventWithParamsDirect(
                    AnalyticsEvents.pkResultEvent,
                    paramsMap
                )
            }
            pkCheckCount = -1
            LogUtils.verbose("onReceiverPkBreakEvent==>${pkMessageData}")
            if (isActive) {
                pkView?.apply {
                    updatePkState(PKState.PK_ERROR_END, 0, pkMessageData)
                }
            }
        }
    }

    override fun onCameraStateChanged(roomId: String?, opened: Boolean) {
        // Audience only: a closed camera turns on the right tips and Pg state, an opened one turns
        // them off.
        if (isActive && this.roomId == roomId && pkView != null && !anchor) {
            LogUtils.verbose("onPkAnchorStreamStateChange streamQualityGood=${opened}")

            pkView?.apply {
                setRightTipsVisible(!opened)
                setRightPgState(!opened)
            }

        }
    }

    override fun release() {
        // Destroys the view and takes the module off EventBus and the liveManager listener list.
        super.release()
        LogUtils.verbose("onDestroy========>")
        pkView?.onDestroy()
        EventBus.getDefault().unregister(this)
        liveManager.removeListener(this)
    }

    override fun onStateChanged(pkState: PKState) {
        // Copies the state to every seat in the room's PK list; returns without change when room
        // data is missing.
        val roomData = liveManager.getRoomData(this.roomId)
        if (roomData == null) {
            return
        }
        for (seat in roomData.roomPkList.values) {
            seat.pkState = pkState
        }
    }

    override fun onPkBlacklisted(toast: LivePkToastBean?) {
        if (toast != null && isActive) {
            ToastUtils.showToast(toast.msg)
        }
    }

    override fun onShow() {
        // Closes any PK on show, clearing the room's seats first.
        notifyPkClose()
    }

    override fun onRoomEntered(roomId: String) {
        // Entering this room drops any old view without calling moduleCallback.
        if (this.roomId == roomId) {
            resetPkView()
        }
    }

    override fun onNetworkChanged(connected: Boolean) {
        // On reconnect, details are refetched in case an update was lost while offline.
        if (connected && isActive && null != this.roomId) {
            refreshPkInfo()
        }
    }

    override fun onHide() {
    }

    override fun onClear() {
        LogUtils.verbose("onCountDownClosePk request ========>")
        val roomId = this.roomId
        // The anchor also tells the server to close the PK, but the local close in notifyPkClose
        // runs at once without waiting for the response.
        if (anchor && null != roomId) {
            liveManager.getPkId(roomId)?.let {
                PkApi.closePk(
                    false,
                    getOwner(),
                    roomId,
                    it,
                    object : HttpCallback<HttpData<Any?>?> {
                        override fun onSucceed(data: HttpData<Any?>?) {
                            LogUtils.verbose("onCountDownClosePk request onSucceed========>$it")
                        }
                    })
            }

        }

        notifyPkClose()
    }

    override fun onPkRandomMatch(toast: LivePkToastBean?) {
        if (toast != null && isActive) {
            ToastUtils.showToast(toast.msg)
        }
    }

    /**
     * 关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkFollowLike(event: RefreshLikeEvent) {
        // Runs on the main thread. Applies a follow change only when the followed user is the user
        // of the room's PK seat: the seat's isFollowed flag and the view's icon take event.isLike,
        // and only a follow, not an unfollow, is tracked.
        if (isActive) {
            val seat = liveManager.getPkRoomSeat(this.roomId)
            if (TextUtils.equals(seat?.userId, event.followedUserId)) {
                liveManager.getPkRoomSeat(this.roomId)?.let {
                    it.isFollowed = event.isLike
                }
                pkView?.setFollowIcon(event.isLike)
                if (event.isLike) {
                    TrackingHelper.trackEventNoParams(AnalyticsEvents.liveFollowClickEvent)
                }
            }
        }
    }

    override fun onScores(pos: IntArray) {
        // Passes score positions straight to moduleCallback; nothing happens when it is null.
        moduleCallback?.onScoresUpdated(pos)
    }

    override fun onVideoStateChanged(roomId: String, switchOn: Boolean) {
        // A video toggle in this room drops the view without notifying moduleCallback, as in
        // onRoomEntered.
        if (this.roomId == roomId) {
            resetPkView()
        }
    }

    override fun onError(userId: String) {
        LogUtils.verbose("头像点击事件=====>userId=$userId")
        // Posts a LiveUserInfoEvent for a tapped avatar; empty ids are ignored.
        if (!TextUtils.isEmpty(userId))
            EventBus.getDefault()
                .post(LiveUserInfoEvent(userId, this.roomId))
    }

    override fun onBindView() {
        // Anchor only: rebuilds the break popup, dismissing any old one first so a single instance
        // is held; confirming starts a random PK and dismissing it releases it. Both sides then
        // close the view through notifyPkClose.
        if (anchor) {
            dismissOtherBreakPop()
            otherBreakPop = PkOtherBreakBottomPop(activity, this.roomId)
            otherBreakPop?.apply {
                setListener(object : PkOtherBreakBottomPop.BreakListener {
                    override fun onConfirm() {
                        //随机PK
                        startRandomPk()
                    }

                    override fun onCancel() {
                    }
                })

                onDismissListener = object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        dismissOtherBreakPop()
                    }
                }
            }
        }
        notifyPkClose()
    }

    override fun onPkResult(message: LivePkMessageData) {
        if (roomId == message.channelName) {
            LogUtils.verbose("onReceiverPkUpdataEvent pkMessageData=${message}")
            // Forwards score updates for this channel to the view while active.
            if (isActive) {
                pkView?.onPkMessageUpdate(message)
            }
        }
    }

    override fun onPkRunning(message: LivePkMessageData) {
        // Matches on own?.channelName rather than channelName. Dismisses the break popup, posts a
        // PkStatusBean with duration -1 through the LiveManager singleton, then moves the view to
        // PK_RUNNING with the message's duration.
        if (roomId == message.own?.channelName && isActive) {
            dismissOtherBreakPop()
            val bean = PkStatusBean()
            bean.duration = -1
            LiveManager.getInstance().onPkStatusChanged(bean)
            pkView?.updatePkState(PKState.PK_RUNNING, message.duration.toLong())
        }
    }

}
