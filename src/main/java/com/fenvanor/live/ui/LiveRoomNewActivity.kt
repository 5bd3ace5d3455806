/*
 * Hosts a vertically swiped pager of live rooms, each page a LiveRoomNewFragment, with one shared
 * text input, paging that loads more rooms, and handling of incoming peer-to-peer call events.
 * initDatas seeds the room list from the launching intent, wires the pager, the pull-up layout and
 * the input panel, and starts the first list load. Fragments register a RoomStateCallback per
 * position through onInputChanged, and page selection, idle settling and the first layout then
 * drive those callbacks by position. Rooms are left once through finish or onPause, and onDestroy
 * unregisters events and dismisses any call popup.
 */
package com.fenvanor.live.ui

import com.fenvanor.common.navigation.AppRouter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.effective.android.panel.PanelSwitchHelper
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomSeatRole
import com.fenvanor.common.bean.LiveRoomUser
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.view.JoinLiveRoomP2pCallPop
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback
import com.fenvanor.common.viewbindingdelegate.internal.findActivityContentChild
import com.fenvanor.common.viewbindingdelegate.viewBinding
import com.fenvanor.live.R
import com.fenvanor.live.adapter.LiveRoomAdapter
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.databinding.LiveActivityLiveLayoutNewBinding
import com.fenvanor.live.ui.viewmodel.LiveRoomViewModel
import com.fenvanor.ui.base.core.KeyboardUtils
import com.fenvanor.ui.base.core.ViewClicks
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.view.PullUpLayout
import com.fenvanor.websocket.utils.EventBus
import com.fenvanor.websocket.utils.EventID
import com.fenvanor.websocket.utils.EventListener

class LiveRoomNewActivity : AppActivity(), InputLayoutListener, EventListener {
    private var currPosition = 0
    /**
     * Callbacks keyed by the pager position as a string; every access below is synchronized on the
     * map.
     */
    private val fragmentMap = HashMap<String, RoomStateCallback?>(6)
    private var inputRootView: View? = null
    /**
     * Room ID that the shared input sends to; set when the input opens and cleared when the panel
     * reports onNone.
     */
    private var currShowInputRoomId: String? = null
    private var inputSwitchView: View? = null
    private var panelSwitchHelper: PanelSwitchHelper? = null
    private val roomDataList = mutableListOf<LiveRoomData>()
    private var adapter: LiveRoomAdapter? = null
    /**
     * Start time of the most recent list load, used to decide whether a refresh result may still
     * move the pager.
     */
    private var lastLoadTime: Long = 0L
    private var loading: Boolean = false
    /**
     * Bumped on every loadLiveList call, including calls skipped while a load is running, so an
     * older response can tell that a newer request was made.
     */
    private var requestSeq: Int = 0
    private var viewModel: LiveRoomViewModel? = null
    private val binding by viewBinding(emptyVbCallback()) { activity ->
        LiveActivityLiveLayoutNewBinding.bind(activity.findActivityContentChild())
    }
    private var sendButton: ImageView? = null
    private var inputEditText: EditText? = null
    /**
     * Guards leaveLiveRoom so that unregistering and leaving rooms run at most once.
     */
    private var released: Boolean = false
    private var callPop: JoinLiveRoomP2pCallPop? = null

    override fun onPostCreate() {

    }

