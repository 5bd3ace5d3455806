/*
 * Shows the gift panel: it fetches the gift groups once per view (cache first) and builds one tab
 * and one pager page for each group, and an icon opens a backpack overlay. loadGifts fills
 * backpackList from the response's extra field, and the first BackpackFragment that gets created
 * takes those items over. isPacketSelected drives the overlay's visibility (through
 * updateTabColors) and the icon tint, and any tab tap clears it. dispatchSelectedGift publishes
 * selectedGift, which setupViewPager sets to the first gift of the first group, to the holder for
 * the current scene.
 */
package com.fenvanor.gifts.fragment

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.http.CacheableRequest
import app.http.RequestCanceller
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatGiftsContentBinding
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.adapter.FragmentFactory
import com.fenvanor.gifts.adapter.GiftFragmentAdapter
import com.fenvanor.gifts.bean.BackpackData
import com.fenvanor.gifts.bean.GiftGroupBean
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.http.model.CacheMode
import com.fenvanor.http.model.HttpParams
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.view.TabLayoutOnPageChangeListener2
import com.fenvanor.ui.view.ViewPagerOnTabSelectedListener
import com.google.android.material.tabs.TabLayout

@Route(path = "/chat/gifts", name = "礼物主界面")
class GiftsFragment : AppFragment() {

    /**
     * Guards loadGifts against a second fetch. It is set only after a usable result arrives and is
     * reset in onDestroyView, so a recreated view fetches again.
     */
    private var isLoaded: Boolean = false
    private var binding: ChatGiftsContentBinding? = null
    var tabPosition: Int = 0
    private var isPacketSelected = false
    private var selectedGift: GiftBean? = null
    /**
     * Holds the backpack items parsed from the gift response until the first BackpackFragment is
     * created and takes them.
     */
    private var backpackList: MutableList<BackpackData>? = null

    /**
     * Page size given to both the backpack fragment and every category fragment.
     */
    private val maxCount = 8

    /**
     * Filled by ARouter.inject in onPreCreate from the "gift_scenes" argument. It stays CHAT when
     * the argument is absent.
     */
    @JvmField
    @Autowired(name = "gift_scenes")
    var scene: Int = GiftsScenes.CHAT.value

    private var showIcon = true

    /**
     * Acts only while the backpack is open, so tab taps on the gift pages do not recolor anything.
     */
    private fun resetPacketState() {
        if (isPacketSelected) {
            isPacketSelected = false
            updateTabColors()
            updatePacketIconTint()
        }
    }

    private fun isLiveScene(): Boolean =
        scene == GiftsScenes.LIVE_WISH_LIST.value ||
                scene == GiftsScenes.LIVE_BROADCAST.value

    override fun onPreCreate() {
        super.onPreCreate()
        ARouter.getInstance().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.chat_gifts_content

    override fun initData() {
        loadGifts()
        updatePacketIconTint()
    }

    override fun bindEvents() {
        binding?.packetIcon?.setOnViewClick {
            // A tap while the backpack is already open does nothing.
            if (!isPacketSelected) {
                isPacketSelected = true

                binding?.packetRootLayout?.visibility = View.VISIBLE

                updateTabColors()
                updatePacketIconTint()

                // An existing fragment found by tag is refreshed with loadData(true) rather than
                // replaced, so the cached list is handed over only once.
                val packetFragment =
                    childFragmentManager.findFragmentByTag("PacketFragment") as? BackpackFragment

                if (packetFragment != null) {
                    packetFragment.loadData(true)
                } else {
                    BackpackFragment.newInstance().apply {
                        // Passes the items that came with the gift response to the new fragment,
                        // then drops the reference so they are not handed over again.
                        setCachedData(backpackList)
                        backpackList = null
                        LogUtils.verbose("PacketFragment  commit--------------->")
                        scenes = scene
                        pageSize = maxCount
                    }.let {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.chat_gift_packet_root_fl,
                                it,
                                "PacketFragment"
                            )
                            .commit()
                    }
                }
            }
        }
    }

