/*
 * Splits an emotion list into fixed-size pages, hosts them in a ViewPager2 and drives a line-style
 * page indicator. buildEmjViews sizes each page from the given panel width and height, slices the
 * list and configures one EmjFragment per slice with a shared view pool. It then wires up the
 * adapter and the indicator. The last built width and height are remembered, so repeated calls
 * with the same size do nothing, and isSizeChanged lets callers check this first. calcSpanCount
 * also records columnCount, which the fragments later use as their grid span.
 */
package com.fenvanor.chat.session.emj

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.Emotion
import com.fenvanor.chat.session.emj.adapter.EmjFragmentPagerAdapter
import com.fenvanor.ui.util.DensityUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView

class EmjViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    private val viewPager: ViewPager2
    private var pagerAdapter: EmjFragmentPagerAdapter? = null
    /**
     * Both start at -1, so the first buildEmjViews call never matches and always builds.
     */
    private var lastHeight = -1
    private var lastWidth = -1


    init {
        viewPager = ViewPager2(context)
        viewPager.layoutParams = LayoutParams(-1, -1)
        addView(viewPager)
    }


    private var columnCount = 0
    /**
     * Returns the number of emotions per page as columns times rows, after reserving 20dp of
     * height. Example: with 40px emotions, a width of 320 and a height of 180 with 40px padding
     * give 8 columns and 3 rows, so 24 per page.
     */
    private fun calcSpanCount(context: Context, width: Int, height: Int): Int {
        val emjSize = context.resources.getDimensionPixelSize(R.dimen.chat_msg_emj_size)
        val paddingSize = DensityUtils.dp2px(context, 20f)
        val availableHeight = height - paddingSize
        columnCount = width / emjSize
        val availableRowCount = availableHeight / emjSize
        return columnCount * availableRowCount
    }


    @SuppressLint("WrongConstant")
    fun buildEmjViews(
        context: FragmentActivity,
        indicator: MagicIndicator?,
        editText: EditText?,
        list: ArrayList<Emotion>?,
        width: Int,
        height: Int,
        s: Boolean,
    ) {
        if (editText == null || list == null) {
            return
        }
        // The same size as the last build means the pages already fit, so nothing is rebuilt.
        if (lastWidth == width && lastHeight == height) {
            return
        }
        lastHeight = height
        lastWidth = width
        val calSize = calcSpanCount(context, width, height)
        LogUtils.v("buildEmjViews calSize=$calSize")
        if (calSize == 0) {
            return
        }
        // Ceiling division. For example, 50 emotions at 24 per page give 2 full pages plus a
        // remainder of 2, hence 3 pages.
        var size = list.size / calSize
        val left = list.size % calSize
        if (left != 0) {
            size += 1
        }
        LogUtils.v("buildEmjViews pagerCount=$size")

        val fragments = ArrayList<EmjFragment>()
        //相同的fragment 复用数据
        val rvPools = RecyclerView.RecycledViewPool()
        if (size > 0) {
            var start = 0
            repeat(size) { index ->
                val baseFragment = EmjFragment()
                // The last slice is clamped. For page index 2, end 72 becomes 50.
                var end = calSize * (index + 1)
                if (end > list.size) {
                    end = list.size
                }
                // subList is a view backed by list, so each fragment reads the caller's list
                // rather than a copy.
                val datas = list.subList(start, end)
                start = end
                baseFragment.configure(s, datas, editText, columnCount, rvPools)
                fragments.add(baseFragment)
            }
        }

        pagerAdapter = EmjFragmentPagerAdapter(context, fragments)
        viewPager.adapter = pagerAdapter
        if (size >= 1) {
            // Keeps every page alive offscreen, so pages are not destroyed while swiping.
            viewPager.offscreenPageLimit = size
        }

        indicator?.setBackgroundResource(R.drawable.chat_msg_emj_indicator_bg)
        val pageDotWidth = context.resources.getDimensionPixelSize(R.dimen.dp_12)
        // Gives the indicator one dp_12 dimension per page, so 3 pages make it three times that
        // wide.
        val indicatorWidth = pageDotWidth * size
        if (indicator != null) {
            val layoutParams = indicator.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = indicatorWidth
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // One dummy title per page. With adjust mode on, they split the indicator width
            // evenly.
            override fun getCount(): Int = size

            override fun getTitleView(
                context: Context,
                index: Int,
            ): IPagerTitleView = DummyPagerTitleView(context)

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius = context.resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
                indicator.lineHeight = context.resources.getDimension(R.dimen.dp_4)
                indicator.setColors(Color.parseColor("#FF6FBE"))
                return indicator
            }
        }
        indicator?.navigator = commonNavigator
        // Links page scrolling to the indicator, so the line follows the current page.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager)
    }


    /**
     * True unless both values equal the last built size, and also true before any build.
     */
    fun isSizeChanged(width: Int, height: Int): Boolean {
        return !(lastWidth == width && lastHeight == height)
    }
}
