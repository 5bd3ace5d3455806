/*
 * Hosts a vertical pager of live rooms, starting from the room passed in the intent and growing
 * through paged loads from LiveRoomViewModel into LiveRoomFragmentAdapter. Each page position can
 * register a RoomStateCallback through onInputChanged. Page selection, idle scrolling and keyboard
 * changes are turned into onClose, onError, onRefresh and onStatusChanged calls on the callback
 * stored for that position. One shared text input panel, driven by PanelSwitchHelper, opens on
 * request from a room and sends text through LiveManager for that room. All setup happens in
 * onFirstResume, which finishes the activity when no room data is available.
 */
package com.fenvanor.live.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomUser
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.view.JoinLiveRoomP2pCallPop
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback
import com.fenvanor.common.viewbindingdelegate.internal.findActivityContentChild
import com.fenvanor.common.viewbindingdelegate.viewBinding
import com.fenvanor.live.R
import com.fenvanor.live.adapter.LiveRoomFragmentAdapter
import com.fenvanor.live.bean.LiveHouseListBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.databinding.LiveActivityLiveLayoutBinding
import com.fenvanor.live.ui.viewmodel.LiveRoomViewModel
import com.fenvanor.ui.adapter.FragmentFactory
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.view.PullUpLayout
import com.fenvanor.websocket.utils.EventBus
import com.fenvanor.websocket.utils.EventID
import com.fenvanor.websocket.utils.EventListener

@Route(path = "/live/main", name = "直播界面")
class LiveRoomActivity : AppActivity(), InputLayoutListener, EventListener {
    /**
     * Binds the view found by findActivityContentChild, so it expects the content set from
     * getLayoutId to already be in place when first accessed.
     */
    private val binding: LiveActivityLiveLayoutBinding by viewBinding(emptyVbCallback()) { activity: LiveRoomActivity -> LiveActivityLiveLayoutBinding.bind(activity.findActivityContentChild()) }

    private var inputRootView: View? = null
    private var inputSwitchView: View? = null
    private var sendButton: ImageView? = null
    private var inputEditText: EditText? = null
    private var panelSwitchHelper: com.effective.android.panel.PanelSwitchHelper?=null
    /**
     * Room id of whoever last opened the input; it is the target for sent text and status
     * dispatches, and onNone resets it to null.
     */
    private var currShowInputRoomId: String? = null
    /**
     * Guards releaseResources, since finish, onPause while finishing, and finish triggered from
     * onEvent can all reach it; rooms are left only once.
     */
    private var isReleased = false
    private var p2pCallPop: JoinLiveRoomP2pCallPop?=null
    /**
     * -1 means no keyboard height has been dispatched in the current keyboard cycle; the scroll
     * measurer stores the first value here and onKeyboard resets it.
     */
    private var pendingPanelPosition = -1

    override fun onPostCreate() {
    }

    /**
     * Only while resumed may an incoming call event open the p2p popup.
     */
    private var isResumed: Boolean = false

    /**
     * 防止重复加载
     */
    private var isLoading = false

    /**
     * 加载序列
     */
    private var loadSequence = 0

    override fun onPreCreate() {
    }

    private var viewModel: LiveRoomViewModel? = null

    //页面适配器
    private var pagerAdapter: LiveRoomFragmentAdapter?=null

    /**
     * 直播间列表
     */
    private val roomDataList = arrayListOf<LiveRoomData>()

    /**
     * Keyed by the page position as a string, with at most one callback per position; every access
     * synchronizes on the map itself.
     */
    private val roomStateCallbacks = HashMap<String, RoomStateCallback>(6)

    override fun isCallServiceEnabled(): Boolean {
        return false
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    override fun isMatchServiceEnabled(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun isKeepScreenOnEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.live_activity_live_layout
    }

    /**
     * 当前位置
     */
    private var currentPosition = 0

    /**
     * Hiding only sets the root to GONE and leaves currShowInputRoomId as it was; showing records
     * the requesting room and asks the panel helper for the keyboard at once.
     */
    override fun showHideInputLayout(isShow: Boolean, fromRoomId: String?) {
        inputRootView?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            inputSwitchView?.visibility = View.INVISIBLE
        }
        if (isShow) {
            currShowInputRoomId = fromRoomId
            // The switch view stays invisible for 150 ms and is revealed and focused only if the
            // root is still visible then, so a hide in between cancels the reveal.
            inputSwitchView?.postDelayed({
                inputRootView?.run {
                    if (visibility == View.VISIBLE) {
                        inputSwitchView?.visibility = View.VISIBLE
                        inputEditText?.post {
                            inputEditText?.requestFocus()
                        }
                    }
                }
            }, 150)
            panelSwitchHelper?.toKeyboardState()
        }
    }

