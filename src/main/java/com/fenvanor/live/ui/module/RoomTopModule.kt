/*
 * Keeps one live room's top bar (owner header, audience preview, follow state, close button) and
 * its income panel in step with that room. The constructor registers the module with EventBus and
 * with the live manager's listener list, and builds the toolbar hidden. Manager callbacks are
 * filtered by room id and then show, reset or update the two views. setupToolbar reveals them once
 * per shown cycle. onGuestLeft picks a close flow by the user's role. EventBus subscribers open
 * user cards, react to block-list changes and sync follow state. release must run to undo both
 * registrations.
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
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.BlackListRefresh
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomTimelyMsg
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.bean.RefreshLikeEvent
import com.fenvanor.common.bean.UserCradInfoBean
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpExtraListData
import com.fenvanor.common.manager.UserApi
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.live.R
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.api.PkApi
import com.fenvanor.live.bean.LiveExtraBean
import com.fenvanor.live.bean.LiveUserInfoEvent
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.dialog.AudienceListBottomDf
import com.fenvanor.live.dialog.gift.LiveDialogs
import com.fenvanor.live.dialog.pk.LivePkCloseDialog
import com.fenvanor.live.dialog.pop.UserInfoBottomPop
import com.fenvanor.live.ui.module.listener.LiveRoomUserCallback
import com.fenvanor.live.ui.module.listener.PkStateListener
import com.fenvanor.live.ui.module.view.RoomProfitView
import com.fenvanor.live.ui.module.view.RoomToolbarView
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives the room's top bar (owner info, audience preview, follow button,
 * close action) and the room's income panel.
 */
