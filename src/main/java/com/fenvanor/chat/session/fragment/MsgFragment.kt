/*
 * Hosts one chat session screen, routed by path, and ties together the message list, input, gift
 * and header panels for the session named by the injected arguments. The base class calls
 * getLifecycleObservers to get the shared gift, input and message panels, then initViews to decide
 * which optional modules apply, then initData to bind the panels. The session type and whether the
 * id is a service or system account decide if input, the title bar module and the activity ad are
 * set up. SessionCallback methods come back from the panels and are routed to sibling modules.
 * onResume and onPause keep the SDK's chatting account and MsgHelper's current session in step
 * with this page; onDestroy drops panel references and pending callbacks.
 */
package com.fenvanor.chat.session.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.hjq.permissions.XXPermissions
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.MsgCommActivity
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.MsgSimpleUserInfo
import com.fenvanor.chat.databinding.ChatFragmentMsgBinding
import com.fenvanor.chat.dialog.ChangeChargeConfigDialog
import com.fenvanor.chat.group.fragment.viewmodel.RedPacketViewModel
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgGiftEffect
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.chat.session.module.input.InputPanel
import com.fenvanor.chat.session.module.msg.ActivityModule
import com.fenvanor.chat.session.module.msg.ChatMsgGuide
import com.fenvanor.chat.session.module.msg.GuidePanel
import com.fenvanor.chat.session.module.msg.MsgPanel
import com.fenvanor.chat.session.module.msg.TitleBarPanel
import com.fenvanor.chat.session.module.msg.TopComponentPanel
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.config.BannerType
import com.fenvanor.common.config.settings.ConfigStore
import com.fenvanor.common.plugin.AppActivityAdPlugin
import com.fenvanor.common.plugin.PluginCloseListener
import com.fenvanor.common.prefs.AppPrefs
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.bean.GiftPanelData
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.nim.mention.AitHelper
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.picture.PictureHelper
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.luck.picture.lib.basic.PictureSelector
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

