/*
 * Runs the call screen. It builds the panels as lifecycle observers: the base call panel always,
 * the gift, beauty and chat panels for video calls, and the mosaic panel only when the local
 * user's gender is the female value. initViews binds those panels to the view binding, and the
 * CallStateListener callbacks either end the call through CallManager or close the activity. Two
 * flags control shutdown: finishing stops onDestroyView from ending the call again, and
 * pendingDismiss defers closing the activity to the next onPause. onPause and onResume switch
 * CallManager's zoom mode, and back presses close an open panel before hanging up.
 */
package com.fenvanor.call.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.call.CallActivity
import com.fenvanor.call.business.CallManager
import com.fenvanor.call.fragment.panel.BeautyPanel
import com.fenvanor.call.fragment.panel.CallMosaicPanel
import com.fenvanor.call.fragment.panel.CallPanel
import com.fenvanor.call.fragment.panel.ChatPanel
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatFragmentVideoCallBinding
import com.fenvanor.chat.session.help.MsgGiftEffect
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.bean.GiftPanelData
import com.fenvanor.gifts.bean.GiftsScenes
import com.gyf.immersionbar.ImmersionBar

class CallFragment : AppFragment(), CallStateListener {
    private var callPanel: CallPanel? = null
    private var giftsPanel: GiftsPanel? = null
    private var beautyPanel: BeautyPanel? = null
    private var chatPanel: ChatPanel? = null
    private var mosaicPanel: CallMosaicPanel? = null

    /**
     * When true, the next onPause closes the activity. onPause clears it before calling
     * closeActivity, so it fires once.
     */
    private var pendingDismiss = false

    /**
     * Once true, onDestroyView skips its fallback endCall. Each path that already ends the call or
     * hands it off sets it first.
     */
    private var finishing = false
    /**
     * 结束通话
     *
     * 设置 finishing 标志，防止 onDestroyView 重复结束通话。
     * hangUp 时按场景结束通话；否则调用 destroyCall(destroyEngine)。
     */
    private fun endCall(destroyEngine: Boolean = false, hangUp: Boolean = false) {
        finishing = true
        // With hangUp the scene decides: a normal scene calls destroyCall with its default
        // argument, other scenes call endCallAndNotify. destroyEngine is only used in the else
        // branch.
        if (hangUp) {
            if (CallManager.isNormalScene()) {
                CallManager.getInstance().destroyCall()
            } else {
                CallManager.getInstance().endCallAndNotify()
            }
        } else {
            CallManager.getInstance().destroyCall(destroyEngine)
        }
    }

    /**
     * Runs 100 ms after initViews, when the fragment may already be leaving, hence the removing
     * and detached check. It skips a panel that is visible or animating, so the panel is never
     * shown twice.
     */
    private val showGiftsRunnable = Runnable {
        if (isRemoving || isDetached) return@Runnable
        giftsPanel?.takeIf { !it.visible && !it.animating }
            ?.show(childFragmentManager, true)
    }

    override fun onCallFinished(
        success: Boolean,
        type: Int,
        action: Int,
        materialResult: View?,
        endFailedKeepEngine: Boolean
    ) {
        // For example, type 2 with any action closes at once, and type 1 with action 2 closes too.
        // Type 1 with action 3 opens quick match, and any other type 1 action waits:
        // pendingDismiss makes onPause close the screen. On failure, endFailedKeepEngine true
        // gives destroyEngine false.
        if (success) {
            pendingDismiss = true
            finishing = true
            when {
                type != 1 || action == 2 -> closeActivity()
                action == 3 -> {
                    AppRouter.openQuickMatchAuto(requireContext(), true)
                }
            }
        } else {
            endCall(destroyEngine = !endFailedKeepEngine)
        }
    }

    override fun getLayoutId() = R.layout.chat_fragment_video_call

