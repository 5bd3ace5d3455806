/*
 * Drives the in-call screen of a one-to-one voice or video call: it binds a view-binding layout,
 * switches between a waiting layout and a calling layout according to CallManager.instance, and
 * turns taps into CallManager calls or CallStateListener callbacks. bindViews must run first; it
 * builds two VideoControllers, registers the panel as a CallManager listener, applies the current
 * state and wires the buttons, and release undoes this and drops the binding. Engine events arrive
 * through the CallEventListener and CaptureListener overrides and update the controllers' overlays
 * and attached views. isLocalFullScreen decides which controller is primary and which is
 * secondary, and tapping the small window swaps them. Call state is shared through
 * CallManager.instance.callData, which both click handlers and callbacks read and write.
 */
package com.fenvanor.call.fragment.panel

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.CycleInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback as PermissionCallback
import com.hjq.permissions.XXPermissions as PermissionRequester
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallEventListener
import com.fenvanor.call.business.CallManager
import com.fenvanor.call.fragment.CallStateListener
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatFragmentVideoCallBinding
import com.fenvanor.chat.databinding.ChatVideoCallFinishLayoutBinding
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.bean.chat.bean.CallStatus
import com.fenvanor.common.bean.chat.bean.CallUserInfo
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.common.bean.chat.bean.DeviceState
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.common.prefs.AppSettingsUtils
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.nim.time.TimeFormatter
import com.fenvanor.ui.click.DebouncedClickListener
import com.fenvanor.ui.dialog.MyCommonDialog
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.zego.data.ZegoStreamData
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Holds a view binding borrowed from its host and works against the CallManager singleton; it owns
 * the two VideoControllers, the waiting-screen animator and the lazily inflated shield views, and
 * frees them in release.
 */