@Route(path = "/chat/msg")
open class MsgFragment :
    AppFragment(), SessionCallback {
    /**
     * View binding for chat_fragment_msg; set in initViews and cleared in onDestroy, so every
     * access after that goes through a safe call.
     */
    protected var binding: ChatFragmentMsgBinding?= null
    /**
     * The input, message and gift panels are created once in getLifecycleObservers and handed to
     * the base class as lifecycle observers; initData later binds them to the session.
     */
    protected var inputPanel: InputPanel? = null
    protected var msgPanel: MsgPanel? = null
    protected var giftsPanel: GiftsPanel? = null
    /**
     * Created on first use by showMediaPicker; onActivityResult ignores media results while it is
     * still null.
     */
    private var mediaPicker: PictureHelper? = null
    protected var teamViewModel: TeamViewModel? = null
    private var titleBarPanel: TitleBarPanel? = null
    /**
     * Filled by ARouter injection in initArguments; several methods use it with !!, so the screen
     * expects it to be present before initViews.
     */
    @Autowired(name = "session_id", required = true)
    @JvmField
    var sessionId: String? = null
    @Autowired(name = "session_type", required = true)
    @JvmField
    var sessionType: SessionTypeEnum? = null
    @Autowired(name = "msg_unread_count", required = false)
    @JvmField
    var unreadCount = 0
    /**
     * Optional message handed to MsgPanel.bind together with anchorMessage and unreadCount.
     */
    @Autowired(name = "message", required = false)
    @JvmField
    protected var message: IMMessage? = null

    protected var anchorMessage: IMMessage? = null

    private var giftEffect: MsgGiftEffect? = null

    private var chatGuide: ChatMsgGuide? = null
    private var activityModule: ActivityModule? = null
    private var toastView: View? = null


    override fun getLayoutId(): Int = R.layout.chat_fragment_msg

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        // Injection has to run here, before initViews and initData read sessionId, sessionType,
        // unreadCount and message.
        ARouter.getInstance().inject(this)
    }

    /**
     * Each panel is built only when its field is still null, so a repeat call returns the same
     * instances instead of creating duplicates.
     */
    override fun getLifecycleObservers(): MutableList<LifecycleObserver> {
        val list: MutableList<LifecycleObserver> = ArrayList()
        if (inputPanel == null) {
            inputPanel = InputPanel(this)
        }
        if (msgPanel == null) {
            msgPanel = MsgPanel(this)
        }
        giftsPanel ?: GiftsPanel(requireContext(), this).also { giftsPanel = it }
        list.add(giftsPanel!!)
        list.add(inputPanel!!)
        list.add(msgPanel!!)
        return list
    }

    /**
     * Stores the RedPacketViewModel in the teamViewModel field, and only when that field is still
     * null.
     */
    protected fun initRedPacketViewModel() {
        if (this.teamViewModel == null) {
            this.teamViewModel =
                ViewModelProvider(this).get(
                    RedPacketViewModel::class.java
                )
        }
    }

    /**
     * Shows a toast from a lazily inflated ViewStub: -1 gives the network error text, any other
     * value is put into the lock tip, e.g. 5 becomes "5" in the formatted string.
     */
    override fun setUnreadBadge(needUnlockIntimacy: Int) {
        LogUtils.verbose("needUnlockIntimacy==========>$needUnlockIntimacy")
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (toastView == null) {
            toastView = binding?.chatMsgToastVstb?.inflate()
        }
        val tvToast = toastView?.findViewById<TextView>(R.id.chat_toast_tv)
        tvToast?.text = when (needUnlockIntimacy) {
            -1 -> getString(R.string.chat_network_error)
            else -> getString(R.string.base_chat_lock_func_tips, needUnlockIntimacy.toString())
        }
        // While the toast is already showing, only its text changes; no second fade-in or 3-second
        // timer is started.
        if (toastView?.visibility == View.VISIBLE) return

        if (toastView != null) {
            tvToast?.alpha = 0f
            toastView?.visibility = View.VISIBLE
            // 动画显示
            tvToast?.animate()
                ?.alpha(1f)
                ?.setDuration(150L)
                ?.setListener(null)
                ?.start()
            //3秒后消失
            toastView?.postDelayed({
                fadeOutToast(tvToast)
            }, 3000L)
        }

    }

    /**
     * Fades the text to transparent in 150 ms and then hides the whole toast container. The cancel
     * case also hides it, so the toast is not left visible when the animation is interrupted.
     */
    private fun fadeOutToast(tvToast: TextView?) {
        tvToast?.animate()
            ?.alpha(0f)
            ?.setDuration(150L)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    toastView?.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    toastView?.visibility = View.GONE
                }
            })
            ?.start()
    }

    override fun initViews() {

        binding = ChatFragmentMsgBinding.bind(rootView)

        // The header and input start enabled only for P2P; service and system accounts then switch
        // both off. Service accounts also lose the bottom input container, while system accounts
        // keep it.
        var bindHeader = sessionType == SessionTypeEnum.P2P
        var enableInput = true
        if (MsgHelper.instance.isServiceAccount(sessionId!!)) {

            binding?.chatFragMsgBottomContainerLl?.visibility = View.GONE
            binding?.chatFragMsgToolbar?.setRightTitle(null)
            bindHeader = false
            enableInput = false

        }
        if (MsgHelper.instance.isSystemAccount(sessionId)) {
            bindHeader = false
            enableInput = false

            binding?.chatFragMsgToolbar?.setRightTitle(null)
        }
        // The preference is cleared before the guide is shown, so the guide appears at most once
        // per install even if showing it fails.
        if (bindHeader && AppPrefs.getShowTacitQ()) {
            AppPrefs.setShowTacitQ(false)
            val guidePanel = GuidePanel(this)
            lifecycle.addObserver(guidePanel)
            guidePanel.showOnAnchor(binding!!.chatFragExtTacitQIv, this)
        }

        // The guide, title bar and activity modules exist only for P2P sessions with input
        // enabled; elsewhere they stay null and the code that uses them falls back or does
        // nothing.
        if (enableInput) {
            if (sessionType == SessionTypeEnum.P2P) {
                val msgGuide = ChatMsgGuide(this, this)
                chatGuide = msgGuide
                lifecycle.addObserver(msgGuide)
                msgGuide.init(
                    requireContext(),
                    sessionId,
                    sessionType,
                    binding
                )
                val titleBarPanel = TitleBarPanel(this, this)
                this.titleBarPanel = titleBarPanel
                lifecycle.addObserver(titleBarPanel)
                this.titleBarPanel?.attachBinding(requireContext(), sessionId!!, binding)

                var activityModule = ActivityModule(this)
                this.activityModule = activityModule
                activityModule.bindSession(sessionId!!, childFragmentManager)
                lifecycle.addObserver(activityModule)
            }
            // The ad is posted 300 ms later, so delayedShowAd checks again whether the fragment
            // and activity are still alive.
            binding?.chatFragMsgPsl?.postDelayed({
                delayedShowAd()
            }, 300L)
        }
        binding?.chatFragMsgBottomContainerLl?.isClickable = true
        giftsPanel?.bindData(getGiftPanelData(), activity = requireActivity())
        giftsPanel?.setChannelName(sessionId!!)
        MsgHelper.instance.setCurrentSessionId(sessionId)
    }

    private fun delayedShowAd() {
        // The checks short-circuit left to right, so requireActivity runs only after activity ==
        // null has been ruled out.
        if (!(isDetached || isRemoving || !isAdded || activity == null || requireActivity().isFinishing || requireActivity()
                .isDestroyed)
        ) {

            showActivityAd()

        } else {
            LogUtils.verbose("add AppActivityAdPlugin none---------->")
        }
    }

    protected open fun showActivityAd() {
        addActivityAdPlugin()

    }

    /**
     * The official account is recognised by equality with ConfigStore.primaryToken and gets a
     * fixed name and avatar. Other P2P sessions observe user info with this fragment as the
     * lifecycle owner, so updates stop when the fragment is destroyed.
     */
    protected open fun initSessionHeader() {
        sessionId?.let { accountId ->
            val isOfficialSession = accountId == ConfigStore.primaryToken
            if (isOfficialSession) {

                binding?.chatFragMsgNicknameTv?.text = getString(R.string.chat_notices)
                binding?.chatFragMsgAvatarCiv?.setImageResource(R.drawable.chat_msg_icon_official_avatar)

            } else if (sessionType == SessionTypeEnum.P2P) {
                binding?.chatFragMsgTeamMemberTv?.visibility = View.GONE
                binding?.chatFragMsgTeamNicknameTv?.visibility = View.GONE
                SessionUtils.fetchUserInfo(accountId).observe(this) { userInfo ->
                    userInfo?.let {
                        LogUtils.verbose("msg userInfo = ${it.avatar} ; name=${it.name}; sex = ${it.genderEnum}")
                        val gender: Int =
                            ChatMessageHelper.getUserGender(accountId)
                        activityModule?.setAvatars(it.avatar)
                        chatGuide?.giftName = it.name
                        // titleBarPanel exists only when initViews set up the P2P input modules;
                        // without it the avatar and name go straight into this fragment's own
                        // header views.
                        if (titleBarPanel != null) {
                            titleBarPanel!!.bindUser(it.avatar, it.name, gender)
                        } else {
                            val placeholderRes =
                                MsgHelper.instance.getAvatarDrawableRes(gender)
                            ImageLoader.loadImageWithPlaceholderAndError(
                                requireContext(),
                                it.avatar,
                                binding?.chatFragMsgAvatarCiv,
                                placeholderRes
                            )

                            binding?.chatFragMsgNicknameTv?.text = it.name

                        }
                    }
                }

            }
        }


    }

    /**
     * Runs after initViews. The input panel, gift effect and delayed gift panel are set up only
     * for non-service accounts; a service account just gets a disabled input field. The message
     * panel is bound in every case, and the header is filled in last.
     */
    override fun initData() {
        LogUtils.verbose("msg sessionId = ${sessionId}; sessionType = $sessionType;unreadCount = $unreadCount")
        if (!MsgHelper.instance.isServiceAccount(sessionId!!)) {
            inputPanel?.let {
                val myUid = AppRouter.getLoginService().getUserInfo()?.id
                it.init(this, binding!!, sessionId!!, myUid, sessionType!!, this)
            }

            // Team sessions use the CHAT_TEAM gift scene and every other session type uses CHAT.
            giftEffect =
                MsgGiftEffect(sessionType, sessionId, childFragmentManager, if (sessionType == SessionTypeEnum.Team) GiftsScenes.CHAT_TEAM else GiftsScenes.CHAT,this,binding?.chatMsgGiftsEffectFl)
            lifecycle.addObserver(giftEffect!!)
            // The gift effect must be registered as an observer and switched to observing before
            // deliverGiftEffect hands it messages.
            giftEffect?.setObserving(true)

            // 延迟显示礼物面板
            AppExecutors.getInstance().postMainDelayed(showGiftsRunnable, 100L)
        } else {
            binding?.chatFragMsgInputEdt?.isEnabled = false

        }

        msgPanel?.bind(
            rootView,
            this,
            sessionId!!,
            sessionType!!,
            message,
            anchorMessage,
            unreadCount,
            this
        )


        initSessionHeader()
    }

    /**
     * Kept in a field so onDestroy can remove the same instance from the main-thread queue if the
     * 100 ms delay has not run yet.
     */
    private val showGiftsRunnable = Runnable {
        showGiftsPanel()
    }
    override fun onReload() {
        giftsPanel?.show(childFragmentManager)

    }

    /**
     * The PictureHelper is created once and reused. The last argument comes from allowGiftsPanel,
     * which subclasses can override.
     */
    private fun showMediaPicker() {
        if (mediaPicker == null) {
            mediaPicker = PictureHelper(requireActivity())
        }
        mediaPicker?.openPictureSelectorWithPreview(
            this,
            true,
            1,
            false,
            true,
            true,

            allowGiftsPanel()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //系统图库、拍照

        if (resultCode == Activity.RESULT_OK) {
            // Request codes 188 and 909 are handled here as media picker results; 1000 is passed
            // on unchanged to the input panel.
            when (requestCode) {
                188, 909 -> if (data != null && mediaPicker != null) {
                    val selectList: ArrayList<String> = ArrayList<String>()
                    val results = mediaPicker!!.fillMediaSize(
                        PictureSelector.obtainSelectorList(
                            data
                        )
                    )

                    var isCompressed = false
                    var isOnceTouch = false
                    for (i in results.indices) {
                        var path = results[i].compressPath
                        if (!TextUtils.isEmpty(results[i].mimeType)) {
                            // A mime type such as "video/mp4" sets isCompressed to true, and the
                            // first item is then sent as a video. Both flags are overwritten on
                            // each pass, so they end up holding the last item's values.
                            isCompressed = results[i].mimeType.startsWith("video/")
                        }
                        isOnceTouch = results[i].isOriginal
                        LogUtils.verbose("onActivityResult onlyOnce=$isOnceTouch")
                        if (TextUtils.isEmpty(path)) {
                            path = results[i].path
                            if (TextUtils.isEmpty(path) || path.startsWith(
                                    "content://"
                                )
                            ) path = results[i].realPath
                        }

                        if (TextUtils.isEmpty(path)) {
                            path = results[i].path
                            if (TextUtils.isEmpty(path) || path.startsWith(
                                    "content://"
                                )
                            ) path = results[i].realPath
                        }

                        if (Build.VERSION.SDK_INT > 28) {
                            if (!TextUtils.isEmpty(results[i].sandboxPath)) {
                                path = results[i].sandboxPath
                            }
                        }

                        selectList.add(path)
                    }
                    LogUtils.debug("msg", "pics===" + selectList)
                    val pictureList = selectList.toList()
                    // Only the first selected path is sent, even when several items were picked.
                    if (pictureList.isNotEmpty()) {
                        val url = pictureList[0]
                        if (isCompressed) {
                            inputPanel?.sendVideo(url)
                        } else {
                            inputPanel?.sendImage(url, isOnceTouch)
                        }
                    }
                }

                1000 -> inputPanel?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.verbose("msg fragment onDestroy--->$this")
        // The back callback is registered with the activity's dispatcher, so it is removed here
        // and does not outlive the fragment.
        backPressedCallback.remove()
        AppExecutors.getInstance().removeMainCallbacks(showGiftsRunnable)
        binding = null
        msgPanel = null
        giftsPanel = null
        inputPanel=null
        teamViewModel=null

    }

    override fun onPause() {
        super.onPause()
        // Only when the activity is finishing does the page clear the current session id and
        // release the message panel; a plain pause keeps both.
        if (requireActivity().isFinishing) {
            //从用户退出，关闭会话页面
            MsgHelper.instance.setCurrentSessionId(null)
            msgPanel?.release()
        }

        // Leaving the page switches the chatting account to "none". onResume sets it back to this
        // session.
        ChatMessageHelper.getMsgService().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }


    override fun onResume() {
        super.onResume()
        // Undoes what onPause sets by making this session the chatting account again, and restores
        // MsgHelper's current session id.
        ChatMessageHelper.getMsgService().setChattingAccount(sessionId, sessionType)
        sessionId?.let {
            MsgHelper.instance.setCurrentSessionId(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cached mention messages for the session are dropped only when the activity is finishing.
        if (requireActivity().isFinishing) sessionId?.let { AitHelper.removeCachedMessage(it) }
    }

    override fun getInputViewId(): Int {
        return R.id.chat_frag_msg_rv
    }

    override fun setTypingVisible(visible: Boolean) {
        msgPanel?.setAutoScroll(visible)
    }


    override fun onTabSwitched(index: Int) {
        val dialog = ChangeChargeConfigDialog.newInstance()
        dialog.setLevel(index)
        dialog.show(childFragmentManager, "IntimacyUpgradeDialog")
    }


    override fun onKeyboardHidden() {
        sessionId?.let {
            AppRouter.getCallService().notifyKeyboardHidden(
                it,
                TriggerScene.P2P_CHAT_PAGE
            )
        }
    }

    /**
     * Gift effects are delivered 1 s after the messages are appended; deliverGiftEffect checks
     * again that the fragment is not being removed or detached.
     */
    override fun onMessagesAppended(msg: List<IMMessage>) {
        super.onMessagesAppended(msg)
        binding?.chatFragMsgRv?.postDelayed({
            deliverGiftEffect(msg)
        }, 1000L)


    }

    private fun deliverGiftEffect(messages: List<IMMessage>) {
        if (isRemoving || isDetached) return
        giftEffect?.submitMessages(messages, true)
    }

    override fun onAudioPlayed(data: String) {
        chatGuide?.handleSessionMessage(data)
    }

    /**
     * Sends one gift through the gift panel and returns null when the panel has already been
     * released.
     */
    override fun sendGift(bean: GiftBean, interactionOrigin: TriggerScene?): LiveData<RespResult<Boolean>>? {
        return giftsPanel?.sendGift(bean, 1, interactionOrigin)

    }

    override fun onUserInfoLoaded(bean: MsgSimpleUserInfo) {
        msgPanel?.appendUserInfo(bean)
    }

    /**
     * Asks for storage read permission and opens the media picker only when every requested
     * permission is granted and the fragment is still attached.
     */
    override fun clearUnread() {
        XXPermissions.with(this)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .request { _, all ->
                if (!isRemoving && !isDetached && all) {
                    showMediaPicker()
                }
            }
    }

    override fun onSendTextResult(appTeamId: String, fromId: String) {
        LogUtils.verbose("onTeamInviteClick appTeamId=$appTeamId")
        MsgCommActivity.startJoinTeam(requireContext(), "", appTeamId, fromId)
    }

    /**
     * The three values are passed on unchanged to the input panel, which updates its lock state
     * from them.
     */
    override fun updateScrollState(newCounter: Int, eventButton: Int, eventPoint: Int) {
        LogUtils.verbose("updateIntimacy intimacy=$newCounter; unlockImage=$eventButton; unlockCall=$eventPoint")
        inputPanel?.updateLockState(newCounter, eventButton, eventPoint)
    }

    override fun onMessageForwarded(event: IMMessage?) {
        msgPanel?.scrollToAitMessage(event)
    }

    override fun loveTreeClick(loveTreeMessage: IMMessage?) {
        activityModule?.handleLoveTreeMessage(loveTreeMessage)
    }

    override fun getMessageListId() = R.id.chat_frag_top_container_fl
    override fun setRefreshing(refreshing: Boolean) {
        msgPanel?.updateTouchLock(refreshing)

    }

    /**
     * Returns 0 when there is no chat guide, which is the case for non-P2P, service and system
     * sessions.
     */
    override fun getGuideOffset(): Int {
        return chatGuide?.getPhrasesHeight() ?: 0
    }

    override fun collapseInput() {
        inputPanel?.collapse()
    }

    override fun onEnterSession() {
        closeActivity()
    }

    override fun onExitSession() {
        openChat()
    }

    override fun requiresVisibleCheck(): Boolean = true

    /**
     * Opens the sender's user detail page unless the sender is a system or service account.
     */
    override fun onMessageDeleted(msg: IMMessage) {
        if (!MsgHelper.instance.isSystemAccount(msg.fromAccount) && !MsgHelper.instance.isServiceAccount(msg.fromAccount)) {
            AppRouter.openUserDetailById(msg.fromAccount)
        }

    }

    /**
     * Returns false when the message panel has already been released.
     */
    override fun canRecallMessage(msg: IMMessage): Boolean {
        return msgPanel?.sendMessage(msg)?: false
    }

    /**
     * While the emoji panel is visible, the quick phrases and the activity ad container are
     * hidden, and both come back when it closes.
     */
    override fun setEmojiPanelVisible(isVisible: Boolean) {
        super.setEmojiPanelVisible(isVisible)
        msgPanel?.onVisibleChanged(isVisible)
        chatGuide?.setPhrasesHidden(isVisible)
        binding?.chatMsgActivityAdFl?.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Passes true as the first argument and forwards force as the last one.
     */
    override fun scrollToBottom(force: Boolean, smooth: Boolean) {
        msgPanel?.scrollToBottom(true,smooth,false,force)
    }

    override fun getScrollPosition(): Int {
        return msgPanel?.bottomDistance?:0
    }

    /**
     * Registers the back callback with the activity dispatcher and wires the toolbar: left closes
     * the activity, right opens chat settings except for service and system accounts.
     */
    override fun bindEvents() {
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        binding?.chatFragMsgToolbar?.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                onEnterSession()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                if (!MsgHelper.instance.isServiceAccount(sessionId!!) && !MsgHelper.instance.isSystemAccount(
                        sessionId
                    )
                )
                    openChat()
            }
        })
    }

    /**
     * Skipped once the lifecycle has dropped below CREATED, so a late callback after destruction
     * does nothing. Each call adds a new TopComponentPanel observer.
     */
    override fun onNoticeShown(imageUrl: String?) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        LogUtils.verbose("loadTitleBarEnd---->")
        chatGuide?.loadSpeedReplies()
        loadTitleBar(imageUrl)
    }

    fun scrollToAnchor(anchor: IMMessage) {
        msgPanel?.reloadFrom(anchor)
    }

    private fun loadTitleBar(imageUrl: String?) {
        val titleBarFragment = TopComponentPanel(this, this)
        lifecycle.addObserver(titleBarFragment)
        titleBarFragment.bindSession(requireContext(), sessionId!!, binding?.chatFragTopContainerFl!!, imageUrl)

    }

    /**
     * Enabled from the start; while the gift panel is visible the first back press only hides it,
     * and the next one closes the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val giftShowing = giftsPanel?.visible ?: false
            LogUtils.verbose("onBackPressed===>giftShowing =$giftShowing")
            if (giftShowing) {
                giftsPanel?.hidePanel()
            } else {
                closeActivity()
            }
        }
    }

    /**
     * Shows the gift panel only if it still exists and is neither visible nor animating, so
     * repeated calls do not stack show animations.
     */
    private fun showGiftsPanel() {
        if (isRemoving || isDetached) return
        val panel = giftsPanel ?: return
        if (panel.visible || panel.animating) return
        val fragmentManager = childFragmentManager
        panel.show(fragmentManager, true)
    }

    protected open fun openChat() {
        MsgCommActivity.startChatSettings(requireContext(), sessionId)
    }

    override fun setTitle(data: String) {
        chatGuide?.handleGiftMessage(data)
    }

    /**
     * Hook for subclasses; the value is passed as the last argument when opening the media picker.
     */
    protected open fun allowGiftsPanel() = true

    /**
     * Ads are added only while MsgHelper's sound flag is on. onAdClose turns that flag off, so
     * later pages skip the ad until the flag is set again.
     */
    protected open fun isAdPluginEnabled() = MsgHelper.instance.isSoundEnabled()

    // 添加 Activity 广告插件
    protected fun addActivityAdPlugin() {
        // The plugin observes this fragment's lifecycle but is given viewLifecycleOwner and the ad
        // container, which therefore has to exist when this runs.
        if (isAdPluginEnabled()) {
            LogUtils.verbose("add AppActivityAdPlugin---------->")
            lifecycle.addObserver(
                AppActivityAdPlugin(
                    viewLifecycleOwner,
                    binding?.chatMsgActivityAdFl!!,
                    getBannerType(),
                    true,
                    object : PluginCloseListener {
                        override fun onClose() {
                            onAdClose()

                        }

                    }
                )
            )
        }
    }

    protected open fun onAdClose() {
        MsgHelper.instance.setSoundEnabled(false)
    }


    protected open fun getBannerType()= BannerType.CHAT_HAND

    /**
     * Gives the gift panel the container view in which it is placed; subclasses can supply other
     * data.
     */
    protected open fun getGiftPanelData(): GiftPanelData {
        return GiftPanelData(binding?.chatMsgGiftsPanelContainerFl)
    }

}