    override fun initViews() {
        binding = ChatGiftsContentBinding.bind(rootView)
        // Hides the icon in the same two live scenes that isLiveScene checks.
        showIcon = scene != GiftsScenes.LIVE_BROADCAST.value &&
                scene != GiftsScenes.LIVE_WISH_LIST.value
        binding?.packetIcon?.visibility = if (showIcon) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.verbose("onDestroyView====>")
        // Clearing binding makes a late network callback stop at its binding == null check.
        binding = null
        backpackList = null
        isLoaded = false
    }

    override fun onPause() {
        super.onPause()
        LogUtils.debug("gifts", "onPause====>")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.debug("gifts", "onResume====>")
    }

    /**
     * Sends type "1" in live scenes and "0" otherwise. A failed, empty or too-late result leaves
     * isLoaded false, so a later call retries.
     */
    fun loadGifts() {
        LogUtils.debug("gifts", "loadGifts==========>isLoaded=$isLoaded;isAdded=$isAdded")
        if (isLoaded) return
        val params = HttpParams().apply {
            put("type", if (isLiveScene()) "1" else "0")
        }
        RequestCanceller.bindOwnerScope(this)
            .api(
                CacheableRequest(HttpsConfig.getGiftListPath, params)
                    .setCacheMode(CacheMode.USE_CACHE_FIRST)
            )
            .setLoading(false)
            .request(object : HttpCallback<HttpData<List<GiftGroupBean>>> {
                override fun onSucceed(result: HttpData<List<GiftGroupBean>>?) {
                    super.onSucceed(result)
                    LogUtils.verbose("onSucceed result =$result")
                    // A success that arrives after the tabs were built is ignored, so tabs and
                    // pages are not added twice.
                    if (isLoaded) return
                    val data = result?.data
                    if (data.isNullOrEmpty()) return
                    // This is set after the lifecycle checks, so a result that arrives after the
                    // view is gone does not count as loaded.
                    if (!isRemoving && !isDetached && context != null) {
                        LogUtils.debug("gifts", "====>isAdded=$isAdded;data=$data")
                    } else {
                        LogUtils.debug("gifts", "页面已销毁==========>")
                        return
                    }
                    if (!isAdded) return
                    if (binding == null) return
                    isLoaded = true
                    // Backpack items are parsed before the pages are built, so they are ready when
                    // the icon is tapped.
                    parseBackpackData(result?.extra)
                    setupTabs(data)
                    setupViewPager(data)
                }

                override fun onFail(errorType: Int, error: String?) {
                    LogUtils.verbose("onFail code =$errorType; msg=$error")
                }

            }, false)
    }

    /**
     * Turns the untyped extra value into a JSON string and parses it back as BackpackData. A null
     * value, a null parse result or any exception keeps the previous backpackList.
     */
    private fun parseBackpackData(backpackList: Any?) {
        try {
            if (backpackList != null) {
                val list = JSON.parseArray(
                    JSON.toJSONString(backpackList),
                    BackpackData::class.java
                )
                if (list != null) {
                    LogUtils.verbose("parseBackpackData===>$list")
                    this.backpackList = list
                }
            }
        } catch (e: Exception) {
            // Unparseable backpack data is ignored
        }
    }