    /**
     * The ?: reuse keeps one instance per panel across calls. initViews reads these same fields,
     * so a panel not created here stays null there and its binding steps are skipped.
     */
    override fun getLifecycleObservers(): MutableList<LifecycleObserver> {
        val list = mutableListOf<LifecycleObserver>()

        // 基础面板：音频/视频通用
        val callPanel = callPanel ?: CallPanel(requireContext(), this).also { callPanel = it }
        list.add(callPanel)

        // 视频专属面板
        val isVideoCall = CallManager.getInstance().isVideoCall()
        if (isVideoCall) {
            val giftsPanel = giftsPanel ?: GiftsPanel(requireContext(), this).also { giftsPanel = it }
            list.add(giftsPanel)

            val beautyPanel = beautyPanel ?: BeautyPanel(requireContext(), this, CallManager.getInstance().isCustomCaptureAvailable()).also { beautyPanel = it }
            list.add(beautyPanel)

            val chatPanel = chatPanel ?: ChatPanel(requireContext(), requireActivity(), this).also { chatPanel = it }
            list.add(chatPanel)

            val meUserInfo = CallManager.getInstance().meUserInfo
            // A null meUserInfo or any other gender value leaves mosaicPanel null, so setupLayout
            // in initViews does nothing.
            if (meUserInfo != null && meUserInfo.gender == FenvanorGender.FEMALE.value) {
                val mosaicPanel = mosaicPanel ?: CallMosaicPanel(requireContext(), requireActivity(), this).also { mosaicPanel = it }
                list.add(mosaicPanel)
            }
        }
        return list
    }

    fun onJoinChannelException() {
        LogUtils.debug("call", "onJoinChannelException=====>")
    }

    override fun onCallConnected() {
        // Shows the gift panel without the true flag that showGiftsRunnable passes.
        giftsPanel?.show(childFragmentManager)
    }

    override fun onCallCancelled() {
        beautyPanel?.show()
    }

    override fun onCallStarted() {
        val activity = activity as? CallActivity
        activity?.showInputPanel()
    }

    // zoom: the screen closes and the floating window keeps the call
    override fun onCallRinging() = onCallPaused()

    override fun onCallPaused() {
        LogUtils.verbose("CallPanel finishPage==>")
        finishing = true // 标记后 onDestroyView 中跳过重复 endCall
        closeActivity()
    }

    override fun onCallDataUpdated(
        callData: CallData,
        callDuration: Long
    ) {
        finishing = true // 标记后 onDestroyView 中跳过重复 endCall
        // With no other user the screen closes at once. Otherwise the data goes to CallManager
        // first. A resumed fragment closes later through pendingDismiss in onPause; one that is
        // not resumed clears the flag and closes now.
        if (callData.otherUserInfo == null) {
            closeActivity()
        } else {
            pendingDismiss = true
            CallManager.getInstance().updateCallData(callData, callDuration)
            if (!isResumed) {
                pendingDismiss = false
                closeActivity()
            }
        }
    }

    override fun requiresVisibleCheck(): Boolean = true

    override fun onCallTimeout() {
        // A timeout takes the same scene-based hang-up path as the back button.
        endCall(hangUp = true)
    }

    override fun onMicStateChanged(isMicOn: Boolean) {
        finishing = true // 标记后 onDestroyView 中跳过重复 endCall
        // finishing is set before endCallAndNotify, so the later onDestroyView does not call
        // endCall a second time.
        CallManager.getInstance().endCallAndNotify()
    }

