/*
 * Shows three personal pages (profile, album, video) in a horizontal ViewPager2 under a
 * MagicIndicator tab strip. onPostCreate injects the route extra into pageType and registers a
 * one-time layout listener on the indicator. After the first layout pass, initIndicator builds the
 * navigator, links tabs and pager both ways and selects pageType. onFirstResume gives the pager a
 * CommonFragmentAdapter whose pages come from PersonInfoFragmentFactory by position.
 */
package com.fenvanor.mine.activity

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.common.base.AppActivity
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.CommonFragmentAdapter
import com.fenvanor.mine.adapter.FragmentProvider
import com.fenvanor.mine.databinding.MineActivityCommonTabBinding
import com.fenvanor.mine.fragment.personal.AlbumFragment
import com.fenvanor.mine.fragment.personal.ProfileFragment
import com.fenvanor.mine.fragment.personal.VideoFragment
import com.fenvanor.ui.adapter.CommIndicatorAdapter
import com.fenvanor.ui.base.core.KeyboardUtils
import com.fenvanor.ui.base.core.ViewClicks
import net.lucode.hackware.magicindicator.MagicIndicatorHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Description: 编辑图片/视频
 */
@Deprecated("")
class PersonInfoActivity : AppActivity() {

    /**
     * Start page from the "type" route extra: 0 (profile) stays when the extra is absent, 1 is
     * album and 2 is video.
     */
    @JvmField
    @Autowired(name = "type")
    var pageType = 0

    /**
     * Bound on first use to a view inside the inflated layout, so it must not be read before the
     * content view exists; the !! throws if that view is missing.
     */
    private val binding by lazy { MineActivityCommonTabBinding.bind(findViewById<View>(R.id.cl_root_view_common)!!) }
    private var navigator: CommonNavigator? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_common_tab
    }

    /**
     * 初始化页面
     */
    override fun onFirstResume() {
        // Page keys in tab order; the factory turns 0, 1 and 2 into profile, album and video
        // fragments.
        val pageList = arrayListOf<Int>(0, 1, 2)
        val fragmentFactory = PersonInfoFragmentFactory()
        val adapter = CommonFragmentAdapter(this, pageList,fragmentFactory)
        binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        binding.pager.setAdapter(adapter)
        //设置预加载个数
        binding.pager.offscreenPageLimit = pageList.size
    }

    /**
     * 初始化指示器
     */
    private fun initIndicator() {
        // Titles must keep the order of pageList so tab i names page i.
        val indicatorTitle = intArrayOf(R.string.mine_Edit_Profile, R.string.mine_Edit_Album, R.string.mine_Edit_Video)
        binding.mineMagicIndicator.setBackgroundColor(Color.TRANSPARENT)
        navigator = CommonNavigator(this)
        navigator?.apply {
            isSkimOver = true
            leftPadding = resources.getDimension(R.dimen.dp_15).toInt()
            setTitleMarginEnd(resources.getDimension(R.dimen.dp_30).toInt())
            scrollPivotX = 0.8F
        }
        val adapter = CommIndicatorAdapter(this, indicatorTitle, R.dimen.dp_18)
        // A single transparent line color makes the selected-tab underline invisible.
        adapter.setLineColors(intArrayOf(navigator!!.context.resources.getColor(com.fenvanor.ui.R.color.color_transparent)))
        navigator?.adapter = adapter
        binding.mineMagicIndicator.setNavigator(navigator)
        // Tab clicks move the pager, and MagicIndicatorHelper.bind below carries pager scrolling
        // back to the tab strip.
        adapter.setOnItemClickListener { position ->
            selectPage(this, position)
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
        MagicIndicatorHelper.bind(binding.mineMagicIndicator, binding.pager)
        // Opens on the injected page; for example, type 2 lands on the video tab.
        binding.pager.setCurrentItem(pageType)
    }

    /**
     * 页面切换
     */
    private fun selectPage(activity: PersonInfoActivity, i: Int) {
        activity.binding.pager.setCurrentItem(i)
    }

    /**
     * 注入路由参数，布局完成后初始化指示器
     */
    override fun onPostCreate() {

        // Must run before pageType is read, which happens only inside initIndicator.
        ARouter.getInstance().inject(this)
        val mineMagicIndicator = binding.mineMagicIndicator
        val globalLayoutListener = object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val viewTreeObserver = binding.mineMagicIndicator.viewTreeObserver
                // Global layout fires on every layout pass, so the listener is removed first; this
                // keeps initIndicator to one run instead of rebuilding the navigator and adding a
                // pager callback each time.
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
                initIndicator()
            }
        }
        mineMagicIndicator.viewTreeObserver?.apply {
            addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    override fun hideKeyboard(v: View?) {
        KeyboardUtils.hideKeyboard(this, v)
    }

    override fun onClick(v: View) {
        ViewClicks.bindView(this, v)
    }

    override fun showKeyboard(v: View) {
        KeyboardUtils.showKeyboard(this, v)
    }

    override fun toggleSoftInput(v: View) {
        KeyboardUtils.toggleKeyboard(this, v)
    }

    /**
     * Creates a new fragment on each call, and the number passed to newInstance equals the
     * position; any position other than 0 or 1 yields a video fragment.
     */
    class PersonInfoFragmentFactory : FragmentProvider {
        override fun getFragment(position: Int): Fragment {
            val fragment = when (position) {
                0 -> {
                    ProfileFragment.newInstance(0)
                }
                1 -> {
                    AlbumFragment.newInstance(1)
                }
                else -> {
                    VideoFragment.newInstance(2)
                }
            }
            return fragment
        }
    }
}
