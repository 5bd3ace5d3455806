/*
 * Splits one gift group into fixed-size pages shown in a horizontal ViewPager2, with one
 * SubGiftsFragment per page and a line indicator when there is more than one page. initData calls
 * showGifts only if giftGroup was set beforehand. scenes, pageSize and giftType must also be set
 * before then, because each page fragment reads them when it is created. showGifts also puts the
 * group's first gift into the GiftsPanel LiveData for the current scene, unless that LiveData
 * already holds a value. setupSingleGiftPage instead shows a single empty page with the indicator
 * hidden.
 */
package com.fenvanor.gifts.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatGiftCategoryLayoutBinding
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.viewbindingdelegate.viewBindingFragment
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.adapter.FragmentFactory
import com.fenvanor.gifts.adapter.GiftFragmentAdapter
import com.fenvanor.gifts.bean.GiftGroupBean
import com.fenvanor.gifts.bean.GiftType
import com.fenvanor.gifts.bean.GiftsScenes
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper

open class GiftCategoryFragment : AppFragment() {

    var scenes = GiftsScenes.CHAT.value
    /**
     * Gifts per page. Each page fragment receives pageSize / 2, so 8 gives 4; integer division
     * rounds an odd size down, so 7 gives 3.
     */
    var pageSize = 8
    var giftGroup: GiftGroupBean? = null
    protected var giftType: GiftType = GiftType.NORMAL
    private val binding by viewBindingFragment(ChatGiftCategoryLayoutBinding::bind)

    companion object {
        fun newInstance(): GiftCategoryFragment {
            return GiftCategoryFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_gift_category_layout
    }

    override fun initViews() {

    }

    override fun initData() {
        giftGroup?.let {
            showGifts(it)
        }
    }

    override fun bindEvents() {
    }

    private fun isLiveBroadcast(): Boolean {
        return scenes == GiftsScenes.LIVE_BROADCAST.value
    }

    private fun isLiveWishList(): Boolean {
        return scenes == GiftsScenes.LIVE_WISH_LIST.value
    }

    /**
     * The indicator's width is 12dp per page, capped at 48dp. For example, 3 pages give 36dp,
     * while 5 pages would give 60dp and are capped to 48dp.
     */
    private fun initIndicator(count: Int) {
        val indicator = binding.chatGiftsCategoryIndicator
        val baseWidth = requireContext().resources.getDimensionPixelSize(R.dimen.dp_12)
        val maxWidth = requireContext().resources.getDimensionPixelSize(R.dimen.dp_48)
        (indicator.layoutParams as ConstraintLayout.LayoutParams).width =
            (baseWidth * count).coerceAtMost(maxWidth)
        if (scenes == GiftsScenes.VIDEO_CALL.value) {
            indicator.setBackgroundResource(R.drawable.chat_msg_emj_indicator_bg)
        } else {
            indicator.setBackgroundResource(R.drawable.chat_msg_emj_indicator_bg)
        }
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the count slots across the indicator's width. Since the title views
        // are DummyPagerTitleView, only the moving line is visible.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return count
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                return DummyPagerTitleView(context)
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius =
                    context.resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
                indicator.lineHeight =
                    context.resources.getDimension(R.dimen.dp_3)
                if (scenes == GiftsScenes.VIDEO_CALL.value) {
                    indicator.setColors(Color.parseColor("#8166F6"))
                } else {
                    indicator.setColors(Color.parseColor("#8166F6"))
                }
                return indicator
            }
        }
        indicator.setNavigator(commonNavigator)
        // Ties the indicator to categoryPager so the line follows page changes.
        ViewPagerHelper.bind(indicator, binding.categoryPager)
    }

    protected fun showGifts(group: GiftGroupBean) {
        val gifts = group.gifts
        // A null or empty list leaves the pager and indicator untouched, and no gift gets
        // selected.
        if (gifts.isNullOrEmpty()) return

        // Picks the scene's selection LiveData and sets it only when it is still null, so a gift
        // already selected survives later calls.
        if (isLiveWishList()) {
            if (GiftsPanel.getWishListGifts().value == null) {
                GiftsPanel.getWishListGifts().value = gifts[0]
            }
        } else if (isLiveBroadcast()) {
            if (GiftsPanel.getBroadcastGifts().value == null) {
                GiftsPanel.getBroadcastGifts().value = gifts[0]
            }
        } else {
            if (GiftsPanel.getGifts().value == null) {
                GiftsPanel.getGifts().value = gifts[0]
            }
        }
        // Ceiling division. With 17 gifts and pageSize 8, this gives 2 + 1 = 3 pages. A pageSize
        // of 0 would throw here.
        val count =
            gifts.size / pageSize + (if (gifts.size % pageSize == 0) 0 else 1)
        val pages = ArrayList<List<GiftBean>>()
        var start = 0
        val keys = ArrayList<Int>()
        if (count > 0) {
            // Page i covers [i*pageSize, min((i+1)*pageSize, size)), so 17 gifts split as 0–8,
            // 8–16 and 16–17. subList returns views over gifts rather than copies.
            repeat(count) { i ->
                val ni = (i + 1) * pageSize
                val end = if (ni > gifts.size) gifts.size else ni
                keys.add(i)
                pages.add(gifts.subList(start, end))
                start = end
            }
        }

        // keys holds the page indices 0 to count-1, and the factory indexes pages by position, so
        // positions stay within pages.
        val mAdapter1 = GiftFragmentAdapter(this, keys, object : FragmentFactory {
            override fun createFragment(position: Int): Fragment {
                val fragment = SubGiftsFragment()
                fragment.setData(pages[position], pageSize / 2, scenes, giftType)
                return fragment
            }
        })


        LogUtils.verbose("initDatas====>")
        binding.categoryPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.categoryPager.adapter = mAdapter1
        if (count > 0) {
            // Keeps up to five pages on each side alive, so fewer pages than that are all kept.
            binding.categoryPager.offscreenPageLimit = count.coerceAtMost(5)
        }
        val indicator = binding.chatGiftsCategoryIndicator
        // With one page, INVISIBLE hides the indicator but keeps its layout space.
        if (count <= 1) indicator.visibility =
            View.INVISIBLE else {
            indicator.visibility = View.VISIBLE
            initIndicator(count)
        }
    }

    protected fun setupSingleGiftPage() {
        val keys = arrayListOf(0)
        val mAdapter1 = GiftFragmentAdapter(this, keys, object : FragmentFactory {
            override fun createFragment(position: Int): Fragment {
                val fragment = SubGiftsFragment()
                // Unlike showGifts, this passes no gifts and an extra true flag, and it selects
                // nothing in GiftsPanel.
                fragment.setData(ArrayList(), pageSize / 2, scenes, giftType, true)
                return fragment
            }
        })
        binding.categoryPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.categoryPager.adapter = mAdapter1
        binding.chatGiftsCategoryIndicator.visibility = View.INVISIBLE
    }
}
