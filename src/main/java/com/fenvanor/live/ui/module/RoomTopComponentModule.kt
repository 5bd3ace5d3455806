/*
 * Keeps a top-of-room wish-list view in step with live-room events for one roomId, registering
 * with liveManager at construction and unregistering on destroy. Events carrying another room id
 * are ignored. onMicInvited creates the TopWishView lazily or resumes and reloads it,
 * onVideoStateChanged and onRoomEntered hide and pause it, and gift-list updates are pushed into
 * it. For the room owner, a fully completed wish list is reported to analytics, and other
 * callbacks send a seat gift or open an edit or read-only wish-list popup.
 */
package com.fenvanor.live.ui.module

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.gifts.bean.LiveGiftRequest
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.dialog.gift.GiftSender
import com.fenvanor.live.dialog.pop.EditWishListBottomPop
import com.fenvanor.live.dialog.pop.LookWishListBottomPop
import com.fenvanor.live.ui.module.listener.LiveRoomUserCallback
import com.fenvanor.live.ui.module.view.TopWishView

/**
 * 直播间顶部组件：许愿
 */
class RoomTopComponentModule(
    roomId: String?,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
    private val fragmentManager: FragmentManager,
    container: ViewGroup
) : BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, container), LiveRoomUserCallback {

    /**
     * Null until the first refresh with a non-null roomId, and reused after that.
     */
    var wishView: TopWishView? = null
    init {
        liveManager.addListener(this)
    }

    override fun onMicInvited(roomId: String) {
        if (this@RoomTopComponentModule.roomId == roomId) refreshWishView()
    }

    private fun refreshWishView() {
        if (!isActive) return
        // The shown flag is set before the view is created or resumed, so repeated invites do
        // nothing until onVideoStateChanged clears it.
        if (!getShown()) {
            setShown(true)
            if (wishView != null) {
                wishView!!.onResume()
                wishView!!.loadWishes()
            } else {
                // With a null roomId no view is made, yet the shown flag is already set.
                this@RoomTopComponentModule.roomId?.let { wishView = TopWishView(rootView, container, getOwner(), this@RoomTopComponentModule.roomId!!, this) }
            }
        }
    }

    override fun onVideoStateChanged(roomId: String, video: Boolean) {
        if (roomId == this@RoomTopComponentModule.roomId) {
            LogUtils.verbose("onLeaveRoomEvent roomId=$roomId; this@RoomTopComponentModule.roomId=${this@RoomTopComponentModule.roomId}")
            // Clearing the flag here lets the next onMicInvited resume and reload the view.
            setShown(false)
            if (wishView != null) {
                wishView!!.setVisible(false)
                wishView!!.onPause()
            }
        }
    }

    override fun onRoomEntered(roomId: String) {
        if (this@RoomTopComponentModule.roomId == roomId) {
            LogUtils.verbose("onLiveRoomEndEvent roomId=$roomId; this@RoomTopComponentModule.roomId=${this@RoomTopComponentModule.roomId}")
            // Unlike onVideoStateChanged, the shown flag stays set here, so a later onMicInvited
            // will not bring the view back.
            if (wishView != null) {
                wishView!!.setVisible(false)
                wishView!!.onPause()
            }
        }
    }

    override fun onGiftListUpdated(roomId: String?, gifts: List<LiveGiftListBean>?, action: Int?, restart: Boolean?) {
        if (this@RoomTopComponentModule.roomId == roomId) {
            // The view gets the list for every matching update, even a null one, before the
            // owner-only check.
            wishView?.showWishes(gifts)
            // Completion is checked only for the room owner, for action 1 and a non-empty list.
            if (liveManager.isRoomOwner(this@RoomTopComponentModule.roomId) && action != null && action == 1 && !gifts.isNullOrEmpty()) {
                // Each gift must have acquired equal to wish: (3/3, 5/5) counts as finished, while
                // (3/3, 4/5) sets finishAll to false.
                var finishAll = true
                gifts.forEach { gift ->
                    if (gift.acquired != gift.wish) finishAll = false
                }
                if (finishAll) {
                    // 全部完成
                    val upList: MutableList<LiveGiftRequest> = ArrayList()
                    // Each entry pairs the gift id with its wish count, and the list is sent as
                    // one JSON string.
                    gifts.forEach { gift -> upList.add(LiveGiftRequest(gift.giftId, gift.wish)) }
                    val maps = HashMap<String, String>()
                    maps[AnalyticsEvents.ADJUST_wishlistGiftId] = GsonUtils.toJson(upList)
                    TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.finishWishlistResultEvent, maps)
                    LogUtils.verbose("up========" + GsonUtils.toJson(upList))
                }
            }
        }
    }



    override fun onSeatUpdated(roomId: String, index: Int) {
        if (this@RoomTopComponentModule.roomId == roomId) {
            val roomData = liveManager.getRoomData(this@RoomTopComponentModule.roomId)
            // uid is null when there is no room data or owner, and it is still passed on.
            val uid = roomData?.ownerUser?.userId
            val lifecycleOwner: LifecycleOwner = ApplicationLifecycle()
            // Sends one unit of the gift at the seat index to the owner, under a new
            // ApplicationLifecycle rather than this module's owner.
            GiftSender.sendGift(index, 1, uid, roomId, lifecycleOwner, BaseApplication.getInstance())
        }
    }

  

    override fun onKickedOut() {
        val roomId = this@RoomTopComponentModule.roomId
        if (roomId != null) {
            // The owner gets the editable popup with the fragment manager and mode 1, and everyone
            // else gets the read-only one.
            if (liveManager.isRoomOwner(this@RoomTopComponentModule.roomId)) {
                EditWishListBottomPop(activity, roomId, fragmentManager, 1)
            } else {
                LookWishListBottomPop(context, roomId)
            }
        }

    }

    /**
     * Both alignment calls do nothing until the wish view exists.
     */
    fun expandWishView() {
        wishView?.setAlignment(true)
    }

    fun collapseWishView() {
        wishView?.setAlignment(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<BaseLiveLifecycleModule>.onDestroy(owner)
        // The view is torn down after the base module, and the liveManager listener is removed
        // last.
        if (wishView != null) wishView!!.onDestroy()
        liveManager.removeListener(this)
    }
}