    /**
     * Fetches a page of rooms from the view model, turns each entry into a LiveRoomData and
     * appends the ones not already listed. With refresh set, the pager may jump to the first new
     * room.
     */
    private fun loadLiveList(refresh: Boolean) {
        // The sequence number is taken before the loading check, so a call dropped here still
        // makes an in-flight response stale for the jump below.
        val currentSeq = ++requestSeq
        if (loading) return
        lastLoadTime = System.currentTimeMillis()
        loading = true

        // Loading is cleared by the observer; a failed, empty or dataless result returns without
        // touching the list.
        viewModel?.loadRooms(refresh)?.observe(this) { result ->
            loading = false
            if (!result.mIsSuccess) return@observe
            val pageData = result.data ?: return@observe
            val listData = pageData.list
            if (listData.isNullOrEmpty()) {
                return@observe
            }
            // isFirstIndex marks that a new room was found; preLastPos keeps the list size before
            // the first new room, which is that room's index. Example: 3 rooms listed and 2 new
            // ones arrive, so preLastPos is 3.
            var isFirstIndex = false
            var preLastPos = -1
            listData.forEachIndexed { index, liveHouseBean ->
                val liveRoomData = LiveRoomData()
                liveRoomData.setLiveId(liveHouseBean.id)
                liveRoomData.setDataParamsInit(false)
                liveRoomData.setUserRole(3)
                liveRoomData.setRoomID(liveHouseBean.channelName)

                val owner = LiveRoomUser()
                owner.avatar = liveHouseBean.icon
                owner.userId = liveHouseBean.userId
                owner.userName = liveHouseBean.userName
                owner.seatRole = LiveRoomSeatRole.BROADCAST

                liveRoomData.setOwnerUser(owner)

                // The logged-in user, when present, is attached to every room as an audience seat.
                val userInfo = AppRouter.getLoginService().getUserInfo()
                if (userInfo != null) {
                    val me = LiveRoomUser()
                    me.userId = userInfo.id
                    me.userName = userInfo.nickname
                    me.sex = userInfo.gender
                    me.avatar = userInfo.avatar
                    me.seatRole = LiveRoomSeatRole.AUDIENCE
                    liveRoomData.setMeUser(me)
                }

                // Duplicates are detected with the list's contains, so they depend on LiveRoomData
                // equality.
                val data = roomDataList.contains(liveRoomData)
                if (!data) {
                    if (!isFirstIndex) {
                        isFirstIndex = true
                        preLastPos = roomDataList.size
                    }
                    roomDataList.add(liveRoomData)
                }
            }
            if (isFirstIndex) {
                LogUtils.logVerbose("loadLiveListData ====>" + roomDataList.size + ": preLastPos=" + preLastPos)
                adapter?.setListData(roomDataList)
                // Load-more results only refresh the adapter; the pager is never moved for them.
                if (!refresh) return@observe

                // A newer call happened after this request, so the jump is skipped.
                if (currentSeq != requestSeq) {
                    return@observe
                }
                // The jump happens only within 1000 ms of the latest load start. Example: a
                // response at 800 ms moves the pager to preLastPos, one at 1500 ms does not.
                if (System.currentTimeMillis() - lastLoadTime <= 1000) {
                    binding.viewPager.setCurrentItem(preLastPos)
                }
            } else {
                if (refresh) {
                    val onLiveRoomLoadMoreFailed = roomDataList.size
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.live_activity_live_layout_new
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun isKeepScreenOnEnabled(): Boolean {
        return true
    }

    override fun isCallServiceEnabled(): Boolean {
        return false
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    override fun isMatchServiceEnabled(): Boolean {
        return false
    }

    override fun setInputVisible(inputVisible: Boolean) {
        // While the input is shown, swiping pages and pulling up are blocked so typing cannot
        // switch rooms. The pull-up layout intercepts the up event instead.
        // The first room's owner stays locked whether or not the input is shown.
        val locked = inputVisible || roomDataList.firstOrNull()?.isOwner() == true
        binding.viewPager.isUserInputEnabled = !locked
        binding.pullUpLayout.setTouchEnabled(!locked)
        binding.pullUpLayout.setNeedInterceptUpEvent(locked)
    }

    override fun hideKeyboard(focus: View) {
        KeyboardUtils.hideKeyboard(this@LiveRoomNewActivity, focus)
    }

    override fun showKeyboard(focus: View) {
        KeyboardUtils.showKeyboard(this@LiveRoomNewActivity, focus)
    }

    override fun toggleSoftInput(focus: View) {
        KeyboardUtils.toggleKeyboard(this@LiveRoomNewActivity, focus)
    }

    /**
     * Looks up the callback for a position and calls onClose when active is true and onError when
     * it is false; a position with no registered callback is ignored.
     */
    private fun setFragmentActive(position: Int, active: Boolean) {
        synchronized(fragmentMap) {
            val onRefresh = fragmentMap[position.toString()]
            if (onRefresh != null) {
                if (active) {
                    onRefresh.onClose()
                } else {
                    onRefresh.onError()
                }
            }
        }
    }

    /**
     * Invokes the position's onRefresh callback. It is called once the pager has settled on a page
     * and for the first page after layout.
     */
    private fun pauseFragment(position: Int) {
        synchronized(fragmentMap) {
            val onRefresh = fragmentMap[position.toString()]
            if (onRefresh != null) {
                onRefresh.onRefresh()
            }
        }
    }

    /**
     * Adds at most one room from the "live_room_data" extra. When LiveManager already holds data
     * for that room ID, that data is used instead of the parcel.
     */
    private fun parseIntentData() {
        val extras = intent.extras
        if (extras != null) {
            val singleRoomData = extras.getParcelable<LiveRoomData>("live_room_data")
            if (singleRoomData != null) {
                val roomID: String? = singleRoomData.roomID
                if (roomID != null) {
                    val roomData = LiveManager.getInstance().getRoomData(roomID)
                    if (roomData != null) {
                        LogUtils.logVerbose("parseData roomData=" + roomData)
                        roomDataList.add(roomData)
                        return
                    }
                }
                roomDataList.add(singleRoomData)
            }
        }
    }

    /**
     * Finds the input views, hides the input, then builds the panel helper and the send action;
     * showHideInputLayout relies on the fields set here.
     */
    private fun setupPanelSwitch() {
        val live_input_scl = findViewById<View>(R.id.live_input_scl)
        live_input_scl.setOnViewClick {
        }
        sendButton = findViewById(R.id.live_input_send_iv)
        inputSwitchView = findViewById(R.id.live_input_scl)
        inputRootView = findViewById<View>(R.id.live_input_root_psl)
        inputEditText = findViewById(R.id.live_input_edt)
        showHideInputLayout(false)

        panelSwitchHelper = PanelSwitchHelper.Builder(this)
            .addPanelChangeListener(object : com.effective.android.panel.interfaces.listener.OnPanelChangeListener {
                override fun onKeyboard() {
                    LogUtils.logVerbose("PanelSwitchHelper onKeyboard onKeyboard===>")
                }

                override fun onNone() {
                    LogUtils.logVerbose("PanelSwitchHelper onNone===>")
                    // Closing keyboard and panels ends the input session, so the target room is
                    // forgotten and the input hidden.
                    currShowInputRoomId = null
                    inputRootView?.visibility = View.GONE
                }

                override fun onPanel(panelView: com.effective.android.panel.view.panel.IPanelView?) {
                    LogUtils.logVerbose("onPanel===>")
                }

                override fun onPanelSizeChange(
                    panelView: com.effective.android.panel.view.panel.IPanelView?,
                    portrait: Boolean,
                    oldWidth: Int,
                    oldHeight: Int,
                    width: Int,
                    height: Int
                ) {
                    LogUtils.logVerbose("onPanelSizeChange--->")
                }
            })
            .addContentScrollMeasurer {
                getScrollDistance { it }
                getScrollViewId { R.id.live_input_scl }
            }
            .build()
        // Sending needs an active network and non-blank trimmed text. The field is cleared only
        // when checkRoomText returns true, and whitespace-only input is simply cleared.
        sendButton?.setOnViewClick {
            if (!LiveManager.getInstance().isNetworkActive()) {
                ToastUtils.showToast(getString(R.string.chat_network_error))
                return@setOnViewClick
            }
            var msg = inputEditText?.text?.toString()?.trim()
            if (!msg.isNullOrEmpty()) {
                val roomID = currShowInputRoomId
                val checkRoomText = LiveManager.getInstance().checkRoomText(msg, roomID)
                LogUtils.logVerbose("send  msg =======${msg};result=${checkRoomText};currShowInputRoomId=${roomID}")
                if (checkRoomText) {
                    inputEditText?.setText("")
                }
                panelSwitchHelper?.hookSystemBackByPanelSwitcher()
            } else {
                inputEditText?.setText("")
            }
        }
    }

    /**
     * Showing the input keeps the switch view invisible for 150 ms while the helper moves to
     * keyboard state, then reveals it and focuses the edit text only if the input is still
     * visible. Hiding just sets the root to GONE.
     */
    override fun showHideInputLayout(show: Boolean, roomId: String?) {
        inputRootView?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            inputSwitchView?.visibility = View.INVISIBLE
            currShowInputRoomId = roomId
            inputSwitchView?.postDelayed({
                if (inputRootView?.visibility == View.VISIBLE) {
                    inputSwitchView?.visibility = View.VISIBLE
                    inputEditText?.post {
                        inputEditText?.requestFocus()
                    }
                }
            }, 150)
            panelSwitchHelper?.toKeyboardState()
        }
    }

    override fun onInputResult(position: Int, text: String?) {
        super.onInputResult(position, text)
    }

    /**
     * Registers a fragment's callback under its position on attach and removes it on detach. The
     * first callback for a position stays until removed, a later one is ignored, and a null
     * callback changes nothing.
     */
    override fun onInputChanged(
        position: Int,
        onRefresh: RoomStateCallback?,
        attach: Boolean
    ) {
        synchronized(fragmentMap) {
            if (onRefresh != null) {
                if (attach) {
                    if (!fragmentMap.containsKey(position.toString())) {
                        fragmentMap[position.toString()] = onRefresh
                    }
                } else {
                    fragmentMap.remove(position.toString())
                }
            }
        }
    }

    /**
     * Events arriving after finishing or destruction are ignored. A close-room event finishes the
     * activity, a hang-up dismisses the call popup, and an incoming call with non-empty args
     * builds a popup.
     */
    override fun onEvent(eventID: EventID?, args: String?) {
        if (isFinishing || isDestroyed) return
        if (eventID === EventID.LIVE_CALLP2P_CLOSEROOM) {
            finish()
        } else if (eventID === EventID.LIVE_CALLP2P_IN && !args.isNullOrEmpty()) {
            // A new popup replaces the old reference when none exists or the current one's A()
            // does not return true.
            if (callPop == null || callPop?.A() != true) {
                callPop = JoinLiveRoomP2pCallPop(this, args)
                callPop?.M0()
            }
        } else if (eventID === EventID.LIVE_CALLP2P_HANGUP) {
            /////连接被挂
            dismissCallPop()
        }
    }

    private fun leaveLiveRoom() {
        if (released) {
            return
        }
        released = true
        EventBus.getInstance().unregister(this)
        LiveManager.getInstance().leaveAllRooms()
    }

    /**
     * Calls e() on the popup only when its A() returns true, and always drops the reference.
     */
    private fun dismissCallPop() {
        val pop = callPop
        if (pop != null && pop.A()) {
            pop.e()
        }
        callPop = null
    }

    /**
     * Leaving rooms runs before the framework finish, so every path that finishes, including the
     * event handler and initDatas, leaves rooms.
     */
    override fun finish() {
        leaveLiveRoom()
        super.finish()
    }

    /**
     * Order matters: events are registered, the intent is parsed, and an empty room list finishes
     * the activity at once. When the first room belongs to its owner, swiping and pull-up are
     * disabled and no further rooms are loaded.
     */
    override fun initDatas() {
        EventBus.getInstance().register(
            this,
            *arrayOf(
                EventID.LIVE_CALLP2P_CLOSEROOM,
                EventID.LIVE_CALLP2P_HANGUP,
                EventID.LIVE_CALLP2P_IN
            )
        )
        parseIntentData()
        if (roomDataList.size > 0) {
            viewModel = ViewModelProvider(this).get(LiveRoomViewModel::class.java)
            val owner = roomDataList.get(0).isOwner()
            binding.viewPager.isUserInputEnabled = !owner
            binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
            // One offscreen page and no extra item view cache keep at most the neighbouring page's
            // fragment alive.
            binding.viewPager.offscreenPageLimit = 1
            val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
            recyclerView?.setItemViewCacheSize(0)

            binding.pullUpLayout.setTouchEnabled(!owner)
            binding.pullUpLayout.setNeedInterceptUpEvent(owner)
            // The factory reads the room from roomDataList by index and ignores the data argument,
            // so the list must hold that index whenever the adapter asks.
            adapter = LiveRoomAdapter(this) { data, index ->
                val fragment = LiveRoomNewFragment.FACTORY.create()
                fragment.setRoomData(roomDataList.get(index))
                fragment.setPosition(index)
                fragment
            }
            adapter?.setListData(roomDataList)
            binding.viewPager.adapter = adapter
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                private var token = 1
                fun getToken(): Int {
                    return token
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // 延迟 300ms，期间没有新的空闲状态时才处理当前页面
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // Each idle state gets a new token; the delayed check runs only if no
                        // later idle replaced it. Example: idle at 0 ms takes token 2 and idle at
                        // 100 ms takes token 3, so the 300 ms check for token 2 does nothing.
                        val currentToken = ++token
                        postDelayed({
                            if ((currentToken == getToken()) && !isFinishing() && !isDestroyed()
                                && binding.viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE
                            ) {
                                pauseFragment(binding.viewPager.getCurrentItem())
                            }
                        }, 300)
                    }
                }

                override fun onPageSelected(curr: Int) {
                    LogUtils.logVerbose("onPageSelected currPosition=$currPosition; position=$curr")
                    // The previously selected page is made inactive before the new one is made
                    // active, and reselecting the same page only reactivates it.
                    if (currPosition != curr) {
                        setFragmentActive(currPosition, false)
                    }
                    setFragmentActive(curr, true)
                    currPosition = curr
                }
            })
            binding.pullUpLayout.setListener(object : PullUpLayout.PullListener {
                override fun canScroll(): Boolean {
                    // Pull-up scrolling is allowed on every page except the last.
                    return currPosition != (roomDataList.size - 1)
                }

                override fun onDragStart() {
                    // 已在最后一页时加载更多
                    if (currPosition == (roomDataList.size - 1)) {
                        loadLiveList(true)
                    }
                }
            })
            // viewpager2 的视图可能还在布局过程中，等它稳定后再手动触发第一个页面
            binding.viewPager.post(Runnable {
                // Runs only if no page change has moved away from position 0 in the meantime.
                if ((currPosition == 0) && (!isDestroyed() && !isFinishing())) {
                    setFragmentActive(0, true)
                    pauseFragment(0)
                }
            })
            if (!owner) loadLiveList(false)

            setupPanelSwitch()
        } else {
            finish()
        }
    }

    /**
     * A "channel_name" extra moves the pager to the matching room and does nothing when none
     * matches. Otherwise a "live_room_data" extra moves to its room or appends it. The returns
     * inside forEachIndexed leave onNewIntent itself.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val stringExtra = it.getStringExtra("channel_name")
            if (stringExtra != null) {
                roomDataList.forEachIndexed { index, data ->
                    if (data.roomID == stringExtra) {
                        LogUtils.logVerbose("直播间已初始化 跳转到指定的直播间 index=" + index)
                        binding.viewPager.setCurrentItem(index)
                        return
                    }
                }
            } else {
                val extra = it.getParcelableExtra<LiveRoomData>("live_room_data")
                if (extra != null) {
                    var isInit = false
                    roomDataList.forEachIndexed { index, data ->
                        if (data.roomID == extra.roomID) {
                            isInit = true
                            LogUtils.logVerbose("直播间没有初始化 跳转到指定的直播间 index=" + index)
                            binding.viewPager.setCurrentItem(index)
                            return
                        }
                    }
                    if (!isInit) {
                        // The size before appending is the new room's index. Example: 4 rooms
                        // listed, the appended room sits at index 4 and the pager moves there.
                        val size = roomDataList.size
                        //还没有初始化
                        var isManual = false
                        // The room data LiveManager holds for that ID wins over the parcel, as in
                        // parseIntentData.
                        extra.roomID?.let { roomId ->
                            val roomData = LiveManager.getInstance()
                                .getRoomData(roomId)
                            if (roomData != null) {
                                LogUtils.logVerbose("parseData roomData=" + roomData)
                                isManual = true
                                roomDataList.add(roomData)
                            }
                        }
                        if (!isManual) {
                            roomDataList.add(extra)
                        }
                        adapter?.setListData(roomDataList)
                        binding.viewPager.setCurrentItem(size)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // When finishing, callbacks are dropped and all rooms are left here as well as in
        // leaveLiveRoom.
        if (isFinishing) {
            fragmentMap.clear()
            LiveManager.getInstance().leaveAllRooms()
        }
    }

    override fun onClick(view: View) {
        ViewClicks.bindView(this, view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the activity was recreated, so it finishes instead of rebuilding the
        // room list.
        if (savedInstanceState != null) {
            finish()
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears callbacks, dismisses any call popup and unregisters events even if leaveLiveRoom
        // never ran.
        fragmentMap.clear()
        dismissCallPop()
        EventBus.getInstance().unregister(this)
    }
}
