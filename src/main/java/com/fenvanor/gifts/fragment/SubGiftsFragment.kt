/*
 * Shows a grid of gifts, or an empty state, inside a gift panel. setData must run before the views
 * are built, because initViews reads the list, span count, scene and type it stores; with no list,
 * the empty path is taken. For the BACKPACK type, bindEvents observes the activity-scoped
 * GiftViewModel count. It has the adapter consume the gift that GiftsPanel holds for the current
 * scene, and switches to the empty state once no items remain.
 */
package com.fenvanor.gifts.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.gifts.GiftViewModel
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.adapter.GiftsItemAdapter
import com.fenvanor.gifts.bean.GiftType
import com.fenvanor.gifts.bean.GiftsScenes

class SubGiftsFragment : AppFragment() {
    private var giftList: List<GiftBean>? = null
    private var giftType: GiftType? = null

    private var recyclerView: RecyclerView? = null
    /**
     * Gates showEmptyView: while false, an empty list leaves the RecyclerView with no adapter at
     * all.
     */
    private var showEmpty = false
    private var adapter: GiftsItemAdapter? = null
    private var spanCount = 4
    private var scenes: GiftsScenes? = null

    override fun getLayoutId(): Int {
        return R.layout.chat_sub_gifts
    }

    override fun initData() {

    }

    override fun bindEvents() {
        if (giftType == GiftType.BACKPACK) {
            val password = ViewModelProvider(requireActivity())[GiftViewModel::class.java]
            // Because the ViewModel is scoped to the activity, count changes posted elsewhere in
            // the same activity reach this observer.
            password.count.observe(this) { it ->
                adapter?.let { adp ->
                    val bean = (if (scenes == GiftsScenes.LIVE_BROADCAST) GiftsPanel.getBroadcastGifts() else GiftsPanel.getGifts()).value ?: return@observe
                    var pos = adp.consumeGift(bean, it)
                    // A result of 0 clears the selection. If the adapter then holds no items,
                    // showEmpty is forced on, so the empty state appears even when setData passed
                    // false.
                    if (pos == 0) {
                        adp.clearSelection()
                        if (adp.data.size <= 0) {
                            showEmpty = true
                            showEmptyView()
                        }
                    }
                }
            }
        }
    }

    override fun initViews() {
        recyclerView = findViewById(R.id.chat_sub_gifts_rv)
        LogUtils.verbose("initViews========>$spanCount")
        // Example: setData(emptyList(), 4, s) with the default showEmpty of false returns here
        // with nothing shown, because showEmptyView then does nothing.
        if (giftList == null || giftList!!.isEmpty()) {
            showEmptyView()
            return
        }

        val layoutManager: LinearLayoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.orientation = RecyclerView.VERTICAL

        recyclerView?.layoutManager = layoutManager
        recyclerView?.itemAnimator = null
        // The ArrayList copy gives the adapter its own list, so changes the adapter makes to it do
        // not reach giftList.
        adapter = GiftsItemAdapter(this, scenes, ArrayList(giftList!!), giftType)
        recyclerView?.adapter = adapter
        LogUtils.verbose("initViews========>${giftList!!.size}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.verbose("onDestroyView====>")
    }

 
    private fun showEmptyView() {
        if (showEmpty) {
            val layoutManager: LinearLayoutManager = LinearLayoutManager(requireContext())
            layoutManager.orientation = RecyclerView.VERTICAL
            recyclerView?.layoutManager = layoutManager
            initEmptyView(recyclerView)
            showEmptyState(0,getString(R.string.common_no_data_hint))
            emptyImage?.visibility = View.GONE
            LogUtils.verbose("mNotDataImg==$emptyImage")
            val emptyAdapter =
                GiftsItemAdapter(this, scenes, ArrayList(), giftType).also {
                    recyclerView?.adapter = it
                }
            emptyAdapter.setEmptyView(emptyView)
        }
    }

    fun setData(
        list: List<GiftBean>,
        spanCount: Int,
        scenes: Int,
        giftType: GiftType = GiftType.NORMAL,
        showEmpty: Boolean = false
    ) {
        this.giftList = list
        this.giftType = giftType
        // Maps the integer scene code to the first GiftsScenes entry with that value. If none
        // matches, scenes keeps its earlier value, which is null by default.
        for (item in GiftsScenes.entries) {
            if (item.value == scenes) {
                this.scenes = item
                break
            }
        }
        this.spanCount = spanCount
        this.showEmpty = showEmpty
    }
}
