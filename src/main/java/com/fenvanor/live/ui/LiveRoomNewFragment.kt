/*
 * Shows one live room inside a host activity and builds its UI from module objects that it
 * creates, activates and feeds with room ids. initData observes the SingleRoomViewModel check
 * result and may start a preload sync. onRefresh marks the page loaded and calls
 * notifyModelActive, which activates every module and calls joinRoomIfReady; that method either
 * shows the end page, requests room data or joins through LiveManager and then reports the user's
 * entry. Sync results come back through onRoomCheckResult, and ended rooms go through
 * handleLiveRoomEnd and showEndPage. The flags isDataLoaded, isPreload, notifyServerPending,
 * joinRequested and isModelActive are shared across these paths, and onError clears them so the
 * whole sequence can run again.
 */
package com.fenvanor.live.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.live.ui.viewmodel.SingleRoomViewModel
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.common.viewbindingdelegate.viewBindingFragment
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.live.R
import com.fenvanor.live.bean.LiveRoomCheckData
import com.fenvanor.live.bean.LiveRoomCheckState
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.business.LiveRoomCallback
import com.fenvanor.live.databinding.LiveFragmentLiveLayoutNewBinding
import com.fenvanor.live.ui.module.LivePkModule
import com.fenvanor.live.ui.module.RoomBottomModule
import com.fenvanor.live.ui.module.RoomChatModule
import com.fenvanor.live.ui.module.RoomEndModule
import com.fenvanor.live.ui.module.RoomGiftEffectsModule
import com.fenvanor.live.ui.module.RoomGuideModule
import com.fenvanor.live.ui.module.RoomLivePreviewModule
import com.fenvanor.live.ui.module.RoomTopComponentModule
import com.fenvanor.live.ui.module.RoomTopModule
import com.fenvanor.live.ui.module.RoomWindowModule
import com.fenvanor.live.ui.module.listener.PkActionListener
import com.fenvanor.live.ui.module.listener.PkStateListener
import com.fenvanor.live.ui.module.listener.PkTimerListener
import com.fenvanor.live.ui.module.view.like.HeartGestureListener
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.ui.widget.DrawerLayout
import com.gyf.immersionbar.ImmersionBar

/**
 * Implements the LiveManager and module listener interfaces so that LiveManager, the modules and
 * the drawer can call back into this page. roomData and position are only set through the setters
 * after create(), so they must be set before the lifecycle hooks run.
 */
class LiveRoomNewFragment : AppFragment(), LiveRoomCallback, PkStateListener, RoomStateCallback, PkTimerListener, PkActionListener {

    /**
     * Obtained in initData; its checkResult is observed with observeForever and that observer is
     * removed in onDestroyView.
     */
    private var viewModel: SingleRoomViewModel? = null

    /**
     * If this is still null when initViews runs, no modules are built and the activity is closed.
     */
    private var roomData: LiveRoomData? = null

    /**
     * Each module is created in initViews, or in initWindowModule for the window module, and added
     * as an observer of the fragment's lifecycle. Until then every call on them goes through ?.
     * and does nothing.
     */
    private var windowModule: RoomWindowModule? = null
    private var chatModule: RoomChatModule? = null
    private var guideModule: RoomGuideModule? = null
    private var bottomModule: RoomBottomModule? = null
    private var giftEffectsModule: RoomGiftEffectsModule? = null
    private var topModule: RoomTopModule? = null
    private var endModule: RoomEndModule? = null
    private var pkModule: LivePkModule? = null
    private var livePreviewModule: RoomLivePreviewModule? = null
    private var topComponentModule: RoomTopComponentModule? = null

    /**
     * Only created for non-owners in initViews. For owners it stays null, so onHeartTouch passes
     * nothing on.
     */
    private var gestureDetector: GestureDetector? = null

    /**
     * Set by onClose and cleared by onError; onError does nothing unless this is true.
     */
    private var isPageSelected = false
    /**
     * Set on the first onRefresh. While it is false, notifyRoomActive does nothing, and
     * joinRoomIfReady does not join.
     */
    private var isDataLoaded = false
    /**
     * Makes notifyModelActive run its activation once until onError clears it.
     */
    private var isModelActive = false

    /**
     * The first notifyRoomActive call sets this and reports the user's entry; later calls only
     * mute the room mic. onRoomCheckResult also sets it for a loaded, non-preload result.
     */
    private var notifyServerPending = false
    /**
     * Stops joinRoomIfReady from asking LiveManager to join twice; onError resets it.
     */
    private var joinRequested = false

    /**
     * Set from the last requestRoomData call, so onRoomCheckResult knows whether the sync was a
     * preload.
     */
    private var isPreload = false

