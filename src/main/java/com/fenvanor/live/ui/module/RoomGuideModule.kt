/*
 * Drives in-room viewer guidance for one live room: it registers with LiveManager as a room
 * callback, filters each callback by roomId, and treats onLiveEnded calls as ticks once a
 * non-owner viewer has joined. Each tick decrements the countdown fields, sends the stored guide
 * gift when any of them reaches zero, and at fixed tick counts shows a follow-host popup or a gift
 * guide dialog fetched through LiveApi. Mute and wish-list callbacks rearm the countdowns, and a
 * forced-exit callback starts a three-second exit sequence. cancelAnswerCountdown zeroes the join
 * baseline, which stops ticking until onMicInvited sets it again, and release unregisters the
 * listener added in init.
 */
package com.fenvanor.live.ui.module

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveLinkMicBean
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.live.R
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.business.LiveRoomCallback
import com.fenvanor.live.dialog.LiveGiftGuideDialog
import com.fenvanor.live.dialog.gift.LiveDialogs
import com.fenvanor.live.dialog.pop.CareHostBottomPop
import com.fenvanor.ui.click.DebouncedClickListener
import com.fenvanor.ui.dialog.MyCommonIconDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class RoomGuideModule(
    private var roomId: String?,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
) : BaseGuideLifecycleModule(lifecycleOwner, activity, rootView), LiveRoomCallback {

    private var countdownDisposable: Disposable? = null
    private var giftGuideDialog: LiveGiftGuideDialog? = null
    /**
     * Join baseline in milliseconds; zero means not joined, and onLiveEnded ignores ticks while it
     * is zero or below.
     */
    private var joinTimeMillis: Long = 0
    /**
     * Starts equal to joinTimeMillis and grows by one per tick, so tickCounter minus
     * joinTimeMillis is the number of ticks since joining, e.g. 30 after thirty ticks.
     */
    private var tickCounter: Long = 0
    /**
     * While true, onLiveEnded drops ticks and processCountdownTime skips all guidance.
     */
    private var isSuspended: Boolean = false
    private var forcedExitDialog: MyCommonIconDialog? = null

    // Countdowns are decremented once per tick; -1 means inactive
    private var careHostCountdown = -1
    private var giftGuideCountdown = -1
    private var periodicCountdown = -1
    /**
     * Unlike the other countdowns it starts armed, so a gift can be sent after 600 ticks even with
     * no triggering callback.
     */
    private var tipCountdown = 600

    /**
     * Stops the countdown before the base release and then unregisters the listener that init
     * added.
     */
    override fun release() {
        cancelAnswerCountdown()
        super.release()
        LiveManager.getInstance().removeListener(this)
    }

    /**
     * Ignored unless the id matches the current room.
     */
    fun setRoomPaused(roomId: String?, isSuspended: Boolean) {
        if (this.roomId == roomId) {
            this.isSuspended = isSuspended
        }
    }

    fun setRoomId(newRoomId: String?) {
        if (newRoomId != null) this.roomId = newRoomId
    }

    init {
        LiveManager.getInstance().addListener(this)
    }

    /**
     * Shows the exit dialog at most once while active, then stops tick processing through
     * cancelAnswerCountdown before starting the exit timer.
     */
    private fun onForcedExitCountdown() {
        LogUtils.v("onForcedExitCountdown======>GO---mRoomId=${roomId}--")
        if (getActive() && forcedExitDialog == null) {
            forcedExitDialog = LiveDialogs.showCommonIconDialog(
                getActivityString(R.string.live_force_exit),
                object : DebouncedClickListener() {
                    override fun onClickEvent(view: View) {
                        dismissAndExit()
                    }
                },
            )
        }
        cancelAnswerCountdown()

        // intervalRange(1, 3, 1s, 1s) emits 1, 2 and 3 one second apart and completes after about
        // three seconds, which finishes the activity even if the dialog button is never tapped.
        countdownDisposable =
            Flowable.intervalRange(1L, 3L, 1L, 1L, TimeUnit.SECONDS).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    LogUtils.v("onForcedExitCountdown======>$it------------")
                }
                .doOnError { throwable ->
                    cancelAnswerCountdown()
                    dismissAndExit()
                    throwable.printStackTrace()
                }
                .doOnComplete {
                    dismissAndExit()
                }
                .subscribe()
    }

    /**
     * The activity is finished whether or not the dialog was showing.
     */
    private fun dismissAndExit() {
        if (forcedExitDialog != null && forcedExitDialog!!.isShowing) {
            forcedExitDialog!!.dismiss()
            forcedExitDialog = null
        }
        activity?.finish()
    }

    /**
     * times is the number of ticks since joining.
     */
    private fun processCountdownTime(times: Long) {
        LogUtils.v("processCountdownTime $times; roomId=$roomId")
        // Only countdowns at zero or above are decremented, so a countdown is at exactly zero on a
        // single tick and becomes -1 on the next.
        careHostCountdown.takeIf { it >= 0 }?.let { careHostCountdown -= 1 }
        giftGuideCountdown.takeIf { it >= 0 }?.let { giftGuideCountdown -= 1 }
        periodicCountdown.takeIf { it >= 0 }?.let { periodicCountdown -= 1 }
        tipCountdown.takeIf { it >= 0 }?.let { tipCountdown -= 1 }

        // Countdowns keep running while inactive or suspended, but firing and dialogs happen only
        // here, so a zero reached in those states is skipped.
        if (getActive() && !isSuspended) {
            checkGiftGuide()

            val at = times.toInt()
            when (at) {
                10 -> {
                    activity?.let { currentActivity ->
                        val ruvm = LiveManager.getInstance()
                        val roomTransData = ruvm.getRoomData(roomId)
                        // The popup is offered at tick 10 only to viewers who do not follow the
                        // owner.
                        if (roomTransData != null && !roomTransData.isFollowedOwner) {
                            CareHostBottomPop(currentActivity, roomId, ruvm.getRoomData(roomId)?.ownerUser?.userId)
                        }
                    }
                }

                // Tick 30 uses the first guide text; the else branch uses the second text at ticks
                // 180, 360 and so on, with at != 0 excluding tick 0.
                30 -> {
                    showGuideDialog(getActivityString(R.string.live_support_owner_des1) ?: "")
                }

                else -> {
                    // Repeats every 180 ticks
                    if (at != 0 && at == (at / 180) * 180) {
                        showGuideDialog(getActivityString(R.string.live_support_owner_des2) ?: "")
                    }
                }
            }
        }
    }

    /**
     * Any one countdown reaching exactly zero on this tick triggers the gift.
     */
    private fun checkGiftGuide() {
        if (careHostCountdown == 0 || giftGuideCountdown == 0 || periodicCountdown == 0 || tipCountdown == 0) {
            sendGuideGift()
        }
    }

    /**
     * Resets first so the countdown that fired cannot fire again, then hands the stored gift bean,
     * if any, to LiveManager.
     */
    private fun sendGuideGift() {
        resetCountdowns()
        val ruvm = LiveManager.getInstance()
        val giftInfo = ruvm.getGiftBean()
        if (giftInfo != null) {
            ruvm.onGiftReceived(giftInfo)
        }
    }

    /**
     * Disarms the event-driven countdowns and rearms the periodic one at 60 ticks and the tip at
     * 600.
     */
    private fun resetCountdowns() {
        careHostCountdown = -1
        giftGuideCountdown = -1
        periodicCountdown = 60
        tipCountdown = 600
    }

    /**
     * The dialog is shown only after the request succeeds with a non-empty gift list; any previous
     * dialog is dismissed first so only one is held.
     */
    private fun showGuideDialog(roomTip: String) {
        LiveApi.fetchGuideGifts(getOwner(),
            object : HttpCallback<HttpData<List<GiftBean>>> {
                override fun onSucceed(data: HttpData<List<GiftBean>>?) {
                    if (data == null || !data.isRequestSucceed || data.data.isNullOrEmpty()) {
                        return
                    }

                    if (giftGuideDialog != null) {
                        if (giftGuideDialog!!.isShowing) {
                            giftGuideDialog!!.dismissDialog()
                        }
                        giftGuideDialog = null
                    }

                    giftGuideDialog = LiveDialogs.showGiftGuide(
                        roomId,
                        LiveManager.getInstance().getRoomData(roomId)?.ownerUser?.userId,
                        roomTip,
                        LiveManager.getInstance().getRoomData(roomId)?.ownerUser?.avatar,
                        data.data,
                    ) { }
                }
            })
    }

    /**
     * When the guide becomes visible in an already joined room, onMicInvited sets the tick
     * baseline; a linked room also reports a PK state change with its chat room id.
     */
    private fun syncRoomState() {
        val roomData = LiveManager.getInstance().getRoomData(roomId)
        if (roomData != null && isGuideVisible) {
            when (roomData.liveRoomState) {
                LiveRoomState.JOINED -> {
                    roomData.roomID?.let { onMicInvited(it) }
                }

                else -> { /* no-op for other states */
                }
            }

            val ruvm = LiveManager.getInstance()
            if (ruvm.isRoomLinked(roomId)) {
                roomData.chatRoomId?.let { onPkStateChanged(it, true, 0) }
            }
        }
    }

    override fun onRoomEntered(roomId: String) {
        if (this.roomId == roomId) {
            cancelAnswerCountdown()
        }
    }

    /**
     * State is synced only on a transition from hidden to visible.
     */
    fun setActive(active: Boolean) {
        if (isGuideVisible != active) {
            setGuideVisible(active)
            if (isGuideVisible) {
                syncRoomState()
            }
        }
    }

    /**
     * Owners never get a baseline, so ticks stay off for them.
     */
    override fun onMicInvited(roomId: String) {
        if (this.roomId == roomId) {
            LogUtils.v("onJoinRoomSuccess mIsActive=${isGuideVisible}; mIsResume=${getActive()}")
            if (isGuideVisible) {
                if (!LiveManager.getInstance().isRoomOwner(this.roomId)) {
                    joinTimeMillis = System.currentTimeMillis()
                    tickCounter = joinTimeMillis
                }
            }
        }
    }

    /**
     * Zeroing joinTimeMillis halts ticking in onLiveEnded; it also clears suspension.
     */
    fun cancelAnswerCountdown() {
        isSuspended = false
        joinTimeMillis = 0
        tickCounter = 0
        if (countdownDisposable != null) {
            LogUtils.v("cancelAnswerCountdown======>${roomId}")
            countdownDisposable?.dispose()
            countdownDisposable = null
        }
    }

    override fun onAudioStateChanged(roomId: String, isMuted: Boolean) {
        if (!isGuideVisible) {
            return
        }
        // A mute rearms guidance, so the stored gift is sent after 10 more active ticks.
        if (isMuted && this.roomId == roomId) {
            resetCountdowns()
            careHostCountdown = 10
        }
    }

    /**
     * Here data.channelName identifies the room.
     */
    override fun onForcedExit(data: LiveDataResp) {
        if (this.roomId == data.channelName && isGuideVisible) {
            onForcedExitCountdown()
        }
    }

    override fun onGiftListUpdated(
        roomId: String?,
        gifts: List<LiveGiftListBean>?,
        status: Int?,
        newWish: Boolean?,
    ) {
        if (!isGuideVisible) {
            return
        }

        val ruvm = LiveManager.getInstance()
        if (this.roomId == roomId && !ruvm.isRoomOwner(this.roomId)) {
            var shouldClearGift = true

            // Only the first gift whose wish exceeds acquired is stored, and only when no bean is
            // stored yet; its gift object is given the wish and acquired counts.
            gifts?.forEach { gift ->
                if (gift.wish > gift.acquired) {
                    if (ruvm.getGiftBean() == null) {
                        ruvm.setGiftBean(gift.gift.apply {
                            wish = gift.wish
                            acquired = gift.acquired
                        })
                        shouldClearGift = false
                    }
                }
            }

            // When this call stored nothing, the stored gift is cleared and the countdowns are
            // reset.
            if (shouldClearGift) {
                ruvm.setGiftBean(null)
                resetCountdowns()
                return
            }

            // A new wish starts a 30-tick countdown unless the mute countdown is already armed.
            if (newWish == true && careHostCountdown == -1) {
                resetCountdowns()
                giftGuideCountdown = 30
            }
        }
    }

    /**
     * Toasts are shown only for the current room while visible and active.
     */
    override fun onLinkMicStatus(status: Int, data: LiveLinkMicBean?) {
        if (this.roomId == data?.channelName && isGuideVisible && getActive()) {
            ToastUtils.showToast(data?.msg)
        }
    }

    override fun onLinkMicChanged(bean: LiveLinkMicBean?) {
        if (this.roomId == bean?.channelName && isGuideVisible && getActive()) {
            ToastUtils.showToast(getActivityString(R.string.live_owner_apply_mic_rejected))
        }
    }

    /**
     * Any video state change for this room stops ticking until the next join.
     */
    override fun onVideoStateChanged(roomId: String, enabled: Boolean) {
        if (this.roomId == roomId) {
            cancelAnswerCountdown()
        }
    }

    /**
     * Serves as the tick source: each call advances the counter by one for a joined, visible,
     * non-owner viewer who is neither stopped nor suspended.
     */
    override fun onLiveEnded() {
        if (!isGuideVisible || isStopped() || isSuspended || joinTimeMillis <= 0) {
            return
        }

        if (LiveManager.getInstance().isRoomOwner(this.roomId)) {
            return
        }

        tickCounter += 1
        processCountdownTime(tickCounter - joinTimeMillis)
    }
}