    /**
     * Collapses the panel only for the room that opened the input; a null or different room id is
     * ignored.
     */
    override fun onInputResult(position: Int, roomId: String?) {
        if (roomId  != null && currShowInputRoomId == roomId) {
            panelSwitchHelper?.hookSystemBackByPanelSwitcher()
        }
    }

    /**
     * A null state does nothing, even for removal; adding to an occupied position keeps the first
     * callback, and removal drops whatever is stored there.
     */
    override fun onInputChanged(
        position: Int,
        state: RoomStateCallback?,
        isAdd: Boolean
    ) {
        synchronized(roomStateCallbacks) {
            if (state == null) {
                return
            }
            if (isAdd) {
                if (!roomStateCallbacks.containsKey(position.toString())) {
                    roomStateCallbacks.put(position.toString(), state)
                }
            } else {
                roomStateCallbacks.remove(position.toString())
            }
        }
    }

    override fun setInputVisible(visible: Boolean) {
        // Paging is locked while the input is visible or whenever the first room belongs to the
        // current user, so for an owner the visible flag has no effect.
        val locked = visible || (roomDataList.isNotEmpty() && roomDataList[0].isOwner())
        binding.pullUpLayout.setNeedInterceptUpEvent(locked)
        binding.viewPager.setEnableScrollEvent(!locked)
        binding.pullUpLayout.setTouchEnabled(!locked)
    }

    /**
     * Sends the status only to the callback stored at that position; with none registered, nothing
     * happens.
     */
    private fun dispatchStatusChanged(position: Int, height: Int,roomId: String?,isVisible:Boolean) {
        synchronized(roomStateCallbacks) {
            roomStateCallbacks[position.toString()]?.onStatusChanged(roomId,height,isVisible)
        }
    }

    /**
     * true maps to onClose and false to onError; onPageSelected passes false for the page being
     * left and true for the page entered.
     */
    private fun dispatchCloseOrError(position: Int, isClose: Boolean) {
        synchronized(roomStateCallbacks) {
            val callback = roomStateCallbacks[position.toString()]
            if (callback != null) {
                if (isClose) {
                    callback.onClose()
                } else {
                    callback.onError()
                }
            }
        }
    }

    /**
     * Called when scrolling settles and once for page 0 after the first layout.
     */
    private fun dispatchRefresh(position: Int) {
        synchronized(roomStateCallbacks) {
            val callback = roomStateCallbacks[position.toString()]
            callback?.onRefresh()
        }
    }

    //加载直播列表数据  isRefresh 是否是刷新直播间列表
    private fun loadLiveListData(isRefresh: Boolean) {
        // Incremented even when the call is dropped because a load is in flight, so that in-flight
        // refresh finds a newer number and won't move the pager. Example: call 1 starts, call 2
        // arrives during it and makes this 2, and call 1's result then sees 1 != 2.
        val currentSequence = ++loadSequence // 生成新的序列号
        if (isLoading) {
            return
        }
        isLoading = true
        // isLoading is cleared on every emitted result, failed ones included; only successful
        // results change the list.
        viewModel?.loadRooms(isRefresh)?.observe(this) {
            isLoading = false
            if (it.mIsSuccess) {
                val data = it.data as LiveHouseListBean?
                data?.list?.let { it ->
                    val isNotEmpty = it.isNotEmpty()
                    // An empty page ends processing for a normal load; on refresh the loop below
                    // simply adds nothing.
                    if (!isNotEmpty) {
                        if (isRefresh) roomDataList.size else return@let
                    }
                    var isNew = false
                    var preLastPos = -1
                    var isFirst = true
                    for (value in it) {
                        // Every listed room becomes fresh LiveRoomData with userRole 3 and
                        // dataParamsInit false, its owner built from the list item as the
                        // broadcaster.
                        val roomData = LiveRoomData()
                        roomData.liveId = value.id
                        roomData.dataParamsInit = false
                        roomData.userRole = 3
                        roomData.roomID = value.channelName

                        //直播主播自己信息
                        val liveRoomUser = LiveRoomUser()
                        liveRoomUser.avatar = value.icon
                        liveRoomUser.userId = value.userId
                        liveRoomUser.userName = value.userName
                        liveRoomUser.seatRole = LiveRoomSeatRole.BROADCAST
                        roomData.ownerUser = liveRoomUser

                        //观众自己信息
                        val selfUser = AppRouter.getLoginService().getUserInfo()
                        if (selfUser != null) {
                            val meUser = LiveRoomUser()
                            meUser.userId = selfUser.id
                            meUser.userName = selfUser.nickname
                            meUser.sex = selfUser.gender
                            meUser.avatar = selfUser.avatar
                            meUser.seatRole = LiveRoomSeatRole.AUDIENCE
                            roomData.meUser = meUser
                        }
                        // Rooms already in the list, as decided by LiveRoomData equality, are
                        // skipped. preLastPos is the list size when the first new room is
                        // appended: with 5 rooms and a page whose first item is a duplicate, the
                        // next new one gets index 5.
                        if (!roomDataList.contains(roomData)) {
                            if (isFirst) {
                                preLastPos = roomDataList.size
                                isFirst = false
                            }
                            roomDataList.add(roomData)
                            isNew = true
                        }
                    }
                    if (isNew) {
                        LogUtils.verbose("loadLiveListData ====>${roomDataList.size}: preLastPos=$preLastPos")
                        pagerAdapter?.updateRoomIds(roomDataList)
                        // Only a refresh that is still the latest request jumps to the first newly
                        // added page, for example page 5 after 5 rooms became 7.
                        if (isRefresh && currentSequence == loadSequence) {
                            binding.viewPager.currentItem = preLastPos
                        }
                    } else if (isRefresh) {
                        roomDataList.size
                    }
                }
            }
        }
    }

