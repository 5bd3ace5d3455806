/*
 * Builds the top panel of a chat screen for the peer user. bindSession stores the context, session
 * id, container and avatar URL, then requests the peer's profile. A successful profile is copied
 * into a MsgSimpleUserInfo, which feeds two independent requests. The live-status request adds a
 * live banner to the container when the status is 1. The album request attaches up to four photo
 * URLs and passes the info to the presenter. Requests are bound to the lifecycle owner. Pause and
 * resume pause and restart the banner's SVGA avatar animation, and release stops it and drops the
 * presenter.
 */
package com.fenvanor.chat.session.module.msg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallManager
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.MsgSimpleUserInfo
import com.fenvanor.chat.bean.UserLiveState
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.common.bean.LiveSource
import com.fenvanor.common.bean.MinePictureEntity
import com.fenvanor.common.bean.UserCradInfoBean
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView
import com.opensource.svgaplayer.SVGAImageView

/**
 * <p> 顶部组件面板</p>
 *
 */
class TopComponentPanel(lifecycleOwner: LifecycleOwner, private var presenter: SessionCallback?) : LifecycleImpl(lifecycleOwner) {
    /**
     * These fields stay null until bindSession, which must run before any request or banner is
     * built.
     */
    private var context: Context? = null
    private var animView: View? = null
    private var sessionId: String? = null

    private var container: ViewGroup? = null
    private var avatarSvgaView: SVGAImageView? = null
    /**
     * Supplied by the caller and used only for the banner's avatar, not taken from the profile.
     */
    private var avatarUrl: String? = null

    private fun checkLive(info: MsgSimpleUserInfo) {
        val params: MutableMap<String, Any?> = HashMap()
        // The session id is used as the peer's user id in every request here.
        params["userId"] = sessionId

        HttpDispatcher.requestByKeyTwoFlags(
            getOwner(),
            RequestBuilder.ofApi("/im/live/userLive").setParams(params),
            false,
            false,
            object : HttpCallback<HttpData<UserLiveState>> {
                override fun onSucceed(userLiveState: HttpData<UserLiveState>?) {
                    if (userLiveState != null && userLiveState.isRequestSucceed) {
                        LogUtils.verbose("===>" + userLiveState.data)
                        userLiveState.data?.let {
                            // A banner appears only when the status equals 1; any other status, or
                            // a failed request, shows nothing.
                            if (it.status == 1) {
                                showLiveState(it, info)
                            }
                        }
                    }
                }
            })
    }

    private fun loadPhotoAlbumListData(userBean: MsgSimpleUserInfo) {
        // If no session is bound, the method returns and the presenter never receives the info.
        val userId = sessionId ?: return
        val params: MutableMap<String, Any?> = HashMap()
        params["step"] = 1
        params["type"] = 0
        params["userId"] = userId

        // Requests the first page with a size of 4, so at most four photos end up in the album.
        params["page.current"] = 1
        params["page.size"] = 4
        HttpDispatcher.requestByKey(
            getOwner(),
            RequestBuilder.ofApi(HttpsConfig.PHOTO_LIST_PATH).setParams(params),
            object : HttpCallback<HttpListData<MinePictureEntity>> {
                // On failure, the presenter still gets the profile without an album, so the header
                // can still show.
                override fun onFail(errorCode: Int, msg: String?) {
                    super.onFail(errorCode, msg)
                    presenter?.onUserInfoLoaded(userBean)
                    LogUtils.verbose("loadPhotoAlbumListData fail code =$errorCode; msg=$msg")
                }

                override fun onSucceed(data: HttpListData<MinePictureEntity>?) {
                    // Once the page is destroyed, the presenter is not called.
                    if (isLifecycleDestroyed) {
                        return
                    }
                    if (data != null && data.data != null && data.data!!.list != null) {
                        val list = data.data!!.list
                        // The album is set only for a non-empty list; each path that does not
                        // return early still calls onUserInfoLoaded once.
                        if (!list.isNullOrEmpty()) {
                            val photoList = ArrayList<String>()
                            list.forEach { photoList.add(it.images) }
                            userBean.album = photoList
                            presenter?.onUserInfoLoaded(userBean)
                            return
                        }
                    }
                    presenter?.onUserInfoLoaded(userBean)
                }
            })
    }

