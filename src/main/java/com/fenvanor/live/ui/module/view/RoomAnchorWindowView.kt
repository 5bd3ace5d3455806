/*
 * Shows one anchor's window inside a live room: it inflates a rounded layout into the given
 * container, binds its child views, and switches an overlay image, an avatar, a state label, a
 * nickname and a mute-mic icon to match the camera, link-mic and preview state. setupAnchorWindow
 * must run first, because the view fields stay null until then and every update uses safe calls,
 * so earlier calls change no views. A click on the window passes the current anchorUid to
 * anchorListener. reset and onDestroy clear the stored ids and empty the container.
 */
package com.fenvanor.live.ui.module.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.config.AppConstants
import com.fenvanor.live.R
import com.fenvanor.live.ui.module.listener.PkResultListener
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.ui.view.CircleImageView

// 直播间内的主播窗口
class RoomAnchorWindowView(rootView: View, private val container: ViewGroup) : LiveBaseView(rootView) {

    private var contentLayout: FrameLayout? = null
    private var muteMicIv: ImageView? = null
    private var overlayIv: ImageView? = null
    private var avatarIv: CircleImageView? = null
    private var stateTv: TextView? = null
    private var nicknameTv: TextView? = null

    /**
     * Guards setupAnchorWindow so the layout is inflated once; only reset clears it, so setup can
     * build a fresh layout.
     */
    var isInitialized = false
        private set
    var isCameraOpen = true
    var anchorUid: String? = null
    var roomId: String? = null
        private set
    var anchorListener: PkResultListener? = null
    /**
     * Set only by schedulePreviewState; it decides whether an open camera hides the avatar and
     * overlay in showCameraState.
     */
    private var isPreviewState = false

    fun reset() {
        isInitialized = false
        isCameraOpen = true
        isPreviewState = false
        anchorUid = null
        roomId = null
        container.removeAllViews()
    }

    fun setupAnchorWindow() {
        // The flag is set before inflating, so a repeated call returns at once, even one made
        // after onDestroy.
        if (isInitialized) return
        isInitialized = true

        val viewRoot = LayoutInflater.from(context).inflate(R.layout.live_room_anchor_window_layout, container, false)
        DensityUtils.setRoundCorner(viewRoot, context.resources.getDimensionPixelSize(R.dimen.dp_5))
        viewRoot.setOnViewClick {
            // anchorUid is read at click time, so the click reports whichever uid the latest
            // showNormalState or showLinkMicState stored.
            anchorListener?.onResult(anchorUid)
        }

        container.removeAllViews()
        container.addView(viewRoot)
        bindViews()
    }

    private fun bindViews() {
        nicknameTv = findView(R.id.live_anchor_window_nickname_tv)
        contentLayout = findView(R.id.live_anchor_window_fl)
        overlayIv = findView(R.id.live_anchor_window_overlay_iv)
        avatarIv = findView(R.id.live_anchor_window_avatar_iv)
        stateTv = findView(R.id.live_anchor_window_state_tv)
        muteMicIv = findView(R.id.live_anchor_window_mute_mic_iv)
    }

    fun setContent(view: View?) {
        // A null view keeps the current content instead of clearing it.
        if (view != null) {
            contentLayout?.removeAllViews()
            contentLayout?.addView(view)
        }
    }

    fun setMuteMicVisible(isMute: Boolean) {
        muteMicIv?.visibility = if (isMute) View.VISIBLE else View.GONE
    }

    fun showCameraState(isClose: Boolean) {
        // The stored flag is also read later by the delayed task in schedulePreviewState.
        isCameraOpen = !isClose
        LogUtils.verbose("showCameraState openCamera=$isCameraOpen;isPreviewState=$isPreviewState")
        // With the camera open and preview set, the avatar and overlay are hidden so the content
        // shows. With it open but not in preview, the overlay stays visible. With it closed, the
        // overlay and avatar are shown. The state label is hidden in every case.
        if (isCameraOpen) {
            if (isPreviewState) {
                avatarIv?.visibility = View.GONE
                overlayIv?.visibility = View.GONE
            } else {
                overlayIv?.visibility = View.VISIBLE
            }
            stateTv?.visibility = View.GONE
        } else {
            overlayIv?.visibility = View.VISIBLE
            stateTv?.visibility = View.GONE
            avatarIv?.visibility = View.VISIBLE
        }
    }

    fun showNormalState(avatar: String?, name: String?, anchorUid: String?, roomId: String?) {
        this.roomId = roomId
        this.anchorUid = anchorUid
        overlayIv?.visibility = View.VISIBLE
        stateTv?.visibility = View.VISIBLE
        avatarIv?.visibility = View.VISIBLE
        nicknameTv?.text = name
        // The overlay gets a blurred copy of the avatar, while avatarIv loads the raw URL with the
        // avatar placeholder.
        val avatarUrl = buildImageUrl(avatar)
        if (avatarUrl != null) {
            ImageLoader.loadImageWithPlaceholderAndError(context, avatarUrl, overlayIv, R.drawable.error)
        }
        ImageLoader.loadImageWithPlaceholderAndError(
            context, avatar, avatarIv, MsgHelper.instance.getAvatarDrawableRes()
        )
    }

    fun showLinkMicState(avatar: String?, name: String?, anchorUid: String?, roomId: String?) {
        LogUtils.verbose("showLinkMicState openCamera=$isCameraOpen;avatar=$avatar")
        this.roomId = roomId
        this.anchorUid = anchorUid
        overlayIv?.visibility = View.VISIBLE
        // This differs from showNormalState: the state label is hidden, the nickname is made
        // visible, and the overlay uses a different error drawable.
        stateTv?.visibility = View.GONE
        avatarIv?.visibility = View.VISIBLE
        nicknameTv?.visibility = View.VISIBLE
        nicknameTv?.text = name
        val avatarUrl = buildImageUrl(avatar)
        if (avatarUrl != null) {
            ImageLoader.loadImageWithPlaceholderAndError(context, avatarUrl, overlayIv, R.drawable.live_icon_room_def_bg)
        }
        ImageLoader.loadImageWithPlaceholderAndError(
            context, avatar, avatarIv, MsgHelper.instance.getAvatarDrawableRes()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        anchorUid = null
        // isInitialized is left true here, so setupAnchorWindow will not rebuild the layout unless
        // reset runs.
        roomId = null
        container.removeAllViews()
    }

    fun schedulePreviewState() {
        val overlay = overlayIv
        // Before setup, overlayIv is null, so nothing is scheduled and isPreviewState stays false.
        if (overlay != null) {
            isPreviewState = true
            overlay.postDelayed({
                stateTv?.visibility = View.GONE
                LogUtils.verbose("showPreviewState openCamera=" + isCameraOpen)
                // isCameraOpen is read when the task runs, 500 ms later, so a showCameraState call
                // within that delay changes which views are hidden.
                if (isCameraOpen) {
                    avatarIv?.visibility = View.GONE
                    overlayIv?.visibility = View.GONE
                }
                nicknameTv?.visibility = View.VISIBLE
            }, 500L)
        }
    }

    private fun buildImageUrl(url: String?): String? {
        // A null input returns null, and callers then skip the overlay load. Otherwise
        // AppConstants.blurImageParams is appended to the URL returned by
        // DensityUtils.getImageUrl.
        return if (url == null) {
            null
        } else {
            val newUrl = DensityUtils.getImageUrl(url)
            newUrl + AppConstants.blurImageParams
        }
    }
}
