/*
 * Shows an ongoing one-to-one call as a small draggable floating panel over the current activity.
 * It listens to CallManager and the Agora engine for call events, and it observes the call timer
 * and a shared position string. onMove writes position updates while resumed, and other instances
 * apply them through positionObserver. initView builds the layout for the current state: waiting,
 * audio with a duration, or video with a cover over the remote render view. markResumed and
 * markPaused show and hide the panel as the host activity changes, while resetViews and release
 * detach it. The remote render view is inserted at child index 0 of videoContainer, and
 * hideRemoteVideo removes it from there.
 */
package com.fenvanor.call.plugin

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallEventListener
import com.fenvanor.call.business.CallManager
import com.fenvanor.chat.R
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.plugin.DraggableTouchListener
import com.fenvanor.common.plugin.GestureCallback
import com.fenvanor.common.plugin.PluginLayout
import com.fenvanor.nim.time.TimeFormatter
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.zego.data.ZegoStreamData
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 *  音视频 1v1 通话中 会以悬浮窗显示
 */
class CallPlugin(private val activity: FragmentActivity) : PluginLayout(activity), CallEventListener,
    GestureCallback, CaptureListener {

    /**
     * Created in initView to handle dragging, sizing and taps, and set to null in release, so
     * every use goes through a null-safe call.
     */
    private var zoomHelper: DraggableTouchListener? = null
    private var answerStateContainer: FrameLayout? = null
    private var videoContainer: FrameLayout? = null
    private var answerStateIcon: ImageView? = null
    private var videoCoverView: ImageView? = null
    private var durationText: TextView? = null
    private var avatarView: ImageView? = null
    /**
     * Set true only by onStreamStateChanged while resumed and inflated, and cleared when a new
     * remote view is added; onMicStateChanged keeps the cover until it is true.
     */
    private var firstFrameReceived = false
    /**
     * Set by onAppBackground during a call. markResumed consumes it to report the permission check
     * again.
     */
    private var pendingResume = false
    /**
     * Guards observeForever so positionObserver is registered at most once and is removed only if
     * it was registered.
     */
    private var observing = false
    /**
     * Panel heights in pixels, from dp_144 and dp_96. The expanded height is used only for a
     * connected video call.
     */
    private var expandedHeight: Int = 0
    private var collapsedHeight: Int = 0
    /**
     * Assigned only in init, so in this class it always equals collapsedHeight. It is the starting
     * size given to setViewSize.
     */
    private var currentHeight: Int = 0

    init {
        val resources = activity.resources
        expandedHeight = resources.getDimensionPixelSize(R.dimen.dp_144)
        collapsedHeight = resources.getDimensionPixelSize(R.dimen.dp_96)
        currentHeight = collapsedHeight
        // Registers on both sources. release removes both registrations.
        CallManager.instance.getAgoraEngine().addListener(this)
        CallManager.instance.addListener(this)
        // The timer observer is tied to getOwner(), unlike the position observer, which has to be
        // removed by hand.
        CallManager.instance.getCallTimer().observe(this.getOwner()) { milliSeconds ->
            updateDuration(
                milliSeconds
            )
        }
    }


    private fun updateDuration(milliSeconds: Long?) {
        // Duration text applies only to connected audio calls on an inflated panel. Null timer
        // values are ignored.
        if (milliSeconds != null && !isVideoCall() && isInflated() && isCallConnected()) {
            durationText?.setText(formatDuration(milliSeconds))
        }
    }

    private fun showRemoteVideo() {
        if (isVideoCall()) {
            val container: FrameLayout? = videoContainer
            if (container == null) {
                return
            }
            // A count of exactly one means the render view has not been added yet. hideRemoteVideo
            // removes index 0 only at a count of two, which keeps the two methods consistent. Any
            // other count just hides the cover.
            if (container.childCount == 1) {
                if (CallManager.instance.getOtherUserInfo() != null) {
                    val isClosed = isRemoteCameraMuted()
                    // Keeps the cover up until the first frame arrives. The cover shows the
                    // overlay background if the remote camera is muted, and the blurred avatar
                    // otherwise.
                    updateCoverState(true, isClosed)
                    val manager = CallManager.instance
                    val context = getContext()!!
                    val view =
                        manager.createRemoteView(context, manager.getOtherStreamId(), false)
                    if (view != null) {
                        // The reset makes onMicStateChanged keep the cover until
                        // onStreamStateChanged reports a frame for this new view. Index 0 draws
                        // the view beneath the container's other children.
                        firstFrameReceived = false
                        manager.setNeedReloadRemoteFrame(true)
                        container.addView(view, 0)
                    }
                }
            } else {
                updateCoverState(false, false)
            }
        }
    }

    private fun formatDuration(milliSeconds: Long): String {
        // Integer division truncates: 65999 ms gives 65 seconds, and TimeFormatter then formats
        // the seconds.
        val seconds = (milliSeconds / 1000L).toInt()
        return TimeFormatter.formatDuration(seconds)
    }

    private fun isCallConnected(): Boolean {
        return CallManager.instance.isCalling()
    }

    private fun isRemoteCameraMuted(): Boolean {
        return CallManager.instance.getCallData().isRemoteCameraMuteState()
    }

    private fun isVideoCall(): Boolean {
        return CallManager.instance.isVideoCall()
    }


    private fun dispatchPosition(position: String?) {
        // On the observer path the update is skipped when the panel is not inflated. applyPosition
        // also skips it while the panel is resumed.
        if (position != null && isInflated()) {
            applyPosition(position, false)
        }
    }

    private fun registerObserver() {
        if (!observing) {
            observing = true
            CallManager.instance.getCallMoveEvent().observeForever(positionObserver)
        }


    }

    private fun resetViews() {
        // Hides and detaches the panel fully. setInflated(false) makes the next markResumed attach
        // it again if a zoom-mode call is still active.
        getRootView()?.setVisibility(View.GONE)

        hideRemoteVideo()
        removeFromContainer()
        setInflated(false)
    }


    private fun hideRemoteVideo() {
        if (isVideoCall()) {

            val container: FrameLayout? = videoContainer
            if (container != null) {
                // Shows the cover, then removes the render view that showRemoteVideo added at
                // index 0. A child count other than two leaves the children untouched.
                videoCoverView?.setVisibility(View.VISIBLE)

                if (container.childCount == 2) {
                    container.removeViewAt(0)
                }
            }
        }
    }


    private fun updateCoverState(shouldShow: Boolean, isClosed: Boolean) {
        // When shown, the cover uses the overlay background for a muted camera and the other
        // user's blurred avatar otherwise. With null user info nothing is loaded, so the previous
        // image stays.
        if (shouldShow) {
            if (isClosed) {
                ImageLoader.loadResource(
                    getContext(), R.drawable.chat_call_overlay_bg, videoCoverView
                )
            } else {
                val otherInfo = CallManager.instance.getOtherUserInfo()
                if (otherInfo != null) {
                    ImageLoader.loadImageIfNotEmpty(
                        getContext(), otherInfo.blurAvatar, videoCoverView
                    )
                }
            }
            videoCoverView?.setVisibility(View.VISIBLE)

            avatarView?.setVisibility(View.VISIBLE)
            return
        }
        // Hiding always removes the avatar and the cover together.
        avatarView?.setVisibility(View.GONE)
        videoCoverView?.setVisibility(View.GONE)
    }

    override fun markResumed() {
        super.markResumed()
        // If the panel is not inflated, it is attached only for a non-idle call in zoom mode. If
        // it is inflated, it becomes visible again, the waiting animation stopped in markPaused
        // restarts, and the remote view that markPaused removed is added back.
        if (!isInflated()) {
            if (!CallManager.instance.isIdle() && CallManager.instance.isZoomMode()) {
                attachToActivity(activity)
            }
        } else {
            getRootView()?.setVisibility(View.VISIBLE)

            if (CallManager.instance.isWaiting()) {
                val drawable: Drawable? = answerStateIcon?.getDrawable()
                if (drawable is AnimationDrawable) {
                    drawable.start()
                }
            }
            if (isCallConnected()) {
                showRemoteVideo()
            }
        }
        // Handles work deferred from onAppBackground: the permission step runs again once, on the
        // next resume, if the call is still active.
        if (pendingResume) {
            pendingResume = false
            if (CallManager.instance.isCalling()) {
                CallManager.instance.onPermissionsChecked()
            }
        }
    }


    private fun updateLayout() {
        val layoutParams = getRootView()?.getLayoutParams()
        if (layoutParams != null) {
            // A connected video call gets expandedHeight (dp_144). Every other state uses
            // collapsedHeight (dp_96).
            layoutParams.height =
                (if (isCallConnected() && isVideoCall()) expandedHeight else collapsedHeight)
        }

        getRootView()?.setLayoutParams(layoutParams)
        if (isCallConnected()) {
            // Once connected, the waiting icon is cleared. Video shows the video container with
            // its cover. Audio shows the answer area with the current timer value, so the duration
            // is correct before the next tick.
            answerStateIcon?.setImageDrawable(null)
            if (isVideoCall()) {
                answerStateContainer?.setVisibility(View.GONE)
                videoContainer?.setVisibility(View.VISIBLE)

                val isClosed = isRemoteCameraMuted()
                updateCoverState(true, isClosed)
            } else {
                val duration = CallManager.instance.getCallTimer().getValue()
                if (duration != null) {
                    durationText?.setText(formatDuration(duration))
                }
                answerStateContainer?.setVisibility(View.VISIBLE)
                videoContainer?.setVisibility(View.GONE)

                durationText?.setVisibility(View.VISIBLE)
            }
        } else {
            answerStateContainer?.setVisibility(View.VISIBLE)
            videoContainer?.setVisibility(View.GONE)
        }
    }

    private fun unregisterObserver() {
        if (observing) {
            observing = false
            CallManager.instance.getCallMoveEvent().removeObserver(positionObserver)
        }
    }


    private fun applyPosition(position: String, force: Boolean) {
        // Expects "x,y" as written by onMove; for example, "120.0,480.5" moves the panel to
        // (120.0, 480.5). The resumed panel is the one producing moves, so it ignores its own echo
        // unless force is set. Strings without a comma are ignored.
        if (position.contains(",") && (!isResumedState() || force)) {
            val coordinates = position.split(",")
            val x = coordinates[0].toFloat()
            val y = coordinates[1].toFloat()
            zoomHelper?.moveTo(x, y, false)
        }
    }

    override fun onChatRoomMessage(info: ChatRoomMsgInfo) {
        super.onChatRoomMessage(info)
    }

    override fun onCallStarted() {
        super.onCallStarted()
        // Video calls need camera and microphone, and audio calls need only the microphone. The
        // result arrives in PermissionCallback.
        val permissionList = if (CallManager.instance.isVideoCall()) arrayOf<String>(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        ) else arrayOf<String>(Manifest.permission.RECORD_AUDIO)

        XXPermissions.with(getContext()).permission(*permissionList)
            .request(PermissionCallback())
    }

    override fun onCallConnected() {
        super.onCallConnected()
    }

    override fun onCallRinging() {
        super.onCallRinging()
    }

    override fun onCallEnded() {
        super.onCallEnded()
    }

    override fun onCallReset() {
        super.onCallReset()
    }

    override fun onCallHangup() {
        super.onCallHangup()
    }

    override fun onCallDataUpdated(success: Boolean, result: Int, code: Long, callData: CallData) {
        super.onCallDataUpdated(success, result, code, callData)
        // A successful update on an inflated panel locks dragging, settles any running animation,
        // and then tears the panel down.
        if (success && isInflated()) {
            if (zoomHelper != null) {
                zoomHelper?.setLocked(true)
                if (zoomHelper?.isAnimating() == true) {
                    zoomHelper?.settle(true)
                }
            }
            resetViews()
        }
    }

    override fun onRoomStreamsChanged(action: String, streams: List<ZegoStreamData>) {
        super.onRoomStreamsChanged(action, streams)
    }

    override fun onStreamsAdded(roomId: String, streams: List<ZegoStreamData>) {
        super.onStreamsAdded(roomId, streams)
    }

    override fun onStreamStateChanged(streamId: String, width: Int, height: Int) {
        super.onStreamStateChanged(streamId, width, height)
        LogUtils.debug(
            "call",
            "onRtcFirstRemoteVideoFrame streamId = " + streamId + "; width = " + width + "; height = " + height + "； mIsLayout = " + isInflated() + "； mIsResume=" + isResumedState()
        )
        // The first frame counts only while the panel is resumed and inflated. The cover stays if
        // the remote camera is muted.
        if (isResumedState() && isInflated()) {
            firstFrameReceived = true
            if (!isRemoteCameraMuted()) {
                updateCoverState(false, false)
            }
        }
    }

    override fun onCallDurationChanged(durationMs: Long) {
        super.onCallDurationChanged(durationMs)
    }

    override fun onCameraStateChanged(isCalling: Boolean) {
        super.onCameraStateChanged(isCalling)
    }

    override fun onMicStateChanged(open: Boolean) {
        LogUtils.verbose("onRemoteCameraStateChange======>open=" + open)
        // Acts only on a visible video panel. With open true, the cover is hidden only after a
        // first frame has arrived. With open false, the cover is shown only when the call data
        // also reports the remote camera as muted.
        if (isResumedState() && isInflated() && isVideoCall()) {
            if (open) {
                if (!firstFrameReceived) {
                    LogUtils.verbose("第一帧画面没有返回，不隐藏封面，防止黑屏======>")
                    return
                }
            } else if (!CallManager.instance.getCallData().isRemoteCameraMuteState()) {
                LogUtils.verbose("当前远端摄像头异常，不是静默摄像头状态======>")
                return
            }
            // A closed camera shows the overlay background cover, and an open camera hides it.
            updateCoverState(!open, true)
        }
    }

    override fun onCallTimeout(time: Long) {
        super.onCallTimeout(time)
        LogUtils.debug(
            "call",
            "onRtcUserJoined uid = " + time + "; mIsLayout=" + isInflated() + "; isResume=" + isResumedState()
        )
        // Switches the panel to its connected layout. A resumed video panel also grows from
        // currentHeight to expandedHeight and attaches the remote view.
        if (isCallConnected() && isInflated()) {
            updateLayout()
            if (isResumedState() && isVideoCall()) {
                zoomHelper?.setViewSize(currentHeight, expandedHeight)
                showRemoteVideo()
            }
        }
    }

    override fun initView() {
        val container =
            getRootView()?.findViewById<FrameLayout?>(R.id.chat_call_plugin_container_fl)
        answerStateContainer =
            getRootView()?.findViewById<FrameLayout?>(R.id.chat_call_zoom_answer_state_fl)
        answerStateIcon =
            getRootView()?.findViewById<ImageView?>(R.id.chat_call_zoom_answer_state_iv)
        videoContainer =
            getRootView()?.findViewById<FrameLayout?>(R.id.chat_call_zoom_calling_video_fl)
        videoCoverView =
            getRootView()?.findViewById<ImageView?>(R.id.chat_call_zoom_calling_video_cover_iv)
        durationText = getRootView()?.findViewById<TextView?>(R.id.chat_voice_call_duration_tv)
        avatarView = getRootView()?.findViewById<ImageView?>(R.id.chat_call_zoom_avatar_iv)
        // Video panels get dp_8 rounded corners and preload the other user's blurred avatar into
        // the cover and the plain avatar into avatarView.
        if (isVideoCall()) {
            DensityUtils.setRoundCorner(
                videoContainer,
                getContext()?.resources?.getDimensionPixelSize(R.dimen.dp_8)?.toFloat() ?: 0f
            )


            val otherInfo = CallManager.instance.getOtherUserInfo()
            if (otherInfo != null) {
                ImageLoader.loadImageIfNotEmpty(
                    getContext(), otherInfo.blurAvatar, videoCoverView
                )
                ImageLoader.loadImageIfNotEmpty(getContext(), otherInfo.avatar, avatarView)
            }
        }
        // Sets the height and the visible area for the current state before content is filled in.
        updateLayout()
        if (isCallConnected()) {
            showRemoteVideo()
        } else if (CallManager.instance.isWaiting()) {
            // The caller sees an animated waiting icon, and the callee sees a static selector.
            if (CallManager.instance.isCaller()) {
                val drawable = ContextCompat.getDrawable(
                    getContext()!!, R.drawable.chat_call_zoom_waiting_answer_anim
                ) as AnimationDrawable
                answerStateIcon?.setImageDrawable(drawable)
                drawable.start()
            } else {
                answerStateIcon?.setImageResource(R.drawable.chat_selector_call_zoom_waiting_state)
            }
        }
        zoomHelper = DraggableTouchListener(
            getRootView()!!, activity, this@CallPlugin
        )
        // A connected video call lets the helper grow to expandedHeight. Other states keep a
        // single size.
        if (isCallConnected() && isVideoCall()) {
            zoomHelper?.setViewSize(currentHeight, expandedHeight, false)
        } else {
            zoomHelper?.setViewSize(currentHeight, currentHeight, false)
        }

        val margin = getContext()?.resources?.getDimensionPixelSize(R.dimen.dp_358) ?: 0
        LogUtils.debug("call", "margin==" + margin)

        // force bypasses the resumed check in applyPosition, so a saved position is still
        // restored. Without one, the panel starts at screen-width x and at the available height
        // minus the dp_358 margin.
        zoomHelper?.let {
            val position = CallManager.instance.getCallMoveEvent().getValue()
            if (!TextUtils.isEmpty(position)) {
                applyPosition(position!!, true)
            } else {
                it.moveTo(
                    (it.getScreenWidth().toFloat()),
                    (it.getAvailableHeight().toFloat() - margin),
                    false
                )
            }
        }

        // Starts following positions written by other instances.
        registerObserver()
    }


    override fun onFirstCapturedFrame(width: Int, height: Int) {
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_call_plugin_layout
    }

    override fun release() {
        super.release()
        // The position observer uses observeForever, so it has to be removed here explicitly.
        unregisterObserver()
        LogUtils.verbose("onDestroy==========>")
        CallManager.instance.removeListener(this)
        CallManager.instance.getAgoraEngine().removeListener(this)
        resetViews()
        zoomHelper = null
    }

    override fun markPaused() {
        super.markPaused()
        if (!isInflated()) {
            return
        }

        // Hides only an active zoom-mode call. INVISIBLE keeps the layout size, unlike GONE in
        // resetViews. The render view is removed until markResumed adds it back.
        if (!CallManager.instance.isIdle() && CallManager.instance.isZoomMode()) {
            if (CallManager.instance.isWaiting()) {
                val drawable: Drawable? = answerStateIcon?.getDrawable()
                if (drawable is AnimationDrawable) {
                    drawable.stop()
                }
            }
            getRootView()?.setVisibility(View.INVISIBLE)
            hideRemoteVideo()
        }
    }

    override fun onSingleTap(event: MotionEvent) {
        super.onSingleTap(event)
        // Tapping the floating panel opens the full call screen through AppRouter.
        AppRouter.openCall()
    }

    override fun onMove(x: Float, y: Float) {
        super.onMove(x, y)
        // Only the resumed instance publishes its position, as the "x,y" string that applyPosition
        // reads back.
        if (isResumedState()) {
            CallManager.instance.getCallMoveEvent().setValue(x.toString() + "," + y)
        }
    }

    override fun onAppBackground() {
        // Going to the background during a call defers the permission step to the next
        // markResumed.
        if (CallManager.instance.isCalling()) {
            pendingResume = true
        }
    }


    // Result of the permission request started in onCallStarted
    class PermissionCallback : OnPermissionCallback {
        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            super.onDenied(permissions, never)
            // Any result passed to onDenied ends the call after the base handling.
            CallManager.instance.finishCall()
        }

        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            // Only a full grant continues the call. A partial grant, with all false, does nothing
            // here.
            if (all) {
                CallManager.instance.onPermissionsChecked()
            }
        }
    }

    /**
     * Forwards each value of the shared call move event to dispatchPosition.
     */
    private val positionObserver =
        Observer<String> { position: String? ->
            this.dispatchPosition(position)
        }
}
