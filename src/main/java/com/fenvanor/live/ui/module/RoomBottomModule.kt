/*
 * Drives the bottom layer of one live room: the bar of action buttons, plus a beauty panel for the
 * room owner or a gifts panel for everyone else. The module registers itself with LiveManager when
 * built and reacts only to events whose roomId matches its own. Those events switch the gift
 * panel's giving scene, reset or show the bar's PK state, and update the link-mic badge. The bar
 * and its one panel are created lazily on the first onMicInvited while the module is active. Bar
 * clicks arrive back here through the LiveRoomCallback methods, and release() must run to
 * unregister from LiveManager.
 */
package com.fenvanor.live.ui.module

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.alibaba.fastjson.JSON
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.call.fragment.panel.BeautyPanel
import com.fenvanor.call.fragment.panel.PanelVisibilityListener
import com.fenvanor.common.bean.CommGiftBean
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.GiftGivingScene
import com.fenvanor.common.bean.LivePkToastBean
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomSeat
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomShareBean
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.prefs.AppSettingsUtils
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.gifts.GiftActionListener
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.bean.GiftPanelData
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.live.R
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.dialog.AudienceListWaiteBottomDf
import com.fenvanor.live.dialog.AudienceMicListBottomDf
import com.fenvanor.live.dialog.gift.LiveDialogs
import com.fenvanor.live.dialog.pk.PkAgainBottomPop
import com.fenvanor.live.dialog.pk.PkGoListBottomDf
import com.fenvanor.live.dialog.pop.EditWishListBottomPop
import com.fenvanor.live.dialog.pop.LiveOperateBottomPop
import com.fenvanor.live.dialog.pop.LookWishListBottomPop
import com.fenvanor.live.ui.module.listener.LiveRoomCallback
import com.fenvanor.live.ui.module.listener.PkStateListener
import com.fenvanor.live.ui.module.view.RoomBottomBarView
import com.fenvanor.ui.dialog.MyCommonDialog
import com.fenvanor.zego.ZegoRtcEngine
import razerdp.basepopup.BasePopupWindow

/**
 * 房间底部 Bar + 礼物面板 + 美颜面板 子图层管理。
 */
