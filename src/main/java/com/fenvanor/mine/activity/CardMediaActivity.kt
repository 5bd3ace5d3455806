/*
 * Hosts a four-page horizontal pager of card and backpack fragments, with a tab indicator above
 * it. onFirstResume builds the pager from positions 0 to 3 using FragmentFactory. onPostCreate
 * waits for the first layout pass, then builds the indicator titles and binds them to the pager,
 * so tab taps and swipes stay in step. Title index i and page position i refer to the same page,
 * so the title array and the factory's positions must stay in the same order.
 */
package com.fenvanor.mine.activity

import android.view.View
import android.graphics.Color
import android.view.ViewTreeObserver
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.CommonFragmentAdapter
import com.fenvanor.mine.adapter.FragmentProvider
import com.fenvanor.mine.databinding.MineActivityMedieCardBinding
import com.fenvanor.mine.fragment.bag.AvatarCardFragment
import com.fenvanor.mine.fragment.bag.MediaCardFragment
import com.fenvanor.ui.adapter.CommIndicatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Suppress("UNCHECKED_CAST")
@Route(path = "/mine/CardMedia")
class CardMediaActivity : AppActivity() {
    /**
     * Binds lazily to the root view, so it must first be read only after the layout from
     * getLayoutId has been inflated.
     */
    private val bindingLazy =
        lazy { MineActivityMedieCardBinding.bind(findViewById<View>(R.id.cl_root_view_card)!!) }
    private val binding get() = bindingLazy.value
    private var navigator: CommonNavigator? = null

    override fun getLayoutId() = R.layout.mine_activity_medie_card

    override fun onFirstResume() {
        setTitle(R.string.mine_backpack)
        val pagers = arrayListOf(0, 1, 2, 3)
        val adapter = CommonFragmentAdapter(this, pagers, FragmentFactory())
        binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        binding.pager.adapter = adapter
        // A limit equal to the page count keeps all four pages alive once they have been created.
        binding.pager.offscreenPageLimit = pagers.size
    }


    override fun onPostCreate() {
        // Set up the indicator once the layout has been measured
        binding.magicIndicator.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the indicator is built once, not on every
                // layout pass.
                binding.magicIndicator.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                binding.initIndicator()
            }
        })
    }

    private fun MineActivityMedieCardBinding.initIndicator() {
        val strings = intArrayOf(
            R.string.mine_card_avatar,
            R.string.mine_card_video_text,
            R.string.mine_gift,
            R.string.mine_card_mac_text,
        )
        magicIndicator.setBackgroundColor(Color.TRANSPARENT)
        navigator = CommonNavigator(this@CardMediaActivity)
        navigator?.let {
            it.setSkimOver(true)
            // getDimension returns pixels as a float, which toInt truncates.
            it.leftPadding = it.resources.getDimension(R.dimen.dp_15).toInt()
            it.titleMarginEnd = it.resources.getDimension(R.dimen.dp_30).toInt()
            // Fraction of the navigator width used as the scroll pivot for the selected title.
            it.scrollPivotX = 0.8f
            val indicatorAdapter = CommIndicatorAdapter(
                this@CardMediaActivity,
                strings,
                R.dimen.dp_16
            )
            it.adapter = indicatorAdapter
            magicIndicator.navigator = navigator
            // Tapping title i moves the pager to page i; for example, index 2 shows the fragment
            // from AppRouter.getBackpackFragment.
            indicatorAdapter.setOnItemClickListener { index ->
                pager.currentItem = index
            }
        }

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
        // Forwards pager scrolling and selection to the indicator, so the highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, pager)
    }

    class FragmentFactory : FragmentProvider {
        /**
         * Position 1 gives MediaCardFragment with 1; position 3 and any other value give it with
         * 2.
         */
        override fun getFragment(position: Int) = when (position) {
            0 -> AvatarCardFragment.newInstance()
            1 -> MediaCardFragment.newInstance(1)
            2 -> AppRouter.getBackpackFragment()
            3 -> MediaCardFragment.newInstance(2)
            else -> MediaCardFragment.newInstance(2)
        }
    }
}