    /**
     * Adds at most one room, preferring the copy LiveManager holds for the same room id over the
     * parcel from the intent.
     */
    private fun parseIntentData() {
        val bundle = intent.extras
        if (bundle != null) {
            val liveRoomData: LiveRoomData? = bundle.getParcelable("live_room_data")
            if (liveRoomData != null) {
                LogUtils.verbose("parseLiveData============>" + liveRoomData.roomID)
                liveRoomData.roomID?.let {
                    val roomData = LiveManager.getInstance().getRoomData(it)
                    if (roomData != null) {
                        LogUtils.verbose("parseData roomData=$roomData")
                        roomDataList.add(roomData)
                        return
                    }
                }
                roomDataList.add(liveRoomData)
            }
        }
    }

    /**
     * A recreated activity with saved state closes itself right away instead of rebuilding the
     * room pager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            LogUtils.verbose("savedInstanceState==$savedInstanceState")
            finish()
        }
    }

    /**
     * Resources are released before the base finish runs, so rooms are left even if the activity
     * is never destroyed normally.
     */
    override fun finish() {
        releaseResources()
        super.finish()
        LogUtils.verbose("live room act finish===========>")
    }

    /**
     * Unregisters again because releaseResources may not have run on this path; the callbacks and
     * popup are dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.verbose("live room act onDestroy===========>")
        roomStateCallbacks.clear()
        dismissP2pPopup()
        EventBus.getInstance().unregister(this)
    }

    /**
     * A channel_name extra only jumps to an existing matching page and adds nothing if none
     * matches. Otherwise live_room_data either jumps to its page, replacing the entry with
     * LiveManager's copy when one exists, or is appended.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val channelName = intent.getStringExtra("channel_name")
            if (channelName != null) {
                var index = 0
                for (roomData in roomDataList) {
                    if (roomData.roomID == channelName) {
                        LogUtils.verbose("直播间已初始化 跳转到指定的直播间 index=$index")
                        binding.viewPager.currentItem = index
                        break
                    }
                    index++
                }
                intent.extras?.clear()
                return
            }
            val liveRoomData: LiveRoomData? = intent.getParcelableExtra("live_room_data")
            if (liveRoomData != null) {
                var isFind = false
                var index = 0
                for (roomData in roomDataList) {
                    if (roomData.roomID == liveRoomData.roomID) {
                        val newRoomData = LiveManager.getInstance().getRoomData(liveRoomData.roomID)
                        if (newRoomData != null) {
                            LogUtils.verbose("直播间没有初始化 跳转到指定的直播间新的数据替换旧数据")
                            roomDataList[index] = newRoomData
                        }
                        LogUtils.verbose("直播间没有初始化 跳转到指定的直播间 index=$index")
                        binding.viewPager.currentItem = index
                        intent.extras?.clear()
                        isFind = true
                        break
                    }
                    index++
                }
                if (!isFind) {
                    val size = roomDataList.size
                    var isAdd = false
                    liveRoomData.roomID?.let {
                        val roomData = LiveManager.getInstance().getRoomData(it)
                        if (roomData != null) {
                            LogUtils.verbose("parseData roomData=$roomData")
                            roomDataList.add(roomData)
                            isAdd = true
                        }
                    }
                    if (!isAdd) {
                        roomDataList.add(liveRoomData)
                    }
                    pagerAdapter?.updateRoomIds(roomDataList)
                    // size was read before appending, so it is the new page's index: with 3 rooms,
                    // the added one lands at 3.
                    binding.viewPager.currentItem = size
                }
                intent.extras?.clear()
                return
            }
        }
    }

    /**
     * Must run after the pager is set up, since panel callbacks dispatch to the callback at
     * currentPosition.
     */
    private fun setupPanelSwitch() {

        inputRootView = findViewById<View>(R.id.live_input_root_psl)
        sendButton = findViewById(R.id.live_input_send_iv)
        sendButton?.setOnViewClick {
            // Only an explicit false blocks sending, so a null network state still lets the
            // message through.
            if (LiveManager.getInstance().isNetworkActive() == false) {
                ToastUtils.showToast(getString(R.string.chat_network_error))
                return@setOnViewClick
            }
            val msg: String? = inputEditText?.text?.toString()?.trim()
            // Blank or whitespace-only input is cleared without sending.
            if (!TextUtils.isEmpty(msg)) {
                val channelId: String? = currShowInputRoomId //当前打开输入框的房间id
                panelSwitchHelper?.hookSystemBackByPanelSwitcher() // 发送消息前回收面板
                inputEditText?.setText("") // 清除输入框
                // The text goes to the room that opened the input; the result is only logged here.
                val result = LiveManager.getInstance().checkRoomText(msg!!,channelId)
                LogUtils.verbose("send  msg =======$msg;result=$result;currShowInputRoomId=$channelId")
            } else {
                inputEditText?.setText("") // 清除输入框
            }
        }
        inputSwitchView = findViewById(R.id.live_input_scl)
        inputEditText = findViewById(R.id.live_input_edt)
        findViewById<View>(R.id.live_input_scl)?.setOnViewClick {

        }
        // The input starts hidden until a room calls showHideInputLayout(true).
        showHideInputLayout(false)
        panelSwitchHelper = com.effective.android.panel.PanelSwitchHelper.Builder(this)
            .addPanelChangeListener(object : com.effective.android.panel.interfaces.listener.OnPanelChangeListener{
                override fun onPanel(panel: com.effective.android.panel.view.panel.IPanelView?) {
                    LogUtils.verbose("onPanel===>")
                }

                override fun onNone() {
                    LogUtils.verbose("PanelSwitchHelper onNone===>")
                    // The status goes out before the room id is cleared, so the callback still
                    // receives the room that had the input.
                    dispatchStatusChanged(currentPosition, 0, currShowInputRoomId, false)
                    currShowInputRoomId = null
                    inputRootView?.visibility = View.GONE
                }
                override fun onPanelSizeChange(
                    panel: com.effective.android.panel.view.panel.IPanelView?,
                    isKeyboardShowing: Boolean,
                    previousKeyboardHeight: Int,
                    currentKeyboardHeight: Int,
                    panelHeight: Int,
                    statusBarHeight: Int
                ) {
                    LogUtils.verbose("onPanelSizeChange--->")
                }

                // Starting a new keyboard state lets the next measurer call dispatch its value
                // again.
                override fun onKeyboard() {
                    pendingPanelPosition = -1
                    LogUtils.verbose("PanelSwitchHelper onKeyboard onKeyboard===>")
                }
            })

            .addContentScrollMeasurer {
                // The value passed in is returned unchanged as the scroll distance; the first one
                // in each keyboard cycle is also sent as the height to the current page's
                // callback, but only while the helper is in keyboard state.
                getScrollDistance { focusView ->
                    val position = focusView
                    // -1 means nothing has been dispatched for this keyboard cycle. The first
                    // value is kept until onKeyboard resets it to -1.
                    if (pendingPanelPosition == -1) {
                        pendingPanelPosition = position
                        if (panelSwitchHelper?.isKeyboardState() == true) {
                            dispatchStatusChanged(currentPosition, pendingPanelPosition, currShowInputRoomId, true)
                        }
                    }
                    focusView
                }
                getScrollViewId {
                    // Points the scroll measuring at the same input container whose visibility
                    // showHideInputLayout toggles.
                    R.id.live_input_scl
                }
            }
            .build()
    }