class RoomBottomModule(
    roomId: String?,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
    private val bottomContainer: FrameLayout,
    private val pkMatchLayout: FrameLayout,
    private val beautyContainer: FrameLayout,
    private val giftsBoxContainer: FrameLayout,
    private val callback: LiveRoomCallback?,
    private val fragmentManager: FragmentManager
) : BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, bottomContainer),
    LiveRoomCallback,
    GiftActionListener {

    /**
     * Stays null until the first onMicInvited while active; every use goes through ?. so earlier
     * events leave no effect on the bar.
     */
    private var bottomBar: RoomBottomBarView? = null
    /**
     * Built only for the room owner, so for audience members every beauty call below does nothing.
     */
    private var beautyPanel: BeautyPanel? = null
    /**
     * Built only for non-owners, so giving-scene changes and quick gifts do nothing for the owner.
     */
    private var giftsPanel: GiftsPanel? = null
    /**
     * Supplied from outside through setMicListener and told whenever a panel's visibility changes;
     * cleared in release.
     */
    private var micListener: PkStateListener? = null
    /**
     * Holds the first entry of the quick-gift response; onQuickGiftClick sends nothing while it is
     * null.
     */
    private var giftBean: CommGiftBean? = null

    /** PK 再来一局弹窗. */
    private var pkAgainPopup: PkAgainBottomPop? = null

    init {
        // Paired with removeListener in release(); until then LiveManager holds a reference to
        // this module and keeps delivering events to it.
        LiveManager.getInstance().addListener(this)
    }

    /**
     * The popup's own dismiss listener also calls this method, so each step uses ?. and the field
     * ends null, which turns any later call into a no-op.
     */
    private fun dismissPkAgainPopup() {
        pkAgainPopup?.dismiss()
        pkAgainPopup?.setOnDismissListener(null)
        pkAgainPopup = null
    }

    override fun onPkStatusChanged(pkStatusBean: PkStatusBean) {
        if (!isActive) return
        // A duration of -1 clears the bar's PK display. Any other status is shown only when the
        // room is not already in a PK; while a PK runs the status is only logged.
        if (pkStatusBean.duration == -1) {
            bottomBar?.resetPkState()
            return
        }
        if (liveManager.isInPk(this@RoomBottomModule.roomId)) {
            LogUtils.verbose("onPkMatchIng 正在pk中=========>")
            return
        }
        bottomBar?.showPkStatus(pkStatusBean)
    }

    override fun onPkInviteRejected(bean: LivePkToastBean?) {
        // A null bean or an inactive module leaves the bar untouched.
        if (bean == null || !isActive) return
        bottomBar?.resetPkState()
    }

    override fun onRoomEntered(roomId: String) {
        if (this@RoomBottomModule.roomId == roomId) {
            bottomBar?.resetPkState()
        }
    }

    override fun onOperateClick() {
        // isAudioOn is passed as the inverse of publishing: a room that is publishing gets false,
        // one that is not gets true. Video is always passed as on, with operate type 0.
        val needSilence = LiveManager.getInstance().isRoomPublishing(this@RoomBottomModule.roomId)
        showLiveOperateDialog(
            0,
            !needSilence,
            true
        )
    }

    override fun onChatClick() {
        callback?.onChatClick()
    }

    override fun onSeatAssigned(roomId: String, seat: LiveRoomSeat) {
        // An assigned seat moves the gifts panel back to the normal live scene.
        if (this@RoomBottomModule.roomId == roomId) {
            LogUtils.verbose("onLiveRoomStreamInactive======>")
            giftsPanel?.setGivingScene(GiftGivingScene.LIVE_NORMAL)
        }
    }

    override fun onVideoStateChanged(roomId: String, active: Boolean) {
        if (this@RoomBottomModule.roomId == roomId) {
            // The bar is hidden and its PK state reset whatever value active carries.
            bottomBar?.setBarVisible(false)
            bottomBar?.resetPkState()
        }
    }

    override fun onSeatReleased(roomId: String, seat: LiveRoomSeat) {
        // A released seat switches gifts to the mic scene and clears PK state on the bar.
        if (this@RoomBottomModule.roomId == roomId) {
            LogUtils.verbose("onLiveRoomStreamActive======>")
            giftsPanel?.setGivingScene(GiftGivingScene.LIVE_MIC)
            bottomBar?.resetPkState()
        }
    }

    override fun onGiftSelected(bean: GiftBean) {
        LogUtils.verbose("onWishListGiftData==bean$bean")
    }

    override fun onSeatChanged(roomId: String, roomPk: LiveRoomSeat, active: Boolean) {
        if (this@RoomBottomModule.roomId == roomId) {
            LogUtils.verbose("onLiveRoomPkStreamChange======>")
            // true means PK gifting and a fresh PK display; false returns to normal gifting and
            // closes any open "PK again" popup.
            if (active) {
                giftsPanel?.setGivingScene(GiftGivingScene.LIVE_PK)
                bottomBar?.resetPkState()
            } else {
                giftsPanel?.setGivingScene(GiftGivingScene.LIVE_NORMAL)
                dismissPkAgainPopup()
            }
        }
    }

    override fun onMicInvited(roomId: String) {
        if (this@RoomBottomModule.roomId == roomId) {
            LogUtils.verbose("onJoinRoomSuccess==>mIsActive=$isActive;roomId=$roomId")
            // Events that arrive while inactive create nothing; a later call after activation
            // builds the bar.
            if (isActive) {
                val isAnchor = LiveManager.getInstance().isRoomOwner(this@RoomBottomModule.roomId)
                // The panel type is chosen once, at bar creation. If the user's owner status
                // changes later, the existing panel is kept.
                if (bottomBar == null) {
                    bottomBar = RoomBottomBarView(rootView, bottomContainer, pkMatchLayout, this)
                    if (isAnchor) {
                        initBeautyPanel()
                    } else {
                        initGiftsPanel()
                    }
                }
                // Visibility and the anchor flag are applied on every matching call, and
                // non-owners fetch the quick gift again each time.
                bottomBar?.setBarVisible(true)
                bottomBar?.setAnchor(isAnchor)
                if (!isAnchor) {
                    loadQuickGift()
                }
            }
        }
    }

    private fun loadQuickGift() {
        // The response is a list, of which only the first gift is kept. A failed call is only
        // logged.
        HttpDispatcher.requestByKeyTwoFlags(
            getOwner(),
            RequestBuilder.ofApi("/im/gift/quick")
                .addParam("type", 1),
            false,
            false,
            object : HttpCallback<HttpData<List<CommGiftBean>?>> {
                override fun onSucceed(result: HttpData<List<CommGiftBean>?>?) {
                    LogUtils.verbose("result=$result")
                    // A null result or an empty list keeps whatever giftBean held before, so the
                    // bar's gift icon is not cleared.
                    if (result != null && !result.data.isNullOrEmpty()) {
                        giftBean = result.data!![0]
                        giftBean?.let {
                            bottomBar?.showGiftIcon(it)
                        }
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                    LogUtils.verbose("code=$code;  msg=$msg")
                }
            }
        )
    }

    /**
     * The count goes straight onto the bar's badge; onLinkMicClick passes 0 to clear it after the
     * owner opens the list.
     */
    override fun onLinkMicApply(roomId: String?, count: Int) {
        if (this@RoomBottomModule.roomId == roomId) {
            if (!isActive) {
                return
            }
            bottomBar?.setBadgeCount(count)
        }
    }

    fun initBeautyPanel() {
        // The guard makes repeat calls no-ops, so the panel and its lifecycle observer are added
        // only once.
        if (beautyPanel != null) return
        beautyPanel = BeautyPanel(context, getOwner())
        getOwner().lifecycle.addObserver(beautyPanel!!)
        // Visibility changes are forwarded to micListener, the same as onPanelVisibilityChanged
        // does.
        beautyPanel!!.setCallback(object : PanelVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                micListener?.setSelectedState(visible)
            }
        })
        beautyPanel!!.attachContainer(beautyContainer)
        // After 300 ms the panel gets the local video size from the RTC worker, or 0 by 0 when no
        // worker exists. The stop check skips this if the module stopped during the delay.
        AppExecutors.getInstance().postMainDelayed({
            if (isStopped()) return@postMainDelayed
            beautyPanel?.onFirstCapturedFrame(
                ZegoRtcEngine.getInstance().zegoRtcWorker?.locVideoW ?: 0,
                ZegoRtcEngine.getInstance().zegoRtcWorker?.locVideoH ?: 0
            )
        }, 300L)
    }

    /**
     * Unlike initBeautyPanel this has no guard; its only caller here runs it inside the bottomBar
     * == null branch, which keeps it to once per module.
     */
    private fun initGiftsPanel() {
        giftsPanel = GiftsPanel(context, getOwner())
        giftsPanel!!.setGivingScene(GiftGivingScene.LIVE_NORMAL)
        giftsPanel!!.setListener(this)
        getOwner().lifecycle.addObserver(giftsPanel!!)

        // The panel data targets the room owner: live id, room id as channel name, broadcast
        // scenes, and the owner's user id as recipient.
        val giftPanelData = GiftPanelData(giftsBoxContainer)
        val roomData = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)
        giftPanelData.liveId = roomData?.liveId
        giftPanelData.channelName = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)?.roomID
        giftPanelData.scenes = GiftsScenes.LIVE_BROADCAST
        giftPanelData.toUserId = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)?.ownerUser?.userId
        // The panel's channel name is set from the recipient user id, not from the room id stored
        // in giftPanelData.channelName.
        giftsPanel!!.setChannelName(giftPanelData.toUserId)
        giftsPanel!!.bindData(giftPanelData, null, activity)
        giftsPanel!!.clearGiftData()
        // The first show uses the extra true flag and waits 300 ms, skipped if the module stopped
        // meanwhile.
        AppExecutors.getInstance().postMainDelayed({
            if (isStopped()) return@postMainDelayed
            giftsPanel?.show(fragmentManager, true)
        }, 300L)
    }

    override fun onGiftsClick() {
        giftsPanel?.show(fragmentManager)
    }

    override fun onPkClick() {
        // Occupied seats block PK entirely with a toast, before any tracking event is sent.
        if (LiveManager.getInstance().hasRoomSeats(this@RoomBottomModule.roomId)) {
            ToastUtils.showToast(getActivityString(R.string.live_mic_ing))
            return
        }
        TrackingHelper.trackEventNoParams(AnalyticsEvents.pkClickEvent)
        // In a PK, the first opponent in roomPkList fills the "PK again" popup; with an empty or
        // missing list nothing is built. Outside a PK the candidate list dialog opens instead.
        if (LiveManager.getInstance().isInPk(this@RoomBottomModule.roomId)) {
            val roomData = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)
            val userinfoBean = LiveUserinfoBean()
            val roomPkList = roomData?.roomPkList
            if (roomPkList != null && roomPkList.values.isNotEmpty()) {
                val roomSeat = roomPkList.values.first()
                userinfoBean.userId = roomSeat.userId
                userinfoBean.nickname = roomSeat.nickname
                pkAgainPopup = PkAgainBottomPop(activity, userinfoBean, this@RoomBottomModule.roomId)
                // The dismiss listener clears the field, so a later onSeatChanged with active
                // false finds nothing to dismiss.
                pkAgainPopup!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        dismissPkAgainPopup()
                    }
                })
            }
        } else {
            PkGoListBottomDf.newInstance(this@RoomBottomModule.roomId).show(fragmentManager, "PkGoListBottomDf")
        }
    }

    fun getMicListener(): PkStateListener? = micListener

    fun setMicListener(micListener: PkStateListener?) {
        this.micListener = micListener
    }

    /**
     * Only hides the beauty panel; it stays built and observed, so onBeautyClick can show it
     * again.
     */
    fun pauseBeautyPanel() {
        beautyPanel?.hide()
    }

    override fun onBeautyClick() {
        beautyPanel?.show()
    }

    override fun onPanelVisibilityChanged(visible: Boolean) {
        micListener?.setSelectedState(visible)
    }


    override fun onLinkMicClick() {
        val roomData = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)
        // A PK in progress blocks link-mic for owners and audience alike.
        if (roomData?.isInPk == true) {
            ToastUtils.showToast(getActivityString(R.string.live_pk_ing))
            return
        }
        // The owner opens the applicant list with the current badge number, then the badge is
        // reset to 0. Everyone else must grant camera and microphone first.
        if (LiveManager.getInstance().isRoomOwner(this@RoomBottomModule.roomId)) {
            activity?.let {
                AudienceMicListBottomDf.newInstance(
                    this@RoomBottomModule.roomId,
                    bottomBar?.getBadgeNumber() ?: 0
                ).show(it.supportFragmentManager, "AudienceMicListBottomDf")
            }
            onLinkMicApply(this@RoomBottomModule.roomId, 0)
        } else {
            requestCameraPermissions()
        }
    }

    private fun requestCameraPermissions() {
        // Both camera and audio permissions are requested together; the waiting list opens only
        // when all were granted.
        XXPermissions.with(activity)
            .permission(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissionsGranted: List<String>, allGranted: Boolean) {
                    val activity = activity
                    // A finishing or destroyed activity drops the result so no dialog is shown on
                    // it.
                    if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
                    if (allGranted) {
                        showWaitingAudienceList()
                    }
                }

                override fun onDenied(deniedPermanently: List<String>, doNotAskAgain: Boolean) {
                    // Only permanently denied permissions lead to the settings dialog; other
                    // denials end silently.
                    if (deniedPermanently.isNullOrEmpty() ||
                        !XXPermissions.isPermanentDenied(
                            activity, deniedPermanently
                        )
                    ) return
                    MyCommonDialog(activity)
                        .build()
                        .setTitleIcon(com.fenvanor.chat.R.drawable.ui_icon_com_tip)
                        .hideTitle()
                        .setNegButtonHidden(true)
                        .setMessage(activity?.getString(com.fenvanor.chat.R.string.chat_call_permission_denied))
                        .setPosButton(
                            activity?.getString(com.fenvanor.chat.R.string.chat_to_settings),
                            View.OnClickListener {
                                AppSettingsUtils.openAppSettings(activity)
                            }
                        )
                        .show()
                }
            })
    }

    private fun showWaitingAudienceList() {
        val roomData = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)
        if (roomData != null) {
            val userRole = roomData.meUser?.seatRole
            // A user already holding the ANCHOR seat role gets a tip toast instead of the waiting
            // list.
            if (userRole == LiveRoomSeatRole.ANCHOR) {
                LogUtils.verbose("当前用户是连麦者====>")
                ToastUtils.showToast(context.getString(R.string.live_click_mic_tips))
                return
            }
        }
        val activity = activity
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            // Only the activity's own fragment manager is used here, not the one passed to the
            // constructor.
            if (fragmentManager != null) {
                AudienceListWaiteBottomDf.newWaitingInstance(this@RoomBottomModule.roomId)
                    .show(fragmentManager, "AudienceListWaiteBottomDf")
            }
        }
    }

    override fun release() {
        // The base release runs first; then panel callbacks are detached, the bar destroyed, and
        // the module unregistered so no further room events reach it.
        super.release()
        beautyPanel?.setCallback(null)
        micListener = null
        giftsPanel?.setListener(null)
        bottomBar?.onDestroy()
        LiveManager.getInstance().removeListener(this)
    }

    private fun showLiveOperateDialog(operateType: Int, isAudioOn: Boolean, isVideoOn: Boolean) {
        LiveDialogs.showOperateBottomPop(operateType, isAudioOn, isVideoOn, object : LiveOperateBottomPop.LiveOperateListener {
            override fun onMicClick(isOpen: Boolean) {
                // The camera-state call receives the inverse of isOpen: opening passes false and
                // shows the open-mic toast, muting passes true and shows the mute toast.
                LiveManager.getInstance().setRoomCameraState(this@RoomBottomModule.roomId, !isOpen)
                ToastUtils.showToast(
                    if (isOpen) context.getString(R.string.live_open_mic)
                    else context.getString(R.string.live_mute_mic)
                )
            }

            override fun onCameraClick() {
                LiveManager.getInstance().pauseRoom(this@RoomBottomModule.roomId)
            }

            override fun onGiftClick() {
                val roomId = this@RoomBottomModule.roomId
                // A null or empty roomId ends the click. Owners then get the editable wish list,
                // and others a read-only view.
                if (roomId.isNullOrEmpty()) return
                val isAnchor = LiveManager.getInstance().isRoomOwner(roomId)
                if (isAnchor) {
                    EditWishListBottomPop(activity, roomId, fragmentManager)
                } else {
                    LookWishListBottomPop(context, roomId)
                }
            }

            override fun onShareClick() {
                // Sharing goes through onShareClick 300 ms later, and that method returns early if
                // the module has stopped by then.
                container.postDelayed({
                    this@RoomBottomModule.onShareClick()
                }, 300L)
            }
        })
    }

    override fun onQuickGiftClick() {
        // Only id and coin are copied into a new GiftBean, which is sent as a single unit through
        // the gifts panel; with no quick gift loaded nothing happens.
        giftBean?.let {
            val gift = GiftBean()
            gift.id = it.id
            gift.coin = it.coin
            giftsPanel?.sendGift(gift, 1, null, true, null)
        }
    }

    override fun onShareClick() {
        if (isStopped()) return
        val roomData = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)
        if (roomData != null) {
            // The share click is tracked before the owner check, so it is recorded even when the
            // room has no owner data and nothing is shared.
            trackShareIdentity(roomData)

            // 分享直播间
            val mUser = roomData.ownerUser
            if (mUser != null) {
                // The share payload is serialised to JSON and handed to the router, with isPk read
                // again from LiveManager at send time.
                val liveRoomShareBean = LiveRoomShareBean()
                liveRoomShareBean.liveId = roomData.liveId
                liveRoomShareBean.channelName = roomData.roomID
                liveRoomShareBean.avatar = mUser.avatar
                liveRoomShareBean.nickname = mUser.userName
                liveRoomShareBean.userId = mUser.userId
                liveRoomShareBean.isPk = LiveManager.getInstance().getRoomData(this@RoomBottomModule.roomId)?.isInPk == true
                AppRouter.shareRecentGroupOfType1301(JSON.toJSONString(liveRoomShareBean))
            }
        }
    }

    private fun trackShareIdentity(roomData: LiveRoomData) {
        // The tracked identity is one of two labels, chosen by whether the current user owns the
        // room.
        val identity = if (roomData.isOwner()) "主播" else "观众"
        val params = mutableMapOf<String, String>("shareLiveIdentity" to identity)
        TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.shareLiveClickEvent, params)
    }

    override fun onRoomClosed2(roomId: String) {
        // Closing the matching room puts the gifts panel back in the normal scene.
        if (this@RoomBottomModule.roomId == roomId) {
            giftsPanel?.setGivingScene(GiftGivingScene.LIVE_NORMAL)
        }
    }

    override fun onRoomDisconnected(roomId: String?) {
        // A disconnect of the matching room switches gifts to the mic scene.
        if (this@RoomBottomModule.roomId == roomId) {
            giftsPanel?.setGivingScene(GiftGivingScene.LIVE_MIC)
        }
    }

    // 匹配倒计时减一, 归零时结束匹配
    override fun onLiveEnded() {
        if (!isActive || bottomBar == null) return
        // A negative countdown means no match is running, so the tick is ignored. For example 3
        // becomes 2 and the bar shows 2; a tick at 0 sets -1, ending the match and logging the
        // failure.
        if (bottomBar!!.pkCountdown < 0) return
        if (bottomBar!!.pkCountdown > 0) {
            bottomBar!!.pkCountdown = bottomBar!!.pkCountdown - 1
            val remaining = bottomBar!!.pkCountdown
            bottomBar!!.updateCountdown(remaining)
        } else {
            bottomBar!!.pkCountdown = -1
            LogUtils.verbose("匹配失败，请稍后再试=========>")
        }
    }

    fun setBarAlpha(alpha: Float) {
        bottomBar?.setViewsAlpha(alpha)
    }

    fun setBarVisibility(visible: Boolean) {
        bottomBar?.setBarVisible(visible)
    }

    fun isBeautyShowing(): Boolean = beautyPanel?.isPanelShown() ?: false
    /**
     * Both checks report false when the panel was never built for this user's role.
     */
    fun isGiftsShowing(): Boolean = giftsPanel?.visible ?: false

    fun hideGiftsPanel() {
        giftsPanel?.hidePanel()
    }

    override fun setActive(isActive: Boolean) {
        // Only a change from active to inactive resets the gifts panel, and the reset runs before
        // the base class records the new state.
        if (this.isActive != isActive && !isActive) {
            giftsPanel?.resetPanel()
        }
        super.setActive(isActive)
    }
}