    override fun initViews() {
        LogUtils.verbose("initViews--------->${this}")
        val binding = ChatFragmentVideoCallBinding.bind(rootView)
        // Safe calls are needed because an audio call creates only callPanel, and the other panel
        // fields stay null.
        callPanel?.setCallback(this)
        callPanel?.bindViews(binding)
        if (CallManager.getInstance().isVideoCall()) {
            chatPanel?.bindBinding(binding, rootView)
            val giftData = GiftPanelData(binding.giftsContainer).apply {
                scenes = GiftsScenes.VIDEO_CALL
            }
            giftsPanel?.bindData(giftData, activity = requireActivity())
            val giftsEffectLayout = MsgGiftEffect(
                sessionType = null,
                sessionId = null,
                fragmentManager = childFragmentManager,
                scenes = GiftsScenes.VIDEO_CALL,
                lifecycleOwner = this,
                container = binding.giftsEffectLayout
            )
            giftsEffectLayout.setObserving(true)
            lifecycle.addObserver(giftsEffectLayout)
            beautyPanel?.attachContainer(binding.beautyContainer)
            val otherUserInfo = CallManager.getInstance().getOtherUserInfo()
            if (otherUserInfo != null) {
                // The other user's userId is used as the gift panel's channel name. No channel is
                // set when getOtherUserInfo returns null.
                val channelName = otherUserInfo.userId
                giftsPanel?.setChannelName(channelName)
            }
            // The delayed post is cancelled in onDestroyView, so it cannot run after the view is
            // gone.
            AppExecutors.getInstance().postMainDelayed(showGiftsRunnable, 100)
            mosaicPanel?.setupLayout(binding.mosaicIcon, binding.mosaicOverlayIcon, binding.mosaicGuideStub)
        } else {
            // 音频通话中隐藏打码按钮
            binding.mosaicIcon.visibility = View.GONE
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.verbose("CallPanel onDestroy--------->")
    }

    override fun onDestroyView() {
        // 通话尚未结束时补调 endCall
        if (!finishing) {
            finishing = true
            endCall()
        }
        // The pending show is removed even when the 100 ms delay has not passed yet.
        AppExecutors.getInstance().removeMainCallbacks(showGiftsRunnable)
        super.onDestroyView()
        // The callback was added to the activity's dispatcher in bindEvents. Removing it stops
        // back presses from reaching this fragment once its view is destroyed.
        backPressedCallback.remove()
        LogUtils.verbose("CallPanel onDestroyView--------->${this}")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.verbose("onPause--------->")
        // pendingDismiss wins. Otherwise zoom mode is turned on only when not speed dating, not
        // idle and not already zoomed, so a live call continues while the screen is hidden.
        if (pendingDismiss) {
            pendingDismiss = false
            closeActivity()
        } else if (!CallManager.getInstance().isSpeedDating() &&
            !CallManager.getInstance().isIdle && !CallManager.getInstance().isZoomMode()) {
            // 界面即将不可见但后台仍在进行中的通话 → 设置缩小模式
            CallManager.getInstance().setZoomMode(true)
        }
    }

    /**
     * 界面恢复可见，取消缩小模式
     */
    override fun onResume() {
        super.onResume()
        LogUtils.verbose("onResume--------->")
        // Zoom is cleared only while a call is active and zoom is currently on.
        if (!CallManager.getInstance().isIdle &&
            CallManager.getInstance().isZoomMode()) {
            CallManager.getInstance().setZoomMode(false)
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.verbose("onStop--------->")
    }

    override fun bindEvents() {
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        }
    /**
     * The callback is enabled from creation, so the dispatcher sends each back press here. The
     * order is: hide the gift panel, else hide the beauty panel, else hang up in a normal scene.
     * In other scenes with no panel open, a back press does nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            val giftShowing = giftsPanel?.visible == true
            LogUtils.verbose("onBackPressed===>giftShowing =${giftShowing}")
            if (giftShowing) {
                giftsPanel?.hidePanel()
            }else if (beautyPanel?.isPanelShown() == true) {
                beautyPanel?.hide()
            }
            else if (CallManager.isNormalScene()) {
                endCall(hangUp = true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top spacer's margin is set to the status bar height. This happens only when its
        // params are ConstraintLayout.LayoutParams, so other layouts are left as they are.
        val topView: View? = findViewById(R.id.chat_call_top_sp)
        (topView?.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.topMargin = ImmersionBar.getStatusBarHeight(this)
            topView?.layoutParams = lp
        }

    }
    companion object {

        /**
         * Takes no arguments. All call state is read from CallManager rather than from fragment
         * arguments.
         */
        fun create(): CallFragment {
            return CallFragment()
        }
    }
}
