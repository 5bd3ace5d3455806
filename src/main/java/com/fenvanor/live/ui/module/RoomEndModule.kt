/*
 * Shows the end-of-live screen for one room and reacts to taps on it. The first call to
 * updateRoomId makes the container visible and creates the RoomEndView. It then loads the room's
 * end info and, for viewers who do not own the room, a short recommendation list; every call also
 * rebinds the view listener and background and cancels the room timer. The module registers with
 * liveManager in init and unregisters in release, and it shows or hides the view only for
 * callbacks that carry its own roomId. The view's PkHouseListener callbacks open another room,
 * finish the activity or follow the owner.
 */
package com.fenvanor.live.ui.module

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveSource
import com.fenvanor.common.bean.RefreshLikeEvent
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.bean.LiveHouseBean
import com.fenvanor.live.bean.LiveHouseListBean
import com.fenvanor.live.bean.LiveInfoBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.dialog.gift.LiveDialogs
import com.fenvanor.live.ui.module.listener.PkHouseListener
import com.fenvanor.live.ui.module.view.RoomEndView
import org.greenrobot.eventbus.EventBus

/**
 * mLiveRoomData is read only in onHouseRetry, to get the owner's user id.
 */
class RoomEndModule(
    roomId: String?, private var mLiveRoomData: LiveRoomData?,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
    container: ViewGroup
) :
    BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, container), PkHouseListener {

    /**
     * Stays null until the first updateRoomId, so the safe calls made before that do nothing.
     */
    private var endView: RoomEndView? = null

    init {
        // Registers for the room callbacks below; release removes the registration, so no callback
        // reaches the module after it is released.
        liveManager.addListener(this)
    }

    /**
     * Fetches live info for the current roomId and fills endView field by field, so partial data
     * still updates the parts that are present; updateInfo gets null when endInfo is missing.
     */
    private fun loadLiveEndInfo() {
        LiveApi.fetchLiveInfo(
            getOwner(),
            this@RoomEndModule.roomId,
            object : HttpCallback<HttpData<LiveInfoBean?>?> {
                override fun onSucceed(result: HttpData<LiveInfoBean?>?) {
                    if (result?.data?.ownerInfo != null) {
                        endView?.bindOwnerInfo(result.data!!.ownerInfo!!)
                    }
                    endView?.updateInfo(if (result != null && result.data?.endInfo != null) result.data?.endInfo?.stat else null)
                    result?.data?.endInfo?.let {
                        // The duration is multiplied by 1000 before setTime, so 90 is passed as
                        // 90000.
                        val duration: Long = it.duration
                        endView?.setTime(duration * 1000)
                    }
                    LogUtils.verbose("result?.data?.status===${result?.data?.status}")
                    LogUtils.verbose("LiveManager.getInstance().isOwner(this@RoomEndModule.roomId===${LiveManager.getInstance().isRoomOwner(this@RoomEndModule.roomId)}")
                    // The dialog appears only when the current user owns the room and status is
                    // -2. Its message falls back to an empty string, and its click listener does
                    // nothing.
                    if (LiveManager.getInstance().isRoomOwner(this@RoomEndModule.roomId) && result != null && result.data?.status == -2) {
                        LogUtils.verbose("result.data?.msg?===${result.data?.msg}")
                        LiveDialogs.showCommonIconDialog(
                            result.data?.msg?:"",
                            RoomEndDialogClickListener()
                        )
                    }
                }
            })
    }

    private fun loadHouseList() {
        // Asks for the first page with two entries. channelName is added only when roomId is
        // non-empty, so an empty roomId sends no channel filter.
        val requestParams = HashMap<String,Any>()
        requestParams["page.current"] = 1
        requestParams["page.size"] = 2
        if (!TextUtils.isEmpty(this@RoomEndModule.roomId)) {
            requestParams["channelName"] = this@RoomEndModule.roomId ?: ""
        }
        HttpDispatcher.requestByKeyFlag(getOwner(),
            RequestBuilder.ofApi("/im/live/list")
                .setParams(requestParams)
            , false,
            object : HttpCallback<HttpData<LiveHouseListBean?>?> {
                override fun onSucceed(result: HttpData<LiveHouseListBean?>?) {
                    // A missing list leaves the recommendations untouched.
                    result?.data?.list?.let {
                        endView?.setRecommendList(it)
                    }
                }
            })
    }

    /**
     * Sends status 1 to follow and 0 to unfollow, always with source 3. Only the success path is
     * handled here: it updates the follow button and posts the two events.
     */
    private fun followAnchor(follow: Boolean, userId: String) {
        val requestParams: HashMap<String,Any> = HashMap()
        requestParams["followedUserId"] = userId
        requestParams["status"] = if (follow) 1 else 0
        requestParams["source"] = 3
        HttpDispatcher.requestByKeyGroup(
            getOwner(),
            RequestBuilder.ofApi("/user/follow/collect").setParams(requestParams),
            object : HttpCallback<HttpData<String?>?> {
                override fun onSucceed(result: HttpData<String?>?) {
                    endView?.setFollowVisible(follow)
                    EventBus.getDefault().post(
                        RefreshLikeEvent(
                            follow,
                            userId,
                            this@RoomEndModule.roomId
                        )
                    )//收藏取消收藏成功
                    EventBus.getDefault().post(UserInfoRefresh()) //刷新用户信息
                }
            })
    }

    /**
     * Only the first call builds the view and starts the loads; later calls skip that block and
     * only rebind.
     */
    override fun updateRoomId(roomId: String?) {
        super.updateRoomId(roomId)
        if (endView == null) {
            container.visibility = View.VISIBLE
            endView =
                RoomEndView(rootView, container, liveManager.isRoomOwner(this@RoomEndModule.roomId))
            LogUtils.verbose("setupParams---roomId===$roomId")
            LogUtils.verbose("setupParams---liveId===${liveManager.getLiveId(roomId)}")
            loadLiveEndInfo()
            // Room owners get no recommendation list.
            if (!liveManager.isRoomOwner(this@RoomEndModule.roomId)) loadHouseList()
        }
        // These steps run on every call, so a new roomId also rebinds the listener and sets the
        // background from the new room's owner avatar.
        endView?.listener = this
        endView?.setBackground(liveManager.getRoomData(this@RoomEndModule.roomId)?.ownerUser?.avatar)
        liveManager.cancelRoomTimer(this@RoomEndModule.roomId)
    }

    /**
     * Requests room info for the chosen channel with the LIVE_LIST source. The activity finishes
     * as soon as the LiveData emits, whatever the result; a null bean passes a null channelName.
     */
    override fun onHouseLoaded(bean: LiveHouseBean?) {
        AppRouter.getLiveRoomService().fetchRoomInfo(
            bean?.channelName,
            LiveSource.LIVE_LIST.keyVal
        ).observe(getOwner(), { result: LiveDataResp? ->
            activity?.finish()
        })
    }

    override fun release() {
        super.release()
        endView?.onDestroy()
        liveManager.removeListener(this)
    }

    /**
     * With no room to move to, the screen simply closes.
     */
    override fun onHouseEmpty() {
        activity?.finish()
    }

    /**
     * Callbacks for other rooms are ignored; entering this room shows the end view.
     */
    override fun onRoomEntered(roomId: String) {
        if (this@RoomEndModule.roomId == roomId) {
            endView?.setVisible(true)
        }
    }

    /**
     * An invite for this room hides the end view.
     */
    override fun onMicInvited(roomId: String) {
        LogUtils.verbose("onJoinRoomSuccess roomId=$roomId; this@RoomEndModule.roomId=${this@RoomEndModule.roomId}")
        if (this@RoomEndModule.roomId == roomId) {
            endView?.setVisible(false)
        }
    }

    /**
     * Follows the owner taken from mLiveRoomData; when that is missing, the id sent is an empty
     * string.
     */
    override fun onHouseRetry() {
        val ownerId: String = mLiveRoomData?.ownerUser?.userId ?: ""
        followAnchor(true, ownerId)
    }
}