    private fun loadUserInfo() {
        // The API path also serves as this request's key.
        HttpDispatcher.requestByKeyValueFlag(getOwner(), RequestBuilder.ofApi("/user/user/info").addParam("userId", sessionId),
            "/user/user/info",
            false,
            object : HttpCallback<HttpData<UserCradInfoBean>> {
                override fun onSucceed(data: HttpData<UserCradInfoBean>?) {
                    LogUtils.verbose("loadUserInfo=" + data?.data.toString())
                    if (isLifecycleDestroyed) {
                        return
                    }
                    // A null response or body stops the chain, so neither the live check nor the
                    // album request runs.
                    data?.data?.let { userBean ->
                        val info = MsgSimpleUserInfo().apply {
                            birthday = userBean.birthday
                            nickname = userBean.nickname
                            dialRate = userBean.dialRate
                            gender = userBean.gender
                            constellation = userBean.constellation
                            id = userBean.id
                            national = userBean.national
                            likeLanguageAbbr = userBean.likeLanguageAbbr
                            isRealName = userBean.realNamed
                            // isRealAuth is filled from the avatared field, while isRealName comes
                            // from realNamed.
                            isRealAuth = userBean.avatared
                        }
                        // Both requests start together, and the order in which they complete is
                        // not fixed.
                        checkLive(info)
                        loadPhotoAlbumListData(info)
                    }
                }
            })
    }

    private fun showLiveState(liveState: UserLiveState, userBean: MsgSimpleUserInfo) {
        if (isLifecycleDestroyed) return
        // The container is passed only for layout params and the view is not attached yet; addView
        // attaches it at the end.
        val liveView = LayoutInflater.from(context).inflate(R.layout.chat_msg_top_live_layout, container, false)!!
        liveView?.setOnViewClick {
            // During a call, a confirmation dialog hangs up first and then opens the live room;
            // otherwise the room opens at once. Both paths use the channel name and the chat
            // source.
            if (AppRouter.getCallService().isInCall()) {
                DialogHelper.showCommonIconDialog(context?.getString(R.string.chat_end_live_tips)) {
                    CallManager.getInstance().hangup()
                    AppRouter.getLiveRoomService().fetchRoomInfo(liveState.channelName, LiveSource.CHAT.keyVal)
                }
            } else {
                AppRouter.getLiveRoomService().fetchRoomInfo(liveState.channelName, LiveSource.CHAT.keyVal)
            }
        }
        // 头像加载
        this.avatarSvgaView = liveView.findViewById(R.id.chat_msg_live_avatar_svga)
        LogUtils.verbose("showLiveState userBean=$userBean")
        val avatar: CircleImageView = liveView.findViewById<CircleImageView>(R.id.chat_msg_live_avatar_civ)!!
        // The error drawable is used as placeholder and failure image when the given avatar URL
        // cannot be loaded.
        ImageLoader.loadImageWithPlaceholderAndError(context, avatarUrl, avatar, R.drawable.error)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container?.addView(liveView, params)
    }

    override fun release() {
        super.release()
        avatarSvgaView?.stopAnimation(true)
        LogUtils.verbose("onDestroy-------->")
        // With the presenter cleared, callbacks that arrive later do nothing because they use
        // presenter?.
        presenter = null
        animView?.animate()?.cancel()
    }

    override fun markPaused() {
        super.markPaused()
        // Only the SVGA avatar animation follows pause and resume; it is null until a banner is
        // shown.
        avatarSvgaView?.pauseAnimation()
    }

    override fun markResumed() {
        super.markResumed()
        avatarSvgaView?.startAnimation()
    }

    fun getPresenter(): SessionCallback? {
        return presenter
    }

    /**
     * Each call replaces the stored session and view references and starts a new profile load.
     */
    fun bindSession(context: Context, sessionId: String, container: ViewGroup, avatarUrl: String?) {
        this.sessionId = sessionId
        this.context = context
        this.container = container
        this.avatarUrl = avatarUrl
        loadUserInfo()
    }
}