    private fun setupTabs(list: List<GiftGroupBean>) {
        binding?.sortTabs?.apply {
            if (scene == GiftsScenes.VIDEO_CALL.value) {

            }
            // Tabs are added in list order, so tab index, pager page and the factory position all
            // refer to the same group.
            list.forEach {
                addTab(newTab().setText(it.name))
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    resetPacketState()
                }

                // tabPosition records the selected tab for dispatchSelectedGift.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    resetPacketState()
                    tab?.position?.let {
                        tabPosition = it
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    private fun setupViewPager(list: List<GiftGroupBean>) {
        binding?.panelIndicator?.visibility = View.GONE
        val arraySize = list.size
        // One zero for each group is passed to the adapter, for example three groups give [0, 0,
        // 0].
        val childStationCounts = ArrayList<Int>()
        list.forEach {
            childStationCounts.add(0)
        }
        if (list.isNotEmpty()) {
            // The default selection is the first gift of the first group. If that group has no
            // gifts, selectedGift keeps its previous value.
            list[0].gifts?.let { list ->
                if (list.isNotEmpty())
                    selectedGift = list[0]
            }
        }
        val userListAdapter = GiftFragmentAdapter(
            this,
            childStationCounts,
            CategoryFragmentFactory(list)
        )

        // The two listeners keep tabs and pager in step: swiping moves the tab, and tapping a tab
        // moves the pager.
        binding?.panelPager?.let {
            it.registerOnPageChangeCallback(TabLayoutOnPageChangeListener2(binding!!.sortTabs))
        }
        binding?.sortTabs?.let {
            it.addOnTabSelectedListener(ViewPagerOnTabSelectedListener(binding!!.panelPager))
        }
        binding?.panelPager?.let {
            it.adapter = userListAdapter
        }
        binding?.panelPager?.let {
            // The limit equals the group count, so every category page is kept alive once it has
            // been created.
            it.offscreenPageLimit = arraySize
        }
    }

    /**
     * Tints the icon color_32374F while the backpack is open and clears the tint otherwise.
     */
    private fun updatePacketIconTint() {
        if (isPacketSelected) {
            binding?.packetIcon?.setColorFilter(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_32374F,
                    null
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            binding?.packetIcon?.clearColorFilter()
        }
    }

    /**
     * While the backpack is open, both tab colors are grey, so no tab looks selected. When it
     * closes, this is also the one place that hides packetRootLayout.
     */
    private fun updateTabColors() {
        val tabLayout = binding?.sortTabs ?: return
        val normal: Int
        val selected: Int

        if (isPacketSelected) {
            if (scene == GiftsScenes.VIDEO_CALL.value) {
                normal = ResourcesCompat.getColor(resources, R.color.color_ABB0C2, null)
                selected = ResourcesCompat.getColor(resources, R.color.color_ABB0C2, null)
            } else {
                normal = ResourcesCompat.getColor(resources, R.color.color_ABB0C2, null)
                selected = ResourcesCompat.getColor(resources, R.color.color_ABB0C2, null)
            }
        } else {
            binding?.packetRootLayout?.visibility = View.GONE
            if (scene == GiftsScenes.VIDEO_CALL.value) {
                normal = ResourcesCompat.getColor(resources, R.color.color_ABB0C2, null)
                selected = ResourcesCompat.getColor(resources, R.color.color_32374F, null)
            } else {
                normal = ResourcesCompat.getColor(resources, R.color.color_ABB0C2, null)
                selected = ResourcesCompat.getColor(resources, R.color.color_32374F, null)
            }
        }
        tabLayout.setTabTextColors(normal, selected)
    }

    /**
     * Creates each page's GiftCategoryFragment from the group at that position, together with the
     * current scene and page size.
     */
    private inner class CategoryFragmentFactory(
        private val list: List<GiftGroupBean>
    ) : FragmentFactory {
        override fun createFragment(position: Int): Fragment {
            return GiftCategoryFragment.newInstance().apply {
                giftGroup = list[position]
                scenes = scene
                pageSize = maxCount
            }
        }
    }

    /**
     * Does nothing when selectedGift is null. Otherwise it moves the pager to page 0 if another
     * tab is current, then sets the gift on the holder for the live wish list, the live broadcast,
     * or the default holder.
     */
    fun dispatchSelectedGift() {
        selectedGift?.let {
            val currentTab = tabPosition
            if (currentTab != 0) {
                binding?.let { b -> b.panelPager?.setCurrentItem(0) }
            }

            (when (scene) {
                GiftsScenes.LIVE_WISH_LIST.value -> GiftsPanel.getWishListGifts()
                GiftsScenes.LIVE_BROADCAST.value -> GiftsPanel.getBroadcastGifts()
                else -> GiftsPanel.getGifts()
            }).setValue(it)
        }
    }

    companion object
}