    /**
     * 释放资源
     */
    private fun releaseResources() {
        // Runs its body once; after that onEvent also ignores every event.
        if (!isReleased) {
            isReleased = true
            // 取消注册事件监听
            EventBus.getInstance().unregister(this)
            LiveManager.getInstance().leaveAllRooms()
        }
    }

    private fun dismissP2pPopup() {
        p2pCallPop?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        p2pCallPop = null
    }

    override fun onEvent(
        eventId: EventID?,
        data: String?
    ) {
        // Events are dropped once the activity is finishing, destroyed or released.
        if (!isFinishing && !isDestroyed && !isReleased) {
            if (eventId == EventID.LIVE_CALLP2P_CLOSEROOM) {
                finish()
            } else if (eventId == EventID.LIVE_CALLP2P_IN && !TextUtils.isEmpty(data)) {
                LogUtils.verbose("LIVE_CALLP2P_IN======>$data")
                // A second incoming call while one popup is showing is ignored, as is any call
                // while paused.
                if (isResumed && p2pCallPop?.isShowing() != true) {
                    p2pCallPop = JoinLiveRoomP2pCallPop(this, data)
                    p2pCallPop?.showPopupWindow()
                }
            } else if (eventId == EventID.LIVE_CALLP2P_HANGUP) {
                dismissP2pPopup()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // When finishing, callbacks and rooms are released here, earlier than onDestroy.
        if (isFinishing) {
            roomStateCallbacks.clear()
            releaseResources()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    /**
     * Registers for the three call events, reads the intent room, and builds the pager only if a
     * room was found.
     */
    override fun onFirstResume() {
        EventBus.getInstance().register(this,
            EventID.LIVE_CALLP2P_CLOSEROOM,
            EventID.LIVE_CALLP2P_HANGUP,
            EventID.LIVE_CALLP2P_IN
        )
        parseIntentData()
        if (roomDataList.size > 0) {
            // The view model exists only on this path; loadLiveListData reaches it through a
            // null-safe call.
            viewModel = ViewModelProvider(this).get(LiveRoomViewModel::class.java)

            // For the current user's own room, paging and pull gestures are disabled, and further
            // rooms are never loaded (see below).
            val showFanHao = roomDataList[0].isOwner()
            binding.viewPager.setEnableScrollEvent(!showFanHao)
            binding.pullUpLayout.setTouchEnabled(!showFanHao)
            binding.pullUpLayout.setNeedInterceptUpEvent(showFanHao)

            pagerAdapter = LiveRoomFragmentAdapter(
                supportFragmentManager,
                FragmentFactory<String> { _, position: Int ->
                    val fragment: LiveRoomNewFragment = LiveRoomNewFragment.create()
                    // Each fragment gets the room at its index, so the list order must match the
                    // pager indices.
                    fragment.setRoomData(roomDataList[position])
                    fragment.setPosition(position)
                    fragment
                })

            pagerAdapter?.updateRoomIds(roomDataList)

            binding.viewPager.setAdapter(pagerAdapter)

            binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> {
                            val position: Int = binding.viewPager.currentItem
                            LogUtils.verbose("onPageSelected SCROLL_STATE_IDLE ===position=$position")
                            // Each time scrolling comes to rest, the callback of the page now
                            // shown is told to refresh.
                            dispatchRefresh(position)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    LogUtils.verbose("onPageSelected currPosition=$currentPosition; position=$position;state=${binding.viewPager.getScrollState()}")
                    //仅在滑动状态下处理 ViewPager.SCROLL_STATE_SETTLING = 2
                    if (binding.viewPager.getScrollState() == 2) {
                        // The page left receives onError and the new page receives onClose;
                        // reselecting the same page sends only onClose.
                        if (currentPosition != position) {
                            dispatchCloseOrError(currentPosition,false) //退出
                        }
                        dispatchCloseOrError(position,true) //退入
                        currentPosition = position
                    }
                }
            })

            binding.pullUpLayout.setListener(object : PullUpLayout.PullListener {
                override fun canScroll(): Boolean {
                    // Pulling is refused on the last page; starting a drag there triggers a
                    // refresh load instead.
                    return currentPosition != roomDataList.size - 1
                }

                override fun onDragStart() {
                    if (currentPosition == roomDataList.size - 1) {
                        loadLiveListData(true)
                    }
                }
            })
            // Page 0 gets its enter and refresh calls after the first layout, skipped if the user
            // already moved away or the activity is closing.
            binding.viewPager.post {
                if (currentPosition != 0 || isDestroyed || isFinishing) {
                    return@post
                }

                dispatchCloseOrError(0,true)
                dispatchRefresh(0)
            }

            if (!showFanHao) {
                loadLiveListData(false)
            }

            setupPanelSwitch()

        } else {
            LogUtils.verbose("parseLiveData no data==============>")
            // Without any room data there is nothing to show, so the activity closes.
            finish()
        }
    }
}
