/*
 * Manages one call video panel: a FrameLayout that holds a render view from CallManager, with an
 * overlay image and an avatar image drawn over it. isAdded records whether attachView has filled
 * the container, and only removeViews clears it. Because of this, switchSource always runs
 * removeViews before attachView. The overlay is shown on creation, on destroy and on every switch.
 * It is hidden only through updateOverlay(false), which this class never calls itself.
 */
package com.fenvanor.call.fragment.panel

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallManager
import com.fenvanor.chat.R
import com.fenvanor.ui.image.ImageLoader

/**
 * 小窗视图
 */
class VideoController(
    private val context: Context,
    val container: FrameLayout?,
    private val overlayView: ImageView?,
    private val avatarView: ImageView?,
    isRemote: Boolean = false,
    isSmall: Boolean = false
) {

    /**
     * Selects the stream this panel renders: true for the other user, false for the local camera.
     * It changes only through switchSource, which clears the container first.
     */
    var isRemote = false
        private set
    private val isSmall: Boolean
    /**
     * Public and writable stream id, starting as "0". It is passed to createRemoteView and
     * subscribeStream.
     */
    var remoteUid = "0"
    /**
     * Becomes true once attachView runs to the end, even when no view was returned. It guards both
     * attachView and removeViews.
     */
    private var isAdded = false

    init {
        this.isRemote = isRemote
        this.isSmall = isSmall
        // Starts covered, with the overlay visible and the avatar hidden, because no render view
        // exists yet.
        updateOverlay(true)
    }

    /** Whether this panel shows the other user's stream. */
    fun isActive() = isRemote

    fun destroy() {
        LogUtils.verbose("CallPanel destroy =====isRemote=" + this.isRemote)
        // Restores the covered state before the render view is removed.
        updateOverlay(true)
        removeViews()
    }

    fun removeViews() {
        // Clears the container only after attachView ran. Resetting the flag lets the next
        // attachView add a fresh view.
        if (isAdded) {
            container?.removeAllViews()
            isAdded = false
        }
    }

    /**
     * 暂停 拉流
     */
    fun reset(isStop: Boolean) {
        // Resubscribes to remoteUid only when isStop is true and an id is set. With isStop false
        // nothing happens.
        if (!TextUtils.isEmpty(remoteUid) && isStop) {
            CallManager.instance.subscribeStream(remoteUid)
        }
    }

    fun attachView() {
        LogUtils.verbose("CallPanel isAdd=" + this.isAdded + "; isRemote=" + this.isRemote + ";remoteRtcUid=" + remoteUid)
        if (!this.isAdded) {
            var view: View? = null
            // A remote view needs the RTC channel to be joined. Otherwise the method returns
            // without setting isAdded, so a later call can try again.
            if (isRemote) {
                if (CallManager.instance.getCallData().joinRtcChannelSuccess) {
                    view = CallManager.instance.createRemoteView(context, remoteUid, false)
                } else {
                    LogUtils.verbose("CallPanel 拉取远端主播视频画面，当前未加入rtc 频道")
                    return
                }
            } else {
                // The local preview goes through the same factory, with the last flag set to true.
                view = CallManager.instance.createRemoteView(context, remoteUid, true)
            }
            if (view != null) {
                container?.addView(view)
            }
            // Set even when view is null, so no retry happens until removeViews runs.
            this.isAdded = true
        }
    }

    fun updateOverlay(show: Boolean, allowLoadAvatar: Boolean = false) {
        overlayView?.setVisibility(if (show) View.VISIBLE else View.GONE)
        // The avatar is hidden first on every call and is shown again only in the video-call
        // branch below.
        avatarView?.setVisibility(View.GONE)
        // Both flags are required. updateOverlay(true) alone shows the plain overlay and loads no
        // images.
        if (show && allowLoadAvatar) {
            if (CallManager.instance.isVideoCall()) {
                this.avatarView?.setVisibility(View.VISIBLE)
                val callData = CallManager.instance.getCallData()
                // A remote panel shows the other user's avatar and a local panel shows the current
                // user's. A null user gives a null avatar value to the loader.
                val user =
                    if (this.isRemote) callData.otherUserInfo else callData.meUserInfo
                //用户头像信息
                val avatar = user?.avatar
                // 显示头像信息
                ImageLoader.loadImageWithPlaceholderAndError(
                    context, avatar, avatarView, R.drawable.error
                )

                // Small panels get their own overlay background drawable.
                val overlayBgResId =
                    if (this.isSmall) R.drawable.chat_call_small_overlay_bg else R.drawable.chat_call_overlay_bg
                // 加载蒙层背景
                ImageLoader.loadResource(context, overlayBgResId, overlayView)
            }
        }
    }

    fun switchSource(isRemote: Boolean) {
        if (this.isRemote != isRemote) {
            // Covers and clears the old stream before isRemote flips, because removeViews and
            // attachView act on the current side.
            updateOverlay(true)
            removeViews()
            this.isRemote = isRemote
            val callData = CallManager.instance.getCallData()
            LogUtils.verbose(
                "switchSource isRemote=" + this.isRemote + "; " + callData.isRemoteCameraOpen() + "; " + callData.isLocalCameraOpen()
            )

            // Uses the camera state of the side now shown: the remote camera when isRemote is
            // true, the local camera otherwise. A closed camera adds the avatar over the overlay.
            var isCameraClose = !callData.isRemoteCameraOpen()
            if (!this.isRemote) {
                isCameraClose = !callData.isLocalCameraOpen()
            }
            if (isCameraClose) {
                updateOverlay(true, true)
            }
            // removeViews has reset isAdded, so attachView builds the view for the new side.
            attachView()
        } else {
            LogUtils.verbose("switchContainer no action =====isRemote=" + this.isRemote)
        }
    }
}