class RoomTopModule(
    roomId: String?,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
    private val isHost: Boolean,
    container: ViewGroup,
) : BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, container), LiveRoomUserCallback {

    /**
     * Created lazily by setupToolbar, so every ?. call on it does nothing until the room's first
     * reveal.
     */
    private var coinPanel: RoomProfitView? = null
    private var toolbarView: RoomToolbarView? = null
    private var timer: Timer? = null
    /**
     * Set from outside; receives setMicEnabled with the outcome of each close path and onFinish
     * when a user card asks for it.
     */
    var controller: PkStateListener? = null

    init {
        LogUtils.verbose("RoomTopModule init ===>mRoomId=${this.roomId}")
        // EventBus keeps a strong reference to registered subscribers, so this must be paired with
        // the unregister in release.
        EventBus.getDefault().register(this)
        if (toolbarView == null) {
            LogUtils.verbose("setup===>")
            toolbarView = RoomToolbarView(rootView, container, isHost, this)
        }
        // Header and online layout stay hidden until setupToolbar reveals them for this room.
        toolbarView?.setHeaderVisible(false)
        toolbarView?.setOnlineLayoutVisible(false)
        // Removed again in release; until then, every room event reaches this module, which is why
        // each callback compares room ids.
        liveManager.addListener(this)
    }

    fun resetToolbar() {
        toolbarView?.setOwnerCloseIcon()
    }

    fun requestClose() {
        // Outside close requests take the same role-based confirm flow as onGuestLeft.
        onGuestLeft()
    }

    // ------------------------------------------------------------------
    // LiveRoomUserCallback
    // ------------------------------------------------------------------

    override fun onMicInvited(roomId: String) {
        // The parameter is non-null, so a module built with a null roomId never matches and
        // ignores every such event.
        val sameRoom = this.roomId == roomId
        if (sameRoom) {
            LogUtils.verbose("onJoinRoomSuccess roomId=$roomId; mRoomId=${this.roomId}")
            setupToolbar()
        }
    }

    override fun onRoomEntered(roomId: String) {
        val sameRoom = this.roomId == roomId
        if (sameRoom) {
            LogUtils.verbose("onLiveRoomEndEvent roomId=$roomId; mRoomId=${this.roomId}")
            toolbarView?.resetState()
            toolbarView?.setCloseVisible(false)
            coinPanel?.hideTexts()
        }
    }

    override fun onVideoStateChanged(roomId: String, manual: Boolean) {
        if (roomId == this.roomId) {
            LogUtils.verbose("onLeaveRoomEvent roomId=$roomId; mRoomId=${this.roomId}")
            // Clearing the shown flag lets the next setupToolbar call run its reveal branch again.
            setShown(false)
            toolbarView?.resetState()
            coinPanel?.setDiamondsVisible(false)
        }
    }

    override fun onForcedExit(data: LiveDataResp) {
        val sameRoom = this.roomId == data.channelName
        if (sameRoom) {
            // Leaving comes after re-enabling the mic through the controller.
            controller?.setMicEnabled(true)
            // the server already put this user out: leave the room here too (its chat room with it)
            liveManager.leaveRoom(roomId, true, false)
        }
    }

    override fun onGiftSent(roomId: String?, gift: GiftData?, count: Int?) {
        val sameRoom = this.roomId == roomId
        if (sameRoom) {
            // The count is used as the new diamond total; a null count is passed on unchanged.
            coinPanel?.setDiamonds(count)
        }
    }

    override fun onLiveEnded() {
        // Only the host sees the final figures, and only once the bar was revealed and the module
        // is active.
        if (isActive && isHost && getShown()) {
            coinPanel?.setDiamondsVisible(true)
            coinPanel?.setDiamonds(LiveManager.getInstance().getRoomData(roomId)?.diamond)
            coinPanel?.setDuration(LiveManager.getInstance().getRoomTimestamp(roomId))
        }
    }

    override fun onUserInfoUpdated(liveUserinfoBean: LiveUserinfoBean) {
        // Re-broadcast tagged with this room id; onAudienceListClick in the module for that room
        // picks it up and opens the card.
        EventBus.getDefault().post(LiveUserInfoEvent(liveUserinfoBean.userId, roomId))
    }

    override fun onRoomTextUpdated(roomId: String?, ownerId: String?) {
        val sameRoom = this.roomId == roomId
        val active = isActive
        if (sameRoom && active) {
            val roomData: LiveRoomData? = LiveManager.getInstance().getRoomData(roomId)
            val roomOwnerId = roomData?.ownerUser?.userId
            if (ownerId != null) {
                // The card is flagged as the owner's when the requested id equals the room owner's
                // id; with a null id no card is requested.
                showUserCard(ownerId, roomOwnerId == ownerId)
            }
        }
    }

    override fun onTimelyMessage(roomInfo: LiveRoomTimelyMsg?) {
        if (roomInfo != null && roomInfo.channelName == this.roomId) {
            toolbarView?.setAudienceWithCount(roomInfo.topUsers, roomInfo.userCount)
            val hot = roomInfo.hot
            if (hot != null) {
                toolbarView?.setHotCount(hot.toInt())
            }
            // The panel only ever counts up: if it shows 120 and the message brings 100, it keeps
            // 120; with 150 it shows 150. With no panel yet the current value counts as 0.
            val totalCoin = roomInfo.totalCoin
            if (totalCoin != null) {
                val newTotalCoin = totalCoin.toInt()
                val currentDiamonds = coinPanel?.getDiamonds() ?: 0
                if (newTotalCoin > currentDiamonds) {
                    coinPanel?.setDiamonds(newTotalCoin)
                }
            }
        }
    }

    override fun onGuestJoined() {
        val followedUserId = LiveManager.getInstance().getRoomData(roomId)?.ownerUser?.userId
        // Opens the owner's card with the owner flag set.
        showUserCard(followedUserId, true)
    }

    override fun onSeatChanged() {
        LogUtils.verbose("refreshLikeEvent---onFollowOwnerClick")
        val roomData: LiveRoomData? = LiveManager.getInstance().getRoomData(roomId)
        val ownerUserId: String? = roomData?.ownerUser?.userId
        val params: MutableMap<String, Any?> = HashMap()
        // Follows the room owner; status 1 and source 3 are sent as they stand.
        params.put("followedUserId", ownerUserId)
        params.put("status", 1)
        params.put("source", 3)
        val builder = RequestBuilder.ofApi("/user/follow/collect").setParams(params)
        HttpDispatcher.requestByKeyGroup(
            getOwner(),
            builder,
            object : HttpCallback<HttpData<String?>?> {
                override fun onSucceed(data: HttpData<String?>?) {
                    // The owner id is read again when the response arrives; onFollowLike in this
                    // module consumes this event to update the toolbar and the stored follow
                    // state.
                    EventBus.getDefault().post(RefreshLikeEvent(true, LiveManager.getInstance().getRoomData(roomId)?.ownerUser?.userId, roomId))
                    EventBus.getDefault().post(UserInfoRefresh())
                }
            })
    }

    override fun onGuestLeft() {
        // Three flows: room owner, user reported as anchor in some room, and plain audience.
        if (liveManager.isRoomOwner(roomId)) {
            val roomData: LiveRoomData? = liveManager.getRoomData(roomId)
            // An already ended room closes the screen without asking.
            if (roomData != null && roomData.isEndState()) {
                activity?.finish()
            } else {
                // During PK the dialog offers ending only the PK (kickUserFromMic) or closing the
                // whole live (loadRoomInfo).
                if (LiveManager.getInstance().isInPk(roomId)) {
                    LiveDialogs.showPkCloseDialog(object : LivePkCloseDialog.CloseListener {
                        override fun onBreakPk() {
                            kickUserFromMic()
                        }

                        override fun onCloseLive() {
                            loadRoomInfo()
                        }
                    })
                } else {
                    DialogHelper.showCommonIconDialog(
                        getActivityString(R.string.live_finish_live_room_tips)) { loadRoomInfo() }
                }
            }
        } else if (LiveManager.getInstance().isAnchorInAnyRoom()) {
            // This user is not this room's owner but is anchoring elsewhere; after confirming, the
            // room is left and the screen closed.
            DialogHelper.showCommonIconDialog(
                getActivityString(R.string.live_anchor_exit_end_link_mic_tips)) {
                    liveManager.leaveRoom(roomId)
                    activity?.finish()
                }
        } else {
            val roomData: LiveRoomData? = liveManager.getRoomData(roomId)
            if (roomData != null) {
                // The out dialog receives the stored follow state, which onFollowLike keeps
                // current.
                val followedOwner = roomData.isFollowedOwner
                val ownerUserId: String? = liveManager.getRoomData(roomId)?.ownerUser?.userId
                LiveDialogs.showOutDialog(followedOwner, ownerUserId, roomId) {
                    liveManager.leaveRoom(roomId)
                    activity?.finish()
                }
            } else {
                // Without room data there is nothing to leave, so the screen simply closes.
                activity?.finish()
            }
        }
    }

    override fun onMuteChanged() {
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
        if (fragmentManager != null) {
            // The tag is the one onAudienceListClick looks up to dismiss this sheet.
            AudienceListBottomDf.newInstance(this.roomId).show(fragmentManager, "AudienceListBottomDf")
        }
    }

    /**
     * Asks the manager to close the room; shows a failure dialog when it fails,
     * and reports the result to [controller] otherwise.
     */
    private fun loadRoomInfo() {
        val data = liveManager.getRoomData(roomId)
        if (data == null) {
            // With no room data, no close request is sent and the controller gets false straight
            // away.
            controller?.setMicEnabled(false)
        } else {
            liveManager.requestLeaveRoom(data, true).observe(getOwner()) { result: Boolean ->
                if (!result) {
                    showCloseFailDialog()
                } else {
                    // result is true in this branch, so the controller gets true.
                    controller?.setMicEnabled(result)
                }
            }
        }
    }

    private fun showCloseFailDialog() {
        DialogHelper.showCommonIconDialog(
            getActivityString(R.string.live_close_live_room_fail)) { controller?.setMicEnabled(false) }
    }

    /**
     * Fetches the user's info, then builds the bottom card only if the module is still active, the
     * reply has data, the activity is neither finishing nor destroyed, and room data exists; if
     * any check fails the reply is dropped silently.
     */
    private fun showUserCard(userId: String?, isOwner: Boolean) {
        UserApi.getUserInfoWithSource(getOwner(), userId, true, true, 1, object :
            HttpCallback<HttpData<UserCradInfoBean?>?> {
            override fun onSucceed(data: HttpData<UserCradInfoBean?>?) {
                // The module can turn inactive while the request is in flight.
                if (!isActive) {
                    return
                }
                if (data != null && data.data != null) {
                    val context = activity
                    if (context != null && !context.isFinishing && !context.isDestroyed) {
                        val roomData: LiveRoomData? = LiveManager.getInstance().getRoomData(roomId)
                        if (roomData != null) {
                            // The card receives the room's user role, and its finish callback is
                            // forwarded to the controller.
                            UserInfoBottomPop(
                                activity,
                                roomId,
                                data.data,
                                roomData.userRole,
                                isOwner
                            ) { controller?.onFinish() }
                        }
                    }
                }
            }
        })
    }

    private fun kickUserFromMic() {
        val rId: String? = roomId
        // Ending PK needs both the room id and a PK id; without either nothing happens.
        if (rId != null) {
            val pkId = liveManager.getPkId(roomId)
            if (pkId != null) {
                PkApi.closePk(true, getOwner(), rId, pkId, object : HttpCallback<HttpData<Any?>?> {
                    override fun onSucceed(data: HttpData<Any?>?) {
                        // Seats are reset only after the server confirms the PK is closed.
                        liveManager.resetRoomSeats(roomId)
                    }
                })
            }
        }
    }

    private fun setupToolbar() {
        LogUtils.verbose("setup mIsActive=" + this.isActive + "; mIsInit=" + getShown())
        // Only an active module may reveal the bar; the shown flag makes the reveal happen once
        // until onVideoStateChanged clears it.
        if (this.isActive == false) {
            return
        }
        if (!getShown()) {
            setShown(true)

            if (coinPanel == null) {
                coinPanel = RoomProfitView(rootView, container)
            }
            coinPanel?.setDiamondsVisible(true)

            toolbarView?.setHeaderVisible(true)
            toolbarView?.setOnlineLayoutVisible(true)
            toolbarView?.setCloseVisible(true)
            toolbarView?.setAvatar(LiveManager.getInstance().getRoomData(roomId)?.ownerUser?.avatar)
            toolbarView?.setNickname(LiveManager.getInstance().getRoomData(roomId)?.ownerUser?.userName)
            val roomData: LiveRoomData? = liveManager.getRoomData(roomId)
            if (roomData != null) {
                // The owner is shown as already following, since there is nobody else to follow.
                if (roomData.isOwner()) {
                    toolbarView?.setFollowState(true)
                } else {
                    toolbarView?.setFollowState(roomData.isFollowedOwner)
                }
                toolbarView?.setHotCount(roomData.hot)
                // Starting figures come from the stored room data; onTimelyMessage and onGiftSent
                // update them later.
                coinPanel?.setDiamonds(roomData.diamond)
            }
        }
    }

    // ------------------------------------------------------------------
    // EventBus subscribers (top-bar concerns).
    // ------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudienceListClick(liveUserInfoEvent: LiveUserInfoEvent) {
        // The event must carry a non-empty room id equal to this module's, so modules for other
        // rooms ignore it.
        if (isActive && !TextUtils.isEmpty(liveUserInfoEvent.roomId) && TextUtils.equals(liveUserInfoEvent.roomId, roomId)) {
            LogUtils.verbose("onAudienceListClick-------mRoomId==" + roomId)
            val context = activity
            if (context != null) {
                val manager = context.supportFragmentManager
                // Any open audience list sheet is dismissed first so the card is not stacked under
                // it.
                if (manager != null && manager.findFragmentByTag("AudienceListBottomDf") is BaseDialogFragment) {
                    val dialog = manager.findFragmentByTag("AudienceListBottomDf") as BaseDialogFragment
                    dialog.dismiss()
                }
            }
            // Cards opened from the audience list are never flagged as the owner's.
            showUserCard(liveUserInfoEvent.userId, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlackEvent(blackListRefresh: BlackListRefresh) {
        if (isActive) {
            if (blackListRefresh.isAddBlackList) {
                val roomOwnerId = liveManager.getRoomData(roomId)?.ownerUser?.userId
                // An add-to-block-list event naming this room's owner closes the screen.
                if (TextUtils.equals(roomOwnerId, blackListRefresh.userID)) {
                    activity?.finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowLike(refreshLikeEvent: RefreshLikeEvent) {
        if (this.isActive) {
            val ownerUserId: String? = LiveManager.getInstance().getRoomData(roomId)?.ownerUser?.userId
            if (TextUtils.equals(ownerUserId, refreshLikeEvent.followedUserId)) {
                val data: LiveRoomData? = LiveManager.getInstance().getRoomData(roomId)
                // Written back into the shared room data so the out dialog and later reveals read
                // the new state.
                data?.isFollowedOwner = refreshLikeEvent.isLike
                toolbarView?.setFollowState(refreshLikeEvent.isLike)
                if (refreshLikeEvent.isLike) {
                    // Only follows are tracked, not unfollows.
                    TrackingHelper.trackEventNoParams(AnalyticsEvents.liveFollowClickEvent)
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    override fun setActive(isActive: Boolean) {
        // The flag is compared before super updates it, so the audience preview loads only on an
        // inactive-to-active change: two setActive(true) calls in a row load once.
        if (this.isActive != isActive && isActive) {
            loadAudienceList()
        }
        super.setActive(isActive)
    }

    override fun onStopped() {
        super.onStopped()
        toolbarView?.onStop()
    }

    override fun markPaused() {
        super.markPaused()
        toolbarView?.onPause()
    }

    override fun markResumed() {
        super.markResumed()
        toolbarView?.onResume()
    }

    override fun release() {
        super.release()
        // Tear-down runs after super.release and undoes the init registrations; skipping it keeps
        // the module subscribed to both sources.
        stopTimer()
        EventBus.getDefault().unregister(this)
        coinPanel?.onDestroy()
        toolbarView?.onDestroy()
        liveManager.removeListener(this)
        LogUtils.verbose("onDestroy======>" + roomId)
    }

    private fun stopTimer() {
        LogUtils.verbose("stopTimer=====>")
        timer?.cancel()
        timer = null
    }

    private fun loadAudienceList() {
        // Requests page 1 with 4 users as the toolbar preview; null entries are dropped and the
        // reported total is shown as the count.
        LiveApi.fetchUsers(getOwner(), 1, 4, roomId, 0, object : HttpCallback<HttpExtraListData<LiveUserinfoBean?, LiveExtraBean?>?> {
            override fun onSucceed(data: HttpExtraListData<LiveUserinfoBean?, LiveExtraBean?>?) {
                val extraListData = data?.data
                if (extraListData != null) {
                    toolbarView?.setAudience(extraListData.list?.filterNotNull(), extraListData.total)
                }
            }
        })
    }

}