class CallPanel(private val context: Context, lifecycle: LifecycleOwner) :LifecycleImpl(lifecycle),
    CallEventListener,
    CaptureListener {
    /**
     * Built in bindViews over remoteLayout with isSmall = true; whether it acts as primary or
     * secondary depends on isLocalFullScreen.
     */
    private var remoteVideoController: VideoController? = null
    private var binding: ChatFragmentVideoCallBinding? = null
    private var callback: CallStateListener? = null
    /**
     * Non-null from startRotateAnimation until cancelRotateAnimation; its presence stops the swing
     * and the SVGA overlay from starting twice in one waiting phase.
     */
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * shieldCheckView and shieldView stay null until updateCloseCameraView inflates
     * rejectVideoStub, so every use of them is null-safe.
     */
    private var shieldCheckView: ImageView? = null
    private var shieldView: View? = null

    /**
     * Set by onAppBackground; markResumed consumes it and re-runs onPermissionsChecked if a call
     * is still running.
     */
    private var needRejoinEngine = false
    /**
     * Guards onCallTimeout so refreshCallState runs at most once for the other user's uid.
     */
    private var remoteUserJoined = false
    /**
     * onCallDataUpdated shows the inflated finish page instead of calling back only while this is
     * true.
     */
    private var finishPageEnabled = false
    /**
     * Stays false until onStreamStateChanged sees a remote frame in a video call; until then
     * onMicStateChanged keeps the remote overlay when the remote camera turns on.
     */
    private var firstRemoteFrameReceived = false
    /**
     * True makes the local controller primary and the remote one secondary; false swaps them. Only
     * switchRenderers changes it, and the primary/secondary getters, onStreamStateChanged and
     * onCallDataUpdated all read it.
     */
    private var isLocalFullScreen = true
    private var localVideoController: VideoController? = null
    /**
     * Passed to switchRenderers on each anchorLayout tap and then inverted, so taps alternate
     * between moving the local stream out of primary and moving it back.
     */
    private var isSmallWindowVisible = true

    /**
     * Every callback call in this class is null-safe, so without a listener the affected taps and
     * events do nothing.
     */
    fun setCallback(callback: CallStateListener?) {
        this.callback = callback
    }

    /**
     * Call once before anything else. The controllers are built before refreshCallState, because
     * showCallingLayout, reached through it, uses them; the panel registers with CallManager
     * before the state is applied and the handlers are wired.
     */
    fun bindViews(binding: ChatFragmentVideoCallBinding) {
        this.binding = binding

        binding.zoomIcon.visibility = View.VISIBLE
        // Rounds the small window's corners by the dp_8 dimension.
        DensityUtils.setRoundCorner(
            this.binding?.anchorLayout,
            context.resources.getDimensionPixelSize(R.dimen.dp_8)
        )

        localVideoController = VideoController(
            context,
            binding.anchorLocationLayout,
            binding.anchorCoverIcon,
            binding.anchorCoverAvatar,
            isRemote = false
        )

        remoteVideoController = VideoController(
            context,
            binding.remoteLayout,
            binding.remoteCoverIcon,
            binding.remoteCoverAvatar,
            isRemote = true,
            isSmall = true
        )

        // Video calls use the camera answer drawable; voice calls get the voice answer drawable,
        // lose the camera and beauty buttons, and have the report icon re-anchored beside the zoom
        // icon.
        val isVideoCall = CallManager.instance.isVideoCall
        val answerIconRes = if (isVideoCall) {
            R.drawable.chat_icon_call_answer
        } else {
            binding.switchCameraIcon.visibility = View.GONE
            binding.cameraStateIcon.visibility = View.GONE
            (binding.reportIcon.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Aligns the report icon's top and bottom with the zoom icon and its end with the
                // zoom icon's start; topToBottom is cleared so the old vertical constraint no
                // longer applies.
                it.topToTop = R.id.chat_call_zoom_iv
                it.bottomToBottom = R.id.chat_call_zoom_iv
                it.endToStart = R.id.chat_call_zoom_iv
                it.topMargin = 0
                it.marginEnd =
                    context.resources.getDimensionPixelSize(R.dimen.dp_5)
                it.topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            this.binding?.beautyIcon?.visibility = View.GONE
            R.drawable.chat_icon_call_voice_answer
        }

        // Voice calls reuse the buttons: micIcon shows the speakerphone state and msgIcon the mute
        // state, matching their click handlers in initClickListeners.
        if (isVideoCall) {
            updateAudioMuteIcon(this.binding?.micIcon)
        } else {
            updateAudioMuteIcon(this.binding?.msgIcon)
            updateSpeakerIcon()
        }

        this.binding?.waitingAnswerIcon?.setImageResource(answerIconRes)

        // For a voice call already connected, the waiting layout is applied first.
        // refreshCallState then runs showCallingLayout unless isWaiting is also true. Views that
        // only the waiting pass touches, such as infoLayout and anchorLayout, keep its values.
        if (CallManager.instance.isCalling && CallManager.instance.isVideoCall.not()) {
            showWaitingState()
        }

        registerCallEvents()
        refreshCallState()
        initClickListeners()

        // Speed-dating calls repurpose msgIcon after the default wiring.
        if (CallManager.instance.isSpeedDating) {
            showGiftButtons()
        }

    }

    // 显示赠送礼物按钮
    private fun showGiftButtons(){
        // Puts the gifts drawable on msgIcon and hides both beautyIcon and giftsIcon; in speed
        // dating a msgIcon tap goes to onCallConnected.
        binding?.msgIcon?.setImageResource(R.drawable.chat_icon_call_gifts)
        binding?.beautyIcon?.visibility = View.GONE
        binding?.giftsIcon?.visibility = View.GONE
    }

    /**
     * Clears the remote-frame reload flag and zoom mode, so each new panel starts unzoomed, and
     * adds this panel as a CallManager listener.
     */
    private fun registerCallEvents() {
        LogUtils.verbose("CallPanel registerEvent============>$this")
        CallManager.instance.setNeedReloadRemoteFrame(false)
        CallManager.instance.addListener(this)
        CallManager.instance.isZoomMode = false
    }

    /**
     * Runs from both release and onCallDataUpdated, so it can run twice for one panel.
     */
    private fun unregisterCallEvents() {
        CallManager.instance.setVideoFrameListener(this)
        CallManager.instance.removeListener(this)

    }

    /**
     * Applies the LiveData's current value at once, then observes it on the owner's lifecycle.
     * While calling, each value updates the elapsed-time text. Otherwise the waiting countdown is
     * shown: for the initial value only when it is above 0, and for later values only while the
     * call has not ended. Video calls also register for video frames here.
     */
    private fun observeCallDuration() {
        val liveData = CallManager.instance.callDurationLiveData
        val value = liveData.value
        if (value != null) {
            if (CallManager.instance.isCalling) {
                updateCallDurationText(value)
            } else if (value > 0L) {
                showCallDuration(value)
            }
        }
        if (CallManager.instance.isVideoCall) {
            CallManager.instance.addVideoFrameListener(this, true)
        }
        liveData.observe(getOwner(), Observer<Long> { duration ->
            if (duration != null) {
                if (CallManager.instance.isCalling) {
                    updateCallDurationText(duration)
                } else if (!CallManager.instance.isCallEnded) {
                    showCallDuration(duration)
                }
            }
        })
    }

    /**
     * Each handler reads CallManager.instance at click time instead of capturing state, so the
     * buttons follow the call as it changes.
     */
    private fun initClickListeners() {
        observeCallDuration()

        // Reacts only during video calls: speed dating routes the tap to onCallCancelled, other
        // calls to onCallConnected.
        binding?.giftsIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                LogUtils.verbose("礼物盒点击事件===>$callback")
                if (CallManager.instance.isVideoCall){
                    if (CallManager.instance.isSpeedDating) {
                        callback?.onCallCancelled()
                    } else {
                        callback?.onCallConnected()
                    }
                }
            }
        })
        // Video calls toggle the microphone. Voice calls flip callData.speakerphoneEnabled, push
        // it to CallManager and redraw micIcon.
        binding?.micIcon?.setOnViewClick {
            if (CallManager.instance.isVideoCall) {
                toggleMicrophone(true)
            } else {
                val callData = CallManager.instance.callData
                callData.speakerphoneEnabled = !callData.speakerphoneEnabled
                CallManager.instance.setSpeakerphoneEnabled(callData.speakerphoneEnabled)
                updateSpeakerIcon()
            }
        }
        // Mirrors micIcon: in voice calls this button is the mute toggle, and in video calls it
        // reports to the callback.
        binding?.msgIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                if (CallManager.instance.isVideoCall) {
                    if (CallManager.instance.isSpeedDating){
                        callback?.onCallConnected()
                    } else {
                        LogUtils.verbose("发送消息----->")
                        callback?.onCallStarted()
                    }
                } else {
                    toggleMicrophone(false)
                }
            }
        })

        binding?.beautyIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                LogUtils.verbose("美颜===>$callback")
                callback?.onCallCancelled()
            }
        })

        // Taps are ignored while callData.minKeepAlive is above 0, the same condition under which
        // showCallingLayout draws the disabled hangup icon.
        binding?.hangupIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                LogUtils.verbose("挂断通话===>$callback")
                if (CallManager.instance.callData.minKeepAlive > 0) {
                    return
                }
                callback?.onMicStateChanged(false)
            }
        })

        // click_refuse is tracked only when the local user is the callee of a video call; the
        // callback runs in every case.
        binding?.waitingHangupIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                LogUtils.verbose("等待中 挂断通话===>$callback")
                if (CallManager.instance.isCaller.not() &&
                    CallManager.instance.isVideoCall
                ) {
                    TrackingHelper.trackEventNoParams("click_refuse")
                }
                callback?.onMicStateChanged(true)
            }
        })

        binding?.switchCameraIcon?.setOnClickListener(SwitchCameraListener())
        binding?.reportIcon?.setOnClickListener(ReportClickListener())
        binding?.zoomIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                callback?.onCallRinging()
            }
        })
        // Outside the normal scene the zoom button is hidden, though its listener stays set.
        if (!CallManager.isNormalScene()) {
            binding?.zoomIcon?.visibility = View.GONE
        }
        // Both answer buttons write localCameraState and then share answerCall; this one records
        // OPEN_STATE and the close-camera button below records CLOSE_STATE.
        binding?.waitingAnswerIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                CallManager.instance.callData.localCameraState = DeviceState.OPEN_STATE
                answerCall()
            }
        })
        binding?.infoAvatar?.setOnClickListener(AvatarClickListener())
        // Ignored in speed dating; otherwise it swaps the renderers and inverts
        // isSmallWindowVisible.
        binding?.anchorLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                if (CallManager.instance.isSpeedDating) {
                    return
                }
                switchRenderers(isSmallWindowVisible)
                setSmallWindowVisible(!isSmallWindowVisible)
            }
        })
        // Flips the local camera; the icon is selected while the camera is closed, as in
        // showCallingLayout.
        binding?.cameraStateIcon?.setOnViewClick {
            val callData = CallManager.instance.callData
            val isTurnOn = !callData.isLocalCameraOpen()
            callData.localCameraState = if (isTurnOn) DeviceState.OPEN_STATE else DeviceState.CLOSE_STATE
            binding?.cameraStateIcon?.isSelected = !isTurnOn
            CallManager.instance.setLocalVideoEnabled(isTurnOn)
        }
        binding?.waitingCloseCameraIcon?.setOnViewClick {
            CallManager.instance.callData.localCameraState = DeviceState.CLOSE_STATE
            answerCall()
        }
    }

    /**
     * In video calls selfIcon receives peerInfo's blurAvatar and peerIcon receives selfInfo's,
     * each only when both the view and the info are non-null. Callers pass the remote cover as
     * selfIcon and the other user as peerInfo, so each cover shows its owner's blurred avatar.
     * Voice calls set only selfIcon, to the voice background.
     */
    private fun loadBlurAvatars(
        selfIcon: ImageView?,
        peerIcon: ImageView?,
        peerInfo: CallUserInfo?,
        selfInfo: CallUserInfo?
    ) {
        if (CallManager.instance.isVideoCall) {
            if (peerInfo != null && selfIcon != null) {
                ImageLoader.loadImageIfNotEmpty(
                    context, peerInfo.blurAvatar,
                    selfIcon
                )
            }
            if (peerIcon != null && selfInfo != null) {
                ImageLoader.loadImageIfNotEmpty(
                    context, selfInfo.blurAvatar,
                    peerIcon
                )
            }
        } else {
            selfIcon?.setImageResource(R.drawable.chat_voice_call_bg)
        }
    }

    /**
     * Calls getEngineState with false when currently muted and true otherwise, and flips audioMute
     * only when it returns 0; a non-zero result leaves the flag and icon unchanged. Example:
     * audioMute 1 and getEngineState(false) returning 0 gives audioMute 0 and the open-mic icon.
     * isVideoLayout picks which button shows the state.
     */
    private fun toggleMicrophone(isVideoLayout: Boolean) {
        val callData = CallManager.instance.callData
        if (callData.audioMute == 1) {
            if (CallManager.instance.getEngineState(false) == 0) {
                callData.audioMute = 0
            }
        } else {
            if (CallManager.instance.getEngineState(true) == 0) {
                callData.audioMute = 1
            }
        }
        updateAudioMuteIcon(if (isVideoLayout) binding?.micIcon else binding?.msgIcon)
    }

    /**
     * audioMute equal to 1 shows the muted drawable; any other value shows the open microphone.
     */
    private fun updateAudioMuteIcon(imageView: ImageView?) {
        if (CallManager.instance.callData.audioMute == 1) {
            imageView?.setImageResource(R.drawable.chat_icon_audio_mute)
        } else {
            imageView?.setImageResource(R.drawable.chat_icon_audio_open)
        }
    }

    /**
     * Always draws on micIcon, which is the speakerphone button in voice calls.
     */
    private fun updateSpeakerIcon() {
        if (CallManager.instance.callData.speakerphoneEnabled) {
            binding?.micIcon?.setImageResource(R.drawable.chat_icon_sp_enabled)
        } else {
            binding?.micIcon?.setImageResource(R.drawable.chat_icon_sp_disabled)
        }
    }

    /**
     * Local controller while isLocalFullScreen is true, remote after a swap.
     */
    private fun getPrimaryVideoController(): VideoController? {
        return if (isLocalFullScreen) localVideoController else remoteVideoController
    }

    /**
     * Always the opposite controller to getPrimaryVideoController.
     */
    private fun getSecondaryVideoController(): VideoController? {
        return if (isLocalFullScreen) remoteVideoController else localVideoController
    }

    /**
     * isWaiting is checked before isCalling; when neither holds, the call counts as over and the
     * callback receives onCallFinished(false, 0, 0, null, true).
     */
    private fun refreshCallState() {
        if (CallManager.instance.isWaiting) {
            LogUtils.verbose("waiting===>")
            showWaitingState()
        } else if (CallManager.instance.isCalling) {
            LogUtils.verbose("通话过程中===>")
            showCallingLayout()
        } else {
            LogUtils.verbose("idle===>")
            callback?.onCallFinished(false, 0, 0, null, true)
        }
    }

    /**
     * Prints the raw value with an s suffix in the waiting countdown text, e.g. 15 becomes "15s";
     * show = false hides the text, as onCountdownFinished does.
     */
    private fun showCallDuration(durationSeconds: Long, show: Boolean = true) {
        if (show) {
            val formattedDuration = "${durationSeconds}s"
            binding?.waitingCountdownText?.visibility = View.VISIBLE
            binding?.waitingCountdownText?.text = formattedDuration
        } else {
            binding?.waitingCountdownText?.visibility = View.GONE
        }
    }

    /**
     * Hides the in-call controls and shows the waiting ones. Video calls start the avatar swing
     * and offer close-camera answering only to the callee. The caller never sees the answer
     * button; the callee's is also hidden once joinRtcChannelSuccess is true. The avatar, nickname
     * and blurred covers are then filled from the other user's and the local user's info.
     */
    private fun showWaitingState() {
        binding?.infoLayout?.visibility = View.INVISIBLE
        binding?.reportIcon?.visibility = View.GONE
        binding?.anchorLayout?.visibility = View.GONE
        if (CallManager.instance.isVideoCall){
            startAvatarAnimation()
            if (CallManager.instance.isCaller){
                updateCloseCameraView(false)
            } else {
                updateCloseCameraView(true)
            }
        }
        binding?.waitingFuncLayout?.visibility = View.VISIBLE
        binding?.waitingInfoLayout?.visibility = View.VISIBLE
        if (CallManager.instance.isCaller) {
            binding?.waitingAnswerIcon?.visibility = View.GONE
            val waitingText = context.getString(
                if (CallManager.instance.isVideoCall) R.string.chat_call_waiting
                else R.string.chat_call_voice_waiting
            )
            binding?.waitingText?.text = waitingText
        } else {
            val waitingText = context.getString(
                if (CallManager.instance.isVideoCall) R.string.chat_call_waiting_invitee
                else R.string.chat_call_voice_waiting_invitee
            )
            binding?.waitingText?.text = waitingText
            if (CallManager.instance.callData.joinRtcChannelSuccess) {
                binding?.waitingAnswerIcon?.visibility = View.GONE
            }
        }
        binding?.bottomFuncLayout?.visibility = View.GONE
        updateUserInfoViews(
            binding?.waitingAvatar,
            binding?.waitingNicknameText,
            CallManager.instance.otherUserInfo
        )
        loadBlurAvatars(
            binding?.remoteCoverIcon,
            binding?.anchorCoverIcon,
            CallManager.instance.otherUserInfo,
            CallManager.instance.meUserInfo
        )
    }

    /**
     * Switches to the in-call layout. Video calls stop the waiting animations, show the function
     * bar and small window, turn overlays on for closed cameras and attach the controllers' views;
     * the remote controller is attached only once otherUserInfo is known. Voice calls keep
     * waitingFuncLayout and show the duration text.
     */
    private fun showCallingLayout() {
        val isVideoCall = CallManager.instance.isVideoCall
        LogUtils.verbose("calling===>isVideoCall=$isVideoCall")
        shieldView?.visibility = View.GONE
        if (isVideoCall) {
            cancelRotateAnimation()
            stopAvatarSvga()
            // Selected means the local camera is closed.
            binding?.cameraStateIcon?.isSelected = !CallManager.instance.callData.isLocalCameraOpen()
            binding?.waitingFuncLayout?.visibility = View.GONE
            binding?.waitingInfoLayout?.visibility = View.GONE
            binding?.waitingText?.visibility = View.GONE
            binding?.bottomFuncLayout?.visibility = View.VISIBLE
            binding?.infoLayout?.visibility = View.VISIBLE
            binding?.reportIcon?.visibility = View.VISIBLE
            binding?.anchorLayout?.visibility = View.VISIBLE
            binding?.switchCameraIcon?.visibility = View.VISIBLE
            // The camera toggle appears only when callData allows close-camera mode.
            if (CallManager.instance.callData.enableCloseCameraMode()) {
                binding?.cameraStateIcon?.visibility = View.VISIBLE
            } else {
                binding?.cameraStateIcon?.visibility = View.GONE
            }
            binding?.beautyIcon?.visibility = View.VISIBLE
            if (!CallManager.instance.isSpeedDating) binding?.giftsIcon?.visibility = View.VISIBLE
        } else {
            binding?.reportIcon?.visibility = View.VISIBLE
            binding?.waitingFuncLayout?.visibility = View.VISIBLE
            binding?.waitingInfoLayout?.visibility = View.GONE
            binding?.waitingText?.visibility = View.GONE
            binding?.beautyIcon?.visibility = View.GONE
            binding?.giftsIcon?.visibility = View.GONE
            binding?.voiceDurationText?.visibility = View.VISIBLE
            binding?.bottomFuncLayout?.visibility = View.VISIBLE
        }

        if (isVideoCall) {
            val callData = CallManager.instance.callData
            if (callData.isLocalCameraOpen().not()) {
                // A closed local camera keeps the primary overlay on before the local view is
                // attached.
                getPrimaryVideoController()?.updateOverlay(true, true)
            }
            localVideoController?.attachView()

            val otherUserInfo = CallManager.instance.otherUserInfo
            if (otherUserInfo != null) {
                LogUtils.verbose("otherUserInfo==$otherUserInfo")
                ImageLoader.loadImageWithPlaceholderAndError(
                    context,
                    otherUserInfo.avatar,
                    binding?.infoAvatar,
                    MsgHelper.getAvatarDrawableRes(otherUserInfo.gender)
                )
                binding?.infoNicknameText?.text = otherUserInfo.nickname
                // Both controllers receive the other user's stream id, so whichever one is
                // secondary after a swap can be matched in onStreamsAdded and
                // onRoomStreamsChanged.
                localVideoController?.remoteUid = CallManager.instance.otherStreamId
                remoteVideoController?.remoteUid = CallManager.instance.otherStreamId
                if (callData.isRemoteCameraOpen().not()) {
                    getSecondaryVideoController()?.updateOverlay(true, true)
                }
                remoteVideoController?.attachView()
            }
        }

        //调节如果在最小保活时间内,就不可以调节挂断按钮
        if (CallManager.instance.callData.minKeepAlive > 0){
            // onCallDurationChanged keeps the countdown text current and restores the normal icon
            // once it reaches 0 or below.
            hangupAvatarIcon(true)
        }
    }

    /**
     * For a callee (isCalled true) it inflates the shield option once, when allowed, with its
     * check wired to showShieldVideoTips, and shows the close-camera answer controls when callData
     * permits. isCalled false hides those controls and any inflated shield view. The shieldView
     * null check matters because a ViewStub can be inflated only once.
     */
    private fun updateCloseCameraView(isCalled : Boolean) {
        if (isCalled){
            val callData = CallManager.instance.callData
            // canSetDisturb is compared with true, so null counts as not allowed.
            if (callData.canSetDisturb == true && shieldView == null) {
                val inflated = binding?.rejectVideoStub?.inflate()
                if (inflated != null) {
                    shieldView = inflated
                    shieldCheckView = inflated.findViewById(R.id.chat_call_reject_video_check_iv)
                    shieldCheckView?.isSelected = callData.shieldVideoCall
                    shieldCheckView?.setOnViewClick {
                        showShieldVideoTips(callData)
                    }
                }
            }
            if (callData.enableCloseCameraMode()){
                binding?.waitingCloseCameraIcon?.visibility = View.VISIBLE
                binding?.waitingCloseCameraText?.visibility = View.VISIBLE
            }
        } else {
            binding?.waitingCloseCameraIcon?.visibility = View.GONE
            binding?.waitingCloseCameraText?.visibility = View.GONE
            shieldView?.visibility = View.GONE
        }
    }

    /**
     * The value goes through getCallingDuration into the video info text or the voice duration
     * text.
     */
    private fun updateCallDurationText(durationSeconds: Long) {
        val isVideoCall = CallManager.instance.isVideoCall
        val view = if (isVideoCall) binding?.infoDurationText else binding?.voiceDurationText

        view?.text = getCallingDuration(durationSeconds)

    }

    /**
     * Divides by 1000 and truncates to Int before TimeFormatter, e.g. 125000 becomes 125.
     */
    private fun getCallingDuration(mills: Long): String {
        return TimeFormatter.formatDuration((mills / 1000L).toInt())
    }

    /**
     * post queues the start on the avatar view's message queue, so it runs after the current
     * layout work.
     */
    private fun startAvatarAnimation() {
        binding?.waitingAvatar?.post {
            startRotateAnimation()
        }
    }

    /**
     * Does nothing once stopped or while an animator exists, so repeated waiting refreshes neither
     * stack animations nor replay the SVGA. The swing passes through -12, 0 and 12 degrees;
     * CycleInterpolator(3f) makes the fraction oscillate three times in each 1600 ms cycle,
     * repeated until cancelRotateAnimation.
     */
    private fun startRotateAnimation() {
        if (isStopped()) return
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(
                binding?.waitingAvatar, "rotation", -12f, 0f, 12f
            )
            rotationAnimator?.let {
                it.setAutoCancel(true)
                it.startDelay = 0
                it.duration = 1600
                it.repeatMode = ObjectAnimator.RESTART
                it.repeatCount = ObjectAnimator.INFINITE
                it.interpolator = CycleInterpolator(3f)
                it.start()
            }
            playAvatarSvga()
        }
    }

    /**
     * Decodes the bundled asset asynchronously. If the panel stopped or the call left the waiting
     * state in the meantime, the result is cleared and dropped; otherwise it is shown and looped.
     * Decode errors are ignored.
     */
    private fun playAvatarSvga() {
        val svgaView = binding?.waitingAvatarSvga ?: return
        SVGAParser.shareParser()
            .decodeFromAssets("call_avatar_anim.svga", object : SVGAParser.ParseCompletion {
                override fun onError() {}

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (isStopped() || !CallManager.instance.isWaiting) {
                        videoItem.clear()
                        return
                    }
                    svgaView.visibility = View.VISIBLE
                    svgaView.setVideoItem(videoItem)
                    svgaView.setLoops(-1)
                    svgaView.startAnimation()
                }
            })
    }

    /**
     * Clearing the field lets a later waiting phase create a fresh animator.
     */
    private fun cancelRotateAnimation() {
        rotationAnimator?.let {
            it.cancel()
            rotationAnimator = null
        }
    }

    /**
     * Called from showCallingLayout, onCallDataUpdated and release, so it may run more than once.
     */
    private fun stopAvatarSvga() {
        val svgaView = binding?.waitingAvatarSvga ?: return
        svgaView.stopAnimation(true)
        svgaView.clear()
        svgaView.setCallback(null)
    }

    /**
     * Acts only during a call. enableSmallScreen true moves the local stream out of primary
     * (isLocalFullScreen false, local switchSource(true), remote switchSource(false)); false
     * reverses this. Each branch acts only when the flag is not already in its target state, and
     * resumeEngine runs only when a swap happened.
     */
    private fun switchRenderers(enableSmallScreen: Boolean) {
        if (CallManager.instance.isCalling) {
            var changed = false
            if (enableSmallScreen) {
                if (isLocalFullScreen) {
                    isLocalFullScreen = false
                    localVideoController?.switchSource(true)
                    remoteVideoController?.switchSource(false)
                    changed = true
                }
            } else {
                if (!isLocalFullScreen) {
                    isLocalFullScreen = true
                    localVideoController?.switchSource(false)
                    remoteVideoController?.switchSource(true)
                    changed = true
                }
            }
            if (changed) {
                CallManager.instance.resumeEngine()
            }
        }
    }

    /**
     * Sends the value as disturbMin to userSwitchConfigEditPath; callers pass the interval when
     * enabling shielding and 0 when disabling it. changed tells ShieldVideoCallCallback which
     * state to store when the request succeeds.
     */
    private fun updateDisturbInterval(
        enabled: Int,
        changed: Boolean,
        callData: CallData
    ) {
        val data: MutableMap<String, Any?> = HashMap()
        data["disturbMin"] = enabled
        HttpDispatcher.requestByKeyTwoFlagsGroup(
            getOwner(),
            RequestBuilder.ofApi(HttpsConfig.userSwitchConfigEditPath)
                .setParams(data),
            true,
            true,
            ShieldVideoCallCallback(changed, callData)
        )
    }

    /**
     * Targets the opposite of callData.shieldVideoCall. Enabling shows a dialog whose message
     * carries disturbInterval in colour and sends the request only on confirm; disabling sends 0
     * at once, with no dialog.
     */
    private fun showShieldVideoTips(callData: CallData) {
        val enabled = !callData.shieldVideoCall
        val interval = if (enabled) callData.disturbInterval else 0
        if (enabled) {
            val durationStr = callData.disturbInterval.toString()
            val message = context.getString(R.string.chat_call_shield_tips, durationStr)
            val spannable = SpannableString(message)
            // The colour applies only when the number is found and both offsets lie before the
            // message's length. For "Block for 30 min", start is 10, end 12 and length 16, so it
            // is coloured; a number at the very end of the message stays plain.
            val start = message.indexOf(durationStr)
            if (start >= 0) {
                val end = start + durationStr.length
                if (start < spannable.length && end < spannable.length) {
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.color_6E3EFF
                            )
                        ),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            DialogHelper.showSpannableIconDialog(spannable) { _ ->
                updateDisturbInterval(
                    interval,
                    true,
                    callData
                )
            }
        } else {
            updateDisturbInterval(interval, false, callData)
        }
    }

    /**
     * callData.shieldVideoCall changes only after the server accepts the request, and onSucceed
     * then syncs the check view if it was inflated. Only onSucceed is handled here.
     */
    private inner class ShieldVideoCallCallback(
        private val shield: Boolean,
        private val callData: CallData
    ) : HttpCallback<HttpData<Void?>> {
        override fun onSucceed(result: HttpData<Void?>) {
            if (shield) {
                callData.shieldVideoCall = true
                if (shieldCheckView == null) {
                    return
                }
                shieldCheckView!!.isSelected = true
            } else {
                callData.shieldVideoCall = false
                if (shieldCheckView == null) {
                    return
                }
                shieldCheckView!!.isSelected = callData.shieldVideoCall
            }
        }
    }

    /**
     * Answers with answerCall(true) right away when the permissions are already held: camera and
     * microphone for video, microphone alone for voice. Otherwise it requests them and answers
     * only if all are granted, so a partial grant leaves the call unanswered.
     */
    private fun answerCall() {
        val isVideoCall = CallManager.instance.isVideoCall
        if (isVideoCall) {
            TrackingHelper.trackEventNoParams("click_answer")
        }
        LogUtils.debug("call", "接听通话========>")
        val permissions: Array<String> = if (isVideoCall) arrayOf(
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
        ) else arrayOf("android.permission.RECORD_AUDIO")
        if (PermissionRequester.isGranted(context, *permissions)) {
            LogUtils.debug("call", "接听通话 answerCall========>")
            CallManager.instance.answerCall(true)
        } else {
            PermissionRequester.with(context).permission(*permissions).request(object : PermissionCallback {
                // Returns early if the panel stopped, the list is empty or no activity is found.
                // On a permanent denial, a dialog on the top FragmentActivity, not this panel's
                // context, offers the app settings page.
                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (isStopped()) {
                        return
                    }
                    if ((permissions == null || permissions.isEmpty())) {
                        return
                    }
                    val stackManager = ActivityStackManager.get()
                    if (stackManager == null) {
                        return
                    }
                    val activity = stackManager.getTopFragmentActivity()
                    if (activity == null) {
                        return
                    }
                    if (PermissionRequester.isPermanentDenied(activity, permissions)) {
                        MyCommonDialog(activity).build().setTitleIcon(R.drawable.ui_icon_com_tip)
                            .hideTitle().setNegButtonHidden(true)
                            .setMessage(activity.getString(R.string.chat_call_permission_denied))
                            .setPosButton(activity.getString(R.string.chat_to_settings)) { _ ->
                                AppSettingsUtils.openAppSettings(
                                    activity
                                )
                            }.show()
                    }
                }

                override fun onGranted(
                    list: MutableList<String>?,
                    allGranted: Boolean
                ) {
                    if (allGranted) {
                        LogUtils.debug("call", "接听通话 answerCall========>")
                        CallManager.instance.answerCall(true)
                    }
                }
            })
        }
    }

    /**
     * Acts only during a call, where it calls releaseEngineResources; taps at other times do
     * nothing.
     */
    private inner class SwitchCameraListener : DebouncedClickListener() {
        override fun onClickEvent(view: View) {
            LogUtils.verbose("切换摄像头===>")
            val engine = CallManager.instance
            if (engine.isCalling) {
                engine.releaseEngineResources()
            }
        }
    }

    /**
     * Does nothing until otherUserInfo is known, then routes by its userId.
     */
    private inner class ReportClickListener : DebouncedClickListener() {
        override fun onClickEvent(view: View) {
            LogUtils.verbose("举报===>")
            val otherUserInfo = CallManager.instance.otherUserInfo
            if (otherUserInfo != null) {
                AppRouter.openReportUser(otherUserInfo.userId)
            }
        }
    }


    /**
     * Same guard as ReportClickListener, but opens the user's detail page.
     */
    private inner class AvatarClickListener : DebouncedClickListener() {
        override fun onClickEvent(view: View) {
            val otherUserInfo = CallManager.instance.otherUserInfo
            if (otherUserInfo != null) {
                AppRouter.openUserDetailById(otherUserInfo.userId)
            }
        }
    }


    /**
     * Stops the animations, unregisters from CallManager and destroys both controllers before
     * dropping the binding; with binding null, later callbacks' binding?. calls do nothing.
     */
    override fun release() {
        super.release()
        LogUtils.verbose("onDestroy====>$this")
        cancelRotateAnimation()
        stopAvatarSvga()
        unregisterCallEvents()
        localVideoController?.destroy()
        remoteVideoController?.destroy()
        binding = null
    }

    /**
     * After a return from background during a call, re-runs onPermissionsChecked once. When
     * callData asks for a remote frame reload, it clears the flag first and rebuilds the secondary
     * controller's views by removing and re-attaching them.
     */
    override fun markResumed() {
        super.markResumed()
        if (needRejoinEngine) {
            needRejoinEngine = false
            if (CallManager.instance.isCalling) {
                CallManager.instance.onPermissionsChecked()
            }
        }
        val callData = CallManager.instance.callData
        if (callData.isNeedReloadRemoteFrame) {
            LogUtils.verbose("NeedReloadRemoteFrame====>")
            CallManager.instance.setNeedReloadRemoteFrame(false)
            getSecondaryVideoController()?.removeViews()
            getSecondaryVideoController()?.attachView()
        }
    }

    override fun onChatRoomMessage(info: ChatRoomMsgInfo) {
        super.onChatRoomMessage(info)
    }

    /**
     * Hangup and end both hand off through onCallPaused.
     */
    override fun onCallHangup() {
        callback?.onCallPaused()
    }

    override fun onCallEnded() {
        callback?.onCallPaused()
    }

    override fun onCallReset() {
        super.onCallReset()
    }

    /**
     * Hides the answer button; if the call is already live, attaches the secondary renderer.
     */
    override fun onCallRinging() {
        super.onCallRinging()
        binding?.waitingAnswerIcon?.visibility = View.GONE
        if (CallManager.instance.isCalling) {
            getSecondaryVideoController()?.attachView()
        }
    }


    /**
     * Acts only on the first event for the other user's uid: it sets remoteUserJoined and
     * refreshes the layout; repeats and other uids are ignored.
     */
    override fun onCallTimeout(uid: Long) {
        super.onCallTimeout(uid)
        if (CallManager.instance.isOtherUser(uid) && !remoteUserJoined) {
            LogUtils.verbose("onRtcUserJoined===========>$uid")
            remoteUserJoined = true
            refreshCallState()
        }
    }

    /**
     * The primary overlay is cleared only when the local camera is open, so a closed camera keeps
     * its cover.
     */
    override fun onFirstCapturedFrame(width: Int, height: Int) {
        LogUtils.debug(
            "rtc", "onFirstCapturedFrame w=" + width + "; h = " + height
                    + "; ins=" + this
        )
        val data = CallManager.instance.callData
        if (data.isLocalCameraOpen()) {
            getPrimaryVideoController()?.updateOverlay(false)
        }
    }

    /**
     * Video calls only; the primary overlay follows the inverse of isOpen.
     */
    override fun onCameraStateChanged(isOpen: Boolean) {
        if (CallManager.instance.isVideoCall) {
            LogUtils.verbose("onLocalCameraStateChange open=$isOpen")
            getPrimaryVideoController()?.updateOverlay(!isOpen, true)
        }
    }

    /**
     * isOpen is logged and applied as the remote camera state on the secondary controller. A
     * closed camera is also skipped when callData is not in the remote mute state.
     */
    override fun onMicStateChanged(isOpen: Boolean) {
        if (CallManager.instance.isVideoCall) {
            LogUtils.verbose("onRemoteCameraStateChange open=" + isOpen
                        + "; firstRemoteFrameInit=" + firstRemoteFrameReceived)
            if (isOpen && !firstRemoteFrameReceived) {
                //第一帧画面没有返回，不隐藏封面，防止黑屏
                LogUtils.verbose("第一帧画面没有返回，不隐藏封面，防止黑屏======>")
                return
            }
            if (isOpen.not()
                && CallManager.instance.callData.isRemoteCameraMuteState().not()
            ) {
                LogUtils.verbose("当前远端摄像头异常，不是静默摄像头状态======>")
                return
            }
            getSecondaryVideoController()?.updateOverlay(!isOpen, true)
        }
    }

    /**
     * Marks the first remote frame, which lets onMicStateChanged hide the remote cover, and clears
     * the secondary overlay (remote while isLocalFullScreen, else local) if the remote camera is
     * open.
     */
    override fun onStreamStateChanged(streamId: String, width: Int, height: Int) {
        super.onStreamStateChanged(streamId, width, height)
        LogUtils.debug(
            "rtc", "onRtcFirstRemoteVideoFrame w=" + width
                    + "; h = " + height + "； streamId=" + streamId
        )
        if (CallManager.instance.isVideoCall) {
            firstRemoteFrameReceived = true
            if (CallManager.instance.callData.isRemoteCameraOpen()) {
                val controller =
                    if (isLocalFullScreen) remoteVideoController else localVideoController
                controller?.updateOverlay(false)
            }
        }
    }

    /**
     * Always turns both overlays on, resets the secondary controller, stops the waiting animations
     * and unregisters before choosing an exit. Only a call still in CALLING, with releaseEngine
     * true and a reason CallManager accepts as valid, can reach the callback's onCallDataUpdated;
     * every other case gets onCallPaused.
     */
    override fun onCallDataUpdated(releaseEngine: Boolean, reason: Int, duration: Long, callData: CallData) {
        super.onCallDataUpdated(releaseEngine, reason, duration, callData)
        LogUtils.verbose("onEngineDestroy releaseEngine=$releaseEngine=this=$this")
        resetRemoteRenderer()
        resetLocalRenderer()
        val removeController = if (isLocalFullScreen) remoteVideoController else localVideoController
        // reset receives the secondary controller's current isActive value.
        removeController?.reset(removeController.isActive())
        cancelRotateAnimation()
        stopAvatarSvga()
        unregisterCallEvents()
        val callStatus = callData.callStatus
        if (callStatus == CallStatus.CALLING && releaseEngine && CallManager.instance.isValidScene(
                reason
            )) {
            // Reasons 1 and 3 end with onCallPaused when the local user's gender is FEMALE; other
            // users fall through.
            if (reason == 1 || reason == 3) {
                val meUserInfo = callData.meUserInfo
                if (meUserInfo != null && meUserInfo.gender == FenvanorGender.FEMALE.value) {
                    callback?.onCallPaused()
                    return
                }
            }
            // The remaining order is: finish page if enabled, onCallPaused in zoom mode, otherwise
            // callData and duration go to the callback.
            if (finishPageEnabled) {
                showFinishPage(duration, reason, callData)
                return
            }

            if (CallManager.instance.isZoomMode) {
                callback?.onCallPaused()
                return
            }

            callback?.onCallDataUpdated(callData, duration)
        } else {
            callback?.onCallPaused()
        }
    }

    /**
     * Inflates the finish stub and fills it with the blurred background, the other user's avatar
     * and name, and the duration formatted by getCallingDuration. Reasons 2 and 3 relabel
     * changeTv, while other reasons keep the layout's text. changeTv reports onCallFinished(true,
     * 1, reason, view, false) and finishTv reports (true, 2, reason, null, false).
     */
    private fun showFinishPage(
        duration: Long,
        reason: Int,
        callData: CallData
    ) {
        val finishView = binding?.finishLayoutStub?.inflate()
        finishView?.let {
            val finishBinding = ChatVideoCallFinishLayoutBinding.bind(finishView)

            loadBlurAvatars(
                finishBinding.bgIv, null,
                callData.otherUserInfo, callData.meUserInfo
            )

            updateUserInfoViews(
                finishBinding.avatarCiv, finishBinding.nicknameTv,
                callData.otherUserInfo
            )

            val callDurationStr = context.getString(
                R.string.chat_call_duration,
                getCallingDuration(duration)
            )
            finishBinding.durationTv.text = callDurationStr

            when (reason) {
                2 -> finishBinding.changeTv.text = context.getString(R.string.chat_continue_chat)
                3 -> finishBinding.changeTv.text = context.getString(R.string.chat_change_type_match)
            }
            finishView.setOnViewClick {
            }
            finishBinding.changeTv.setOnViewClick { changeView ->
                callback?.onCallFinished(true, 1, reason, changeView, false)
            }

            finishBinding.finishTv.setOnViewClick {
                callback?.onCallFinished(true, 2, reason, null, false)
            }
        }
    }

    /**
     * Does nothing when userInfo is null; the placeholder and error drawable are picked from the
     * user's gender.
     */
    private fun updateUserInfoViews(
        avatarView: ImageView?,
        nicknameView: TextView?,
        userInfo: CallUserInfo?
    ) {
        if (userInfo != null) {
            ImageLoader.loadImageWithPlaceholderAndError(
                context, userInfo.avatar, avatarView,
                MsgHelper.getAvatarDrawableRes(userInfo.gender)
            )
            nicknameView?.text = userInfo.nickname
        }
    }

    /**
     * true shows the disabled hangup drawable and the countdown; false restores the normal
     * drawable and hides the countdown.
     */
    private fun hangupAvatarIcon(show: Boolean) {
        if (show) {
            binding?.callingCountdownText?.visibility = View.VISIBLE
            binding?.hangupIcon?.setImageResource(R.drawable.chat_icon_call_hangup_disabled)
        } else {
            binding?.hangupIcon?.setImageResource(R.drawable.chat_icon_call_hangup)
            binding?.callingCountdownText?.visibility = View.GONE
        }
    }

    /**
     * Turns the primary overlay on; used on background and on teardown.
     */
    private fun resetLocalRenderer() {
        getPrimaryVideoController()?.updateOverlay(true)
    }

    /**
     * Turns the secondary overlay on during teardown.
     */
    private fun resetRemoteRenderer() {
        getSecondaryVideoController()?.updateOverlay(true)
    }

    /**
     * Requests the permissions on every start; CallPermissionCallback calls onPermissionsChecked
     * only when all are granted.
     */
    override fun onCallStarted() {
        super.onCallStarted()
        val permissions: Array<String> = if (CallManager.instance.isVideoCall) arrayOf(
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
        ) else arrayOf("android.permission.RECORD_AUDIO")
        PermissionRequester.with(context).permission(*permissions)
            .request(CallPermissionCallback())
    }

    /**
     * Same denial handling as in answerCall, except that the settings dialog is built with
     * setCancelable(false).
     */
    private inner class CallPermissionCallback : PermissionCallback {
        override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
            super.onDenied(permissions, never)
            if (permissions != null && permissions.isNotEmpty()) {
                val stackManager = ActivityStackManager.get()
                if (stackManager != null) {
                    val activity = stackManager.getTopFragmentActivity()
                    if (activity != null) {
                        if (PermissionRequester.isPermanentDenied(
                                activity,
                                permissions
                            )
                        ) {
                            MyCommonDialog(activity).build()
                                .setTitleIcon(R.drawable.ui_icon_com_tip)
                                .setCancelable(false).hideTitle().setNegButtonHidden(true)
                                .setMessage(
                                    activity.getString(R.string.chat_call_permission_denied)
                                )
                                .setPosButton(
                                    activity.getString(R.string.chat_to_settings)
                                ) { _ ->
                                    AppSettingsUtils.openAppSettings(
                                        activity
                                    )
                                }
                                .show()
                        }
                    }
                }
            }
        }

        override fun onGranted(
            permissions: MutableList<String>?, allGranted: Boolean
        ) {
            if (allGranted) {
                CallManager.instance.onPermissionsChecked()
            }
        }
    }

    /**
     * Hides the waiting countdown when it ends.
     */
    override fun onCountdownFinished() {
        super.onCountdownFinished()
        showCallDuration(0L, false)
    }

    /**
     * Shows the countdown next to the disabled hangup icon in seconds, e.g. 5 becomes "5s"; at 0
     * or below the normal hangup icon returns.
     */
    override fun onCallDurationChanged(duration: Long) {
        super.onCallDurationChanged(duration)
        val formattedDuration = "${duration}s"
        binding?.callingCountdownText?.text = formattedDuration
        if (duration <= 0) {
            hangupAvatarIcon(false)
        }
    }

    /**
     * Flags the engine for rejoin in markResumed and turns the primary overlay on while the app is
     * hidden.
     */
    override fun onAppBackground() {
        needRejoinEngine = true
        resetLocalRenderer()
    }

    /**
     * Matches each stream against the secondary controller's remoteUid; on a match it turns that
     * overlay on and removes the controller's views.
     */
    override fun onStreamsAdded(roomId: String, streamData: List<ZegoStreamData>) {
        if (CallManager.instance.isVideoCall) {
            streamData.forEach {
                if (getSecondaryVideoController()?.remoteUid == it.streamID) {
                    getSecondaryVideoController()?.updateOverlay(true)
                    getSecondaryVideoController()?.removeViews()
                }
            }
        }
    }

    /**
     * A matching stream re-attaches the secondary controller's view.
     */
    override fun onRoomStreamsChanged(roomId: String, streamData: List<ZegoStreamData>) {
        if (CallManager.instance.isVideoCall) {
            streamData.forEach {
                if (getSecondaryVideoController()?.remoteUid == it.streamID) {
                    getSecondaryVideoController()?.attachView()
                }
            }
        }
    }

    fun getContext(): Context {
        return context
    }

    fun getCallback(): CallStateListener? {
        return callback
    }

    /**
     * Only the anchorLayout click handler calls this, right after switchRenderers.
     */
    private fun setSmallWindowVisible(visible: Boolean) {
        isSmallWindowVisible = visible
    }
}