    /**
     * Keeps setBackCallbackEnabled idempotent, so the callback is never added twice or removed
     * when it is not registered.
     */
    private var isBackCallbackRegistered = false

    /**
     * Bound to the fragment's view, so it is only usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBindingFragment(LiveFragmentLiveLayoutNewBinding::bind)

    /**
     * Read by onAttach and onDetach when reporting to the host, so it must be set before the
     * fragment is attached.
     */
    private var position = -1
        private set

    /**
     * Priority order on back: an open beauty panel is paused first, then an open gifts panel is
     * hidden, and only otherwise is the room closed through the top module.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                bottomModule?.isBeautyShowing() == true -> bottomModule?.pauseBeautyPanel()
                bottomModule?.isGiftsShowing() == true -> bottomModule?.hideGiftsPanel()
                else -> topModule?.requestClose()
            }
        }
    }

    /**
     * Kept in a field so that the same instance passed to observeForever can be passed to
     * removeObserver.
     */
    private val liveRoomCheckObserver: Observer<LiveRoomCheckData?> = Observer { data -> onRoomCheckResult(data) }

    /**
     * Only calls the constructor; the caller supplies room data and position through the setters.
     */
    companion object Factory {
        fun create(): LiveRoomNewFragment = LiveRoomNewFragment()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onHeartTouch(v: View, event: MotionEvent): Boolean {
        // Returns false so the touch is not consumed and the view still receives it after the
        // heart gesture detector has seen it.
        gestureDetector?.onTouchEvent(event)
        return false
    }

    /**
     * A null room counts as not in preview mode.
     */
    private fun isPreviewMode(): Boolean = roomData?.startBroadcastPreviewMode ?: false

    /**
     * If the manager holds this room, closing is routed through notifyLiveRoomEnd. Otherwise the
     * end page is shown directly. shouldShowEnd only decides whether the null-room-id log is
     * written.
     */
    private fun handleLiveRoomEnd() {
        // The room is marked ended before choosing between the manager path and the direct end
        // page.
        roomData?.endLiveRoom()
        var shouldShowEnd = false
        roomData?.roomID?.let { roomId ->
            val localRoomData = LiveManager.getInstance().getRoomData(roomId)
            if (localRoomData != null) {
                LogUtils.verbose("liveRoomEnd notifyLiveRoomEndEvent===>")
                LiveManager.getInstance().notifyLiveRoomEnd(roomId)
                shouldShowEnd = true
            } else {
                LogUtils.verbose("liveRoomEnd not join===>${getRoomData()?.roomID}")
                showEndPage()
                // The end page is already showing here; the top module is then told the room id
                // through onRoomEntered.
                topModule?.let {
                    it.onRoomEntered(roomId)
                    shouldShowEnd = true
                }
            }
        }
        if (!shouldShowEnd) {
            LogUtils.verbose("liveRoomEnd not join roomId = null ===>")
        }
    }

    /**
     * Closes the end-side drawer without animation and sets its lock mode to 2. It is called
     * before modules exist and again when the end page appears.
     */
    private fun resetDrawerState() {
        binding.rootDrawer.closeDrawer(GravityCompat.END, false)
        binding.rootDrawer.setDrawerLockMode(2, GravityCompat.END)
    }

    /**
     * With the default false, the end-side drawer is set to lock mode 0, and the call returns
     * early when the drawer is already in that mode; true sets lock mode 2.
     */
    private fun setDrawerOpened(opened: Boolean = false) {
        if (opened) { binding.rootDrawer.setDrawerLockMode(2, GravityCompat.END) }
        else { if (binding.rootDrawer.getDrawerLockMode(GravityCompat.END) == 0) { return }; binding.rootDrawer.setDrawerLockMode(0, GravityCompat.END) }
    }

    fun getRoomData(): LiveRoomData? = roomData
    fun getPosition(): Int = position

    fun setPosition(position: Int) { this.position = position }
    fun setRoomData(roomData: LiveRoomData?) { this.roomData = roomData }

    /**
     * Activates every module once, then tries to join and asks LiveManager to refresh the room.
     * onNetworkChanged can call this again, but the isModelActive guard makes later calls no-ops
     * until onError.
     */
    private fun notifyModelActive() {
        LogUtils.verbose("notifyLiveRoomModelActive===>$isModelActive")
        if (!isModelActive) {
            isModelActive = true
            roomData?.isActive = true
            windowModule?.setActive(true)
            topModule?.setActive(true)
            bottomModule?.setActive(true)
            chatModule?.setActive(true)
            windowModule?.setActive(true)
            guideModule?.setActive(true)
            giftEffectsModule?.setActive(true)
            topComponentModule?.setActive(true)
            pkModule?.setActive(true)
            // The join runs after the modules are active, so they are ready when join state
            // arrives.
            joinRoomIfReady()
            LiveManager.getInstance().refreshRoom(roomData?.roomID)
        }
    }

    /**
     * Does nothing before the page is loaded. Example: the first call after loading reports entry
     * through notifyUserEnter, and any later call only mutes the mic for this room id.
     */
    private fun notifyRoomActive(currentRoom: LiveRoomData) {
        if (isDataLoaded) {
            if (!notifyServerPending) {
                notifyServerPending = true
                viewModel?.notifyUserEnter(currentRoom)
            } else {
                LiveManager.getInstance().muteRoomMic(currentRoom.roomID)
            }
        }
    }

    private fun initWindowModule() {
        // The !! requires a non-null roomID once room data exists and throws otherwise. The module
        // is created only once even though onViewCreated can run again.
        if (windowModule == null && getRoomData() != null) {
            windowModule = RoomWindowModule(
                getRoomData()?.roomID!!,
                getRoomData()?.ownerUser?.avatar ?: "",
                getRoomData()?.isOwner() ?: false,
                this,
                requireActivity(),
                rootView,
                this.binding.previewScreen,
                this.binding.chatPanelAnchor,
                this.binding.roomOverlay
            )
            lifecycle.addObserver(windowModule!!)
            windowModule?.roomWindowModuleListener = this
        }

        // Unlike the module creation above, the margin setup runs on every call, even without room
        // data.
        val topPanel: View = findViewById(R.id.live_top_panel_fl)
        val topPanelParams = topPanel.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the top panel below the status bar. Example: a status bar height of 72 px gives a
        // top margin of 72.
        topPanelParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        val statusBarHeight = topPanelParams.topMargin
        topPanel.layoutParams = topPanelParams

        val closeBtn = findViewById<View>(R.id.live_room_top_clear_close_iv)
        val closeParams = closeBtn.layoutParams as ConstraintLayout.LayoutParams
        // The clear-close button sits at the status bar height plus live_top_bar_margin_top, so it
        // lines up under the shifted top panel.
        closeParams.topMargin = statusBarHeight + resources.getDimensionPixelSize(R.dimen.live_top_bar_margin_top)
        closeBtn.layoutParams = closeParams
    }

    private fun setBackCallbackEnabled(enabled: Boolean) {
        if (isBackCallbackRegistered == enabled) return
        isBackCallbackRegistered = enabled
        if (enabled) {
            // Added without a lifecycle owner, so the callback stays registered until remove() is
            // called; onError and onDestroyView call this method with false to do that.
            requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        } else {
            backPressedCallback.remove()
        }
    }

    /**
     * Handles every sync result. Only results whose room is in the end state fall through to
     * handleLiveRoomEnd at the bottom; every other branch returns inside the when.
     */
    private fun onRoomCheckResult(checkData: LiveRoomCheckData?) {
        LogUtils.verbose(
            "syncLiveRoomData checkState=$checkData;mIsPageSelected=$isDataLoaded;preload=$; " + "data=${getRoomData()};mIsPreload=$isPreload; pos=${getPosition()}"
        )
        // Results that arrive while the fragment is being removed or is detached are ignored.
        if (!isRemoving && !isDetached) {
            // A result is dropped unless the page has loaded or a preload request is pending.
            if (!isDataLoaded && !isPreload) return
            var isPreloadData = isPreload
            // Example: a preload started in initData, then onRefresh loaded the page, so
            // isDataLoaded and isPreload are both true. The local flag turns false and the result
            // is handled as a normal join rather than a preload join.
            if (isDataLoaded) {
                if (isPreloadData) {
                    isPreloadData = false
                } else {
                    notifyServerPending = true
                }
            }
            LogUtils.verbose("syncLiveRoomData isPreload=$isPreloadData;notifyServer=$notifyServerPending")
            checkData?.let { result ->
                when (result.state) {
                    // For a live room the server-notify result only mutes the mic, and only once
                    // the page is loaded. For an ended room it marks the params ready and falls
                    // through to the end handling.
                    LiveRoomCheckState.NOTIFY_SERVER_SUCCESS -> {
                        if (getRoomData()?.isEndState() != true) {
                            if (isDataLoaded) {
                                LiveManager.getInstance().muteRoomMic(getRoomData()?.roomID)
                            }
                            return
                        }
                        getRoomData()?.dataParamsInit = true
                    }
                    LiveRoomCheckState.NOTIFY_SERVER_FAIL -> {
                        if (isDataLoaded) {
                            LiveManager.getInstance().muteRoomMic(getRoomData()?.roomID)
                        }
                        LogUtils.verbose("request roomInfo NOTIFY_SERVER_FAIL =======>")
                        return
                    }
                    // The modules get the room ids first. An ended room falls through to the end
                    // handling; a live room is marked ready and either joins early, for a preload,
                    // or goes through joinRoomIfReady.
                    LiveRoomCheckState.SUCCESS -> {
                        dispatchRoomIdToModules()
                        if (getRoomData()?.isEndState() == true) {
                            getRoomData()?.dataParamsInit = true
                        } else {
                            getRoomData()?.dataParamsInit = true
                            if (isPreloadData) {
                                val manager = LiveManager.getInstance()
                                // A preload only joins when LiveManager reports room capacity and
                                // a room id exists. It passes true as the second argument and
                                // skips joinRoomIfReady, so joinRequested stays false.
                                if (manager.hasRoomCapacity() && getRoomData()?.roomID != null) {
                                    manager.joinRoom(getRoomData()!!, true)
                                }
                                return
                            }
                            joinRoomIfReady()
                            return
                        }
                    }
                    LiveRoomCheckState.CHECKING -> {
                        LogUtils.verbose("当前正在获取房间信息请求，isPreload=$isPreloadData")
                        return
                    }
                    // While preloading, a failure is only logged; otherwise the window module
                    // shows the error code and message.
                    LiveRoomCheckState.FAIL -> {
                        if (isPreloadData) {
                            LogUtils.verbose("预加载状态下，获取房间信息接口失败==========>")
                        } else {
                            windowModule?.loadLiveRoomDataError(result.errorCode, result.errorMsg)
                            return
                        }
                        return
                    }
                    else -> {
                        LogUtils.verbose("检测房间信息接口，状态不匹配==========>")
                        return
                    }
                }
                LogUtils.verbose("request roomInfo liveRoomEnd =======>")
                handleLiveRoomEnd()
            }
        }
    }

    /**
     * Decides the next step from room state: end page, data request, or join plus entry
     * notification. The data request path returns here and comes back through onRoomCheckResult,
     * which calls this method again after setting dataParamsInit.
     */
    private fun joinRoomIfReady() {
        val currentRoom = roomData ?: return
        if (currentRoom.isEndState()) {
            LogUtils.verbose("直播已结束=============>$currentRoom")
            showEndPage()
            return
        }
        if (!currentRoom.dataParamsInit) {
            LogUtils.verbose("直播参数没有初始化=============>$currentRoom")
            requestRoomData(currentRoom, false)
            return
        } else {
            // Joins only once per activation and only after onRefresh has loaded the page;
            // otherwise it falls through to notifyRoomActive.
            if (!joinRequested && isDataLoaded) {
                joinRequested = true
                LogUtils.verbose("joinRoom=========>${currentRoom.roomID}")
                currentRoom.roomID?.let { roomId ->
                    val manager = LiveManager.getInstance()
                    val localRoomData = manager.getRoomData(roomId)
                    if (localRoomData != null) {
                        // If LiveManager already holds a joined room, the entry is reported with
                        // the manager's room object. The return inside the inline let leaves this
                        // method, so the notifyRoomActive at the end is skipped.
                        if (localRoomData.isJoinedState()) {
                            LogUtils.verbose("当前已加入频道=========>")
                            notifyRoomActive(localRoomData)
                            return
                        } else if (localRoomData.liveRoomState == LiveRoomState.FAIL) {
                            manager.leaveRoom(localRoomData.roomID, true, false)
                            localRoomData.resetLeaveState()
                        }
                    }
                    manager.joinRoom(currentRoom)
                }
            } else {
                LogUtils.verbose("已加入直播间初始化=========>mIsPageSelected=\$$isPageSelected")
            }
            // Also reached when roomID is null: no join happens, but joinRequested stays set.
            notifyRoomActive(currentRoom)
        }
    }

    /**
     * Sends the current room id, and the chat room id for chat, to every created module. It is
     * called after a successful sync and when preview mode ends.
     */
    private fun dispatchRoomIdToModules() {
        guideModule?.setRoomId(roomData?.roomID)
        topModule?.updateRoomId(roomData?.roomID)
        chatModule?.updateRoomAndChatRoomId(roomData?.roomID, roomData?.chatRoomId)
        windowModule?.updateRoomId(roomData?.roomID)
        bottomModule?.updateRoomId(roomData?.roomID)
        giftEffectsModule?.updateRoomId(roomData?.roomID)
        topComponentModule?.updateRoomId(roomData?.roomID)
        pkModule?.updateRoomId(roomData?.roomID)
    }

    /**
     * The end module is built once. The host is told through onInputResult only on that first
     * creation, while the drawer reset and the room-id update run on every call.
     */
    private fun showEndPage() {
        LogUtils.verbose("showEndPage====>")
        if (endModule == null) {
            endModule = RoomEndModule(getRoomData()?.roomID, getRoomData(), this, requireActivity(), rootView, binding.endPanel)
            lifecycle.addObserver(endModule!!)

            val activity = activity
            if (activity is InputLayoutListener) {
                activity.onInputResult(getPosition(), getRoomData()?.roomID)
            }
        }
        resetDrawerState()
        endModule?.updateRoomId(roomData?.roomID)
    }

    /**
     * Shows or hides the host's input only when the activity implements InputLayoutListener.
     */
    private fun setBroadcastState(isActive: Boolean) {
        val parent = activity
        if (parent is InputLayoutListener) {
            parent.setInputVisible(isActive)
        }
    }

    private fun requestRoomData(currentRoom: LiveRoomData, isPreloadData: Boolean) {
        // With no network, the window module shows error -1 and isPreload keeps its previous
        // value.
        if (!LiveManager.getInstance().isNetworkActive()) {
            windowModule?.loadLiveRoomDataError(-1, null)
            return
        }
        // isPreload is stored before the sync starts, so onRoomCheckResult reads the flag for this
        // request.
        this.isPreload = isPreloadData
        viewModel?.syncLiveRoomData(currentRoom, isPreloadData)
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(SingleRoomViewModel::class.java)
        // observeForever is not tied to the lifecycle, so results arrive even when the view is not
        // active; onDestroyView removes the observer.
        viewModel?.checkResult?.observeForever(liveRoomCheckObserver)

        LiveManager.getInstance().addListener(this)
        // An already ended room goes straight to the end flow, and no preload is started.
        if (roomData?.isEndState() == true) {
            LogUtils.verbose("init Datas liveRoomEnd =======>$")
            handleLiveRoomEnd()
            return
        }
        // A preload sync is only started for rooms whose params are not initialised and that are
        // not in preview mode.
        roomData?.let { currentRoom ->
            if (getRoomData()?.dataParamsInit == false) {
                LogUtils.verbose("start preload =======>${isPreviewMode()}")
                if (!isPreviewMode()) {
                    requestRoomData(currentRoom, true)
                }
            }
            // A joined non-owner gets the end-side drawer set to lock mode 0.
            if (getRoomData()?.isJoinedState() == true && getRoomData()?.isOwner() == false) {
                setDrawerOpened(false)
            }
        }
    }

    override fun bindEvents() {
        binding.closeIcon.setOnViewClick {
            // Taps are ignored while the icon is fully transparent; onDrawerSlide sets its alpha
            // to 1 - slideOffset.
            if (binding.closeIcon.alpha > 0) {
                topModule?.requestClose()
            }
        }
    }

    override fun isLazyLoadEnabled(): Boolean = false
    override fun requiresVisibleCheck(): Boolean = true

    /**
     * On reconnect after loading, notifyModelActive is retried; it is a no-op if the modules are
     * already active.
     */
    override fun onNetworkChanged(connected: Boolean) {
        val currentRoom = roomData
        if (isDataLoaded && connected) {
            LogUtils.verbose("当前网络恢复====>${currentRoom?.roomID}")
            roomData?.let {
                notifyModelActive()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        if (roomData?.isOwner() == false) {
            binding.liveRootView.visibility = View.VISIBLE
            // The heart gesture setup and the session start apply only to non-owners.
            gestureDetector = GestureDetector(context, HeartGestureListener(binding.liveRootView))
            binding.liveRootView.startSession(2, roomData?.roomID)
            binding.liveRootView.setOnTouchListener { v, event ->
                return@setOnTouchListener onHeartTouch(v, event)
            }
        }
        LogUtils.verbose("initViews data=$roomData; pos=$position")
        // The close button starts hidden and gone, so the top bar's close under it takes the touch.
        binding.closeIcon.alpha = 0f
        binding.closeIcon.visibility = View.GONE
        // Captured once, so the drawer slide math uses the width at view creation.
        val screenWidth = DensityUtils.getScreenWidth(requireContext()).toFloat()
        binding.rootDrawer.addDrawerListener(object : androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Example: with a screen width of 1080 and slideOffset 0.25, the gift effects move
                // to x 810, the bottom bar alpha becomes 0.25, and the close icon becomes alpha
                // 0.75 and visible. At slideOffset 1 the icon is gone.
                if (slideOffset > 1) return
                binding.giftEffects.translationX = screenWidth * (1 - slideOffset)
                bottomModule?.setBarAlpha(slideOffset)
                binding.closeIcon.alpha = 1 - slideOffset
                binding.closeIcon.visibility = if (slideOffset < 1) View.VISIBLE else View.GONE
            }

            // While the drawer is open, gift playback is paused and the gift effects and bottom
            // bar are hidden; onDrawerClosed reverses each of these.
            override fun onDrawerOpened(drawerView: View) {
                LogUtils.verbose("onDrawerOpened ")
                binding.giftPlayView.setPaused(true)
                giftEffectsModule?.setVisible(false)
                bottomModule?.setBarVisibility(false)
            }

            override fun onDrawerClosed(drawerView: View) {
                LogUtils.verbose("onDrawerClosed ")
                binding.giftPlayView.setPaused(false)
                giftEffectsModule?.setVisible(true)
                bottomModule?.setBarVisibility(true)
            }
        })
        DrawerLayout.setDrawerEdgeSize(requireActivity(), binding.rootDrawer, 1f, false)
        resetDrawerState()

        // The leave state is reset before the modules are built for this room.
        roomData?.let { currentRoom ->
            currentRoom.resetLeaveState()
            if (currentRoom.isOwner()) {
                // Owners get drawer touch disabled.
                binding.rootDrawer.setDisabledTouchEvent(true)
            }
            // The top module gets this fragment as its controller, so its close requests come back
            // here.
            topModule = RoomTopModule(currentRoom.roomID, this, requireActivity(), rootView, currentRoom.isOwner(), binding.topPanel)
            lifecycle.addObserver(topModule!!)
            topModule?.controller = this

            chatModule = RoomChatModule(currentRoom.roomID, currentRoom.chatRoomId, this, requireActivity(), rootView, binding.chatPanel)
            lifecycle.addObserver(chatModule!!)

            guideModule = RoomGuideModule(currentRoom.roomID, this, requireActivity(), rootView)
            lifecycle.addObserver(guideModule!!)

            // The bottom module receives the chat module, so the chat module must be created
            // first. It also reports mic events back through this fragment.
            bottomModule = RoomBottomModule(currentRoom.roomID, this, requireActivity(), rootView, binding.bottomPanel, binding.pkMatch, binding.beautyPanel, binding.giftsPanel, chatModule, childFragmentManager)
            lifecycle.addObserver(bottomModule!!)
            bottomModule?.setMicListener(this)

            giftEffectsModule = RoomGiftEffectsModule(currentRoom.roomID, this, requireActivity(), rootView, binding.giftEffects)
            lifecycle.addObserver(giftEffectsModule!!)

            topComponentModule = RoomTopComponentModule(currentRoom.roomID, this, requireActivity(), rootView, childFragmentManager, binding.topComponent)
            lifecycle.addObserver(topComponentModule!!)

            // In preview mode a preview module is added and the beauty panel is set up before
            // going live; onPkStart leaves this mode.
            if (isPreviewMode()) {
                LogUtils.verbose("主播开播预览界面=============>")
                livePreviewModule = RoomLivePreviewModule(this, currentRoom, requireActivity(), binding.previewContainer, this)
                lifecycle.addObserver(livePreviewModule!!)
                bottomModule?.initBeautyPanel()
            }

            pkModule = LivePkModule(currentRoom.roomID, currentRoom.isOwner(), rootView, this, requireActivity(), childFragmentManager, binding.pkScreen, this)
            lifecycle.addObserver(pkModule!!)
        } ?: run {
            LogUtils.verbose("直播间数据异常 roomData=${getRoomData()}")
            closeActivity()
        }
    }

    override fun getLayoutId(): Int = R.layout.live_fragment_live_layout_new

    /**
     * Owners, anchors and hosts that are not InputLayoutListener are left untouched.
     */
    override fun setSelectedState(isSelected: Boolean) {
        if (roomData?.isOwner() == true) return
        val currentRoom = roomData ?: return
        val currentUser = currentRoom.meUser
        val seatRole = currentUser?.seatRole
        val parent = activity
        // A null meUser gives a null seat role, which counts as a non-anchor.
        if (seatRole == LiveRoomSeatRole.ANCHOR || parent !is InputLayoutListener) {
            return
        }
        // When selected, the host input is shown and drawer touch is disabled; otherwise the input
        // is hidden and drawer touch is enabled again.
        if (isSelected) {
            parent.setInputVisible(true)
            binding.rootDrawer.setDisabledTouchEvent(true)
        } else {
            parent.setInputVisible(false)
            binding.rootDrawer.setDisabledTouchEvent(false)
        }
    }

    /**
     * Runs only while isPageSelected is true. It leaves the room, deactivates all modules and
     * clears every join and activation flag, so a later onClose and onRefresh start from scratch.
     */
    override fun onError() {
        if (isPageSelected) {
            setBackCallbackEnabled(false)
            roomData?.resetLeaveState()
            LiveManager.getInstance().leaveRoom(roomData?.roomID, false)
            LogUtils.verbose("onPageUnSelected ===>${roomData?.roomID}; pos=$position")
            roomData?.isActive = false
            isDataLoaded = false
            notifyServerPending = false
            isDataLoaded = false
            isModelActive = false
            windowModule?.setActive(false)
            topModule?.setActive(false)
            bottomModule?.setActive(false)
            chatModule?.setActive(false)
            guideModule?.setActive(false)
            giftEffectsModule?.setActive(false)
            topComponentModule?.setActive(false)
            pkModule?.setActive(false)
            viewModel?.resetSyncing()
            binding.rootDrawer.closeDrawer(GravityCompat.END, false)
            isPageSelected = false
            joinRequested = false
        }
    }

    /**
     * Registers this page with an InputLayoutListener host under its current position; onDetach
     * unregisters it with false.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.verbose(" fragment state onAttach========>$position")
        if (context is InputLayoutListener) {
            context.onInputChanged(position, this, true)
        }
    }

    /**
     * Removes the forever observer and the manager listener and unregisters the back callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        roomData?.isActive = false
        viewModel?.checkResult?.removeObserver(liveRoomCheckObserver)
        LogUtils.verbose("onDestroyView======>$position")
        val activity = activity
        // The room is only left here while the activity is still alive; when the activity is
        // finishing or destroyed, this method does not leave it.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            LogUtils.verbose("onDestroyView leaveRoom ======>")
            LiveManager.getInstance().leaveRoom(getRoomData()?.roomID, true)
        }
        LiveManager.getInstance().removeListener(this)
        setBackCallbackEnabled(false)
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.verbose("fragment state onDetach========>$position")
        val parent = context
        if (parent is InputLayoutListener) {
            parent.onInputChanged(position, this, false)
        }
    }

    /**
     * Builds the window module as soon as the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initWindowModule()
    }

    override fun onRefresh() {
        // The back callback is enabled on every call, preview mode included.
        setBackCallbackEnabled(true)
        if (isPreviewMode()) {
            LogUtils.verbose("onPageSelected isStartLivePreviewMode ====>")
            return
        }
        // Only the first call after creation or after onError loads the page.
        if (!isDataLoaded) {
            LogUtils.verbose("onPageLoadData mIsPageSelected=$isPageSelected; pos=$position")
            isDataLoaded = true
            // Without network, an error is shown only for a room known not to have ended; a null
            // room shows nothing.
            if (LiveManager.getInstance().isNetworkActive()) {
                notifyModelActive()
            } else if (roomData?.isEndState() == false) {
                windowModule?.loadLiveRoomDataError()
            }
        }
    }

    /**
     * Sets isPageSelected once. A room that has already joined gets its playback restarted on the
     * window module.
     */
    override fun onClose() {
        if (!isPageSelected) {
            LogUtils.verbose("onPageSelected isResumed true===>${roomData?.roomID}:isResumed=${isResumed}; pos=$position")
            isPageSelected = true
            if (roomData?.isJoinedState() == true) {
                LogUtils.verbose("onPageSelected preloadVideoCanvas===>")
                windowModule?.restartPlayback()
            }
        }
    }

    override fun onMicInvited(roomId: String) {
        if (roomData?.roomID == roomId) {
            LogUtils.verbose("joinRtcSuccess roomId=$roomId; pos=$position")
            if (roomData?.isOwner() == false) {
                // A matching non-owner room gets the end-side drawer set to lock mode 0 through
                // setDrawerOpened with its default false.
                setDrawerOpened()
            }
        }
    }

    /**
     * Shows the end page only for this page's room id, since every registered page receives the
     * event.
     */
    override fun onRoomEntered(roomId: String) {
        if (roomData?.roomID == roomId) {
            LogUtils.verbose("onLiveRoomEndEvent roomId=$roomId")
            showEndPage()
        }
    }

    /**
     * Only acts in preview mode. It clears the preview flag first, so the onRefresh call gets past
     * its preview check and activates the room.
     */
    override fun onPkStart() {
        if (isPreviewMode()) {
            roomData?.startBroadcastPreviewMode = false
            topModule?.resetToolbar()
            dispatchRoomIdToModules()
            onRefresh()
        }
    }

    /**
     * true runs the end flow with the end page; false closes the activity without it.
     */
    override fun setMicEnabled(normalExit: Boolean) {
        LogUtils.verbose("onOwnerEndLive liveRoomEnd =======>; pos=$position;normalExit=$normalExit")
        if (normalExit) {
            handleLiveRoomEnd()
        } else {
            closeActivity()
        }
    }

    override fun onGiftSent(roomId: String?, gift: GiftData?, count: Int?) {
        if (gift != null) {
            // Gifts play only for an active room with the exact same id. The comparison is
            // case-sensitive, and two null ids count as equal.
            if (roomData?.roomID.equals(roomId, ignoreCase = false) && roomData?.isActive == true) {
                binding.giftPlayView.addGift(gift)
            }
        }
    }

    /**
     * Hides the host input and the right chat panel, and passes false to pauseMessageList.
     */
    override fun onUserBecomeAudience() {
        LogUtils.verbose("onUserBecomeAudience ====>")
        chatModule?.pauseMessageList(false)
        setBroadcastState(false)
        binding.chatPanelRight.setVisibility(View.GONE)
    }

    /**
     * Mirrors onUserBecomeAudience: the host input and the right chat panel are shown, and true is
     * passed to pauseMessageList.
     */
    override fun onUserBecomeBroadcast() {
        LogUtils.verbose("onUserBecomeBroadcast ====>")
        setBroadcastState(true)
        chatModule?.pauseMessageList(true)
        binding.chatPanelRight.setVisibility(View.VISIBLE)
    }

    override fun onReset() = setVisibleState(false)

    /**
     * The same flag drives both the right chat panel's visibility and the chat module's
     * pauseMessageList.
     */
    override fun setVisibleState(show: Boolean) {
        LogUtils.verbose("onUpdateLinkMicWindow show=$show")
        binding.chatPanelRight.visibility = if (show) View.VISIBLE else View.GONE
        chatModule?.pauseMessageList(show)
    }

    /**
     * Keyboard visibility is only forwarded to the guide module for this active, loaded room.
     */
    override fun onStatusChanged(roomId: String?, status: Int, keyboardVisible: Boolean) {
        val currentRoom = roomData ?: return
        if (currentRoom.isActive && isDataLoaded) {
            val currentRoomId = roomData?.roomID
            if (currentRoomId == roomId) {
                LogUtils.verbose("onInputPanelState open=$keyboardVisible")
                guideModule?.setRoomPaused(roomId, keyboardVisible)
            }
        }
    }

    override fun onPkStarted(roomId: String) {
        windowModule?.startPk(roomId)
        topComponentModule?.collapseWishView()
    }

    /**
     * Restores window playback, expands the wish view and sets the chat height back to
     * live_chat_window_h.
     */
    override fun onPkEnded() {
        windowModule?.resetPlayback()
        topComponentModule?.expandWishView()
        chatModule?.setPendingValue(resources.getDimensionPixelSize(R.dimen.live_chat_window_h))
    }

    /**
     * Forwarded to the bottom module's beauty click handler.
     */
    override fun onTimeUp() {
        bottomModule?.onBeautyClick()
    }

    /**
     * Forwarded to the bottom module's quick gift click handler.
     */
    override fun onFinish() {
        bottomModule?.onQuickGiftClick()
    }

    override fun onVideoStateChanged(roomId: String, noDouble: Boolean) {
        if (roomData?.roomID == roomId) {
            // Clearing dataParamsInit makes the next joinRoomIfReady request room data again
            // instead of joining.
            if (noDouble) {
                roomData?.dataParamsInit = false
            }
            viewModel?.resetSyncing()
            guideModule?.cancelAnswerCountdown()
        }
    }

    override fun onScoresUpdated(pos: IntArray) {
        if (roomData?.isActive != true) return
        // pos must hold at least two values, with pos[1] read as the PK view's y position; zero or
        // below skips the resize.
        if (pos[1] <= 0) return
        // Fills values with the bottom panel's on-screen x and y.
        val values = IntArray(2).apply { binding.bottomPanel.getLocationOnScreen(this) }
        val floatingHeight = resources.getDimensionPixelSize(R.dimen.live_gifts_floating_h)
        val bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
        val barHeight = resources.getDimensionPixelSize(R.dimen.live_bottom_bar_h)
        // Space left for the chat list between the PK view and the bottom bar
        val chatViewHeight = values[1] - pos[1] - barHeight - floatingHeight - bottomMargin
        // Example: a bottom panel y of 1800, a PK y of 900, a bar height of 150, a floating height
        // of 200 and a margin of 30 give a chat height of 1800 - 900 - 150 - 200 - 30 = 520. The
        // value is passed on without clamping.
        chatModule?.setPendingValue(chatViewHeight)
        LogUtils.verbose("chatViewHeight========>$chatViewHeight;${values.contentToString()};pkY=${pos[1]}")
    }
}
