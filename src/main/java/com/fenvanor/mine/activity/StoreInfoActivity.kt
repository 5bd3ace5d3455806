/*
 * Shows shop tabs in a horizontal ViewPager2, one page per TabStoreBean in the tabStoreData route
 * extra, under a MagicIndicator strip titled by each item's name. onPostCreate injects the extra
 * and waits for the indicator's first layout before running initIndicator, while onFirstResume
 * builds the pager adapter from the same list. When tabStoreData is null, neither pages nor tabs
 * are built and only the title is set. No start index is passed in, so the pager shows position 0
 * first.
 */
package com.fenvanor.mine.activity

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.TabStoreBean
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.CommonFragmentAdapter
import com.fenvanor.mine.adapter.FragmentProvider
import com.fenvanor.mine.databinding.MineActivityStoreInfoBinding
import com.fenvanor.mine.fragment.store.StoreCarsFragment
import com.fenvanor.mine.fragment.store.StoreVipCardFragment
import com.fenvanor.ui.adapter.TabIndicatorAdapter
import com.fenvanor.ui.base.core.KeyboardUtils
import com.fenvanor.ui.base.core.ViewClicks
import net.lucode.hackware.magicindicator.MagicIndicatorHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Description: 商城tab 车驾、会员卡
 */
@Route(path = "/mine/StoreInfo")
class StoreInfoActivity : AppActivity() {

    /* 参数传递数据 */
    @JvmField
    @Autowired(name = "tab_store_data")
    var tabStoreData: ArrayList<TabStoreBean>? = null

    /**
     * Bound on first use to a view inside the inflated layout, so it must not be read before the
     * content view exists; the !! throws if the view is missing.
     */
    private val binding by lazy { MineActivityStoreInfoBinding.bind(findViewById<View>(R.id.cl_root_view_card)!!) }
    private var navigator: CommonNavigator? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_store_info
    }

    /**
     * 初始化页面
     */
    override fun onFirstResume() {
        // Set before the data check, so the title appears even when no tabs arrive.
        setTitle(R.string.mine_fenvanor_shop)
        tabStoreData?.run {
            val pageList = arrayListOf<Int>()
            // Keys are the list indices: two beans give [0, 1], while an empty list has lastIndex
            // -1, so the range is empty and no page is added.
            for (index in 0..lastIndex) {
                pageList.add(index)
            }

            val fragmentFactory = StoreInfoFragmentFactory()
            val adapter = CommonFragmentAdapter(this@StoreInfoActivity, pageList, fragmentFactory)
            binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            // ViewPager2 rejects an offscreen limit of 0, which an empty list would give, so the
            // limit below is only set when pages exist.
            binding.pager.setAdapter(adapter)
            //设置预加载个数
            if (pageList.isNotEmpty()) binding.pager.offscreenPageLimit = pageList.size
        }
    }

    /**
     * 初始化指示器
     */
    private fun initIndicator() {
        tabStoreData?.run {
            val indicatorTitle = arrayListOf<String>()
            // Titles follow list order, so tab i names the page at key i.
            for (item in this) {
                indicatorTitle.add(item.name)
            }
            binding.mineMagicIndicator.setBackgroundColor(Color.TRANSPARENT)
            navigator = CommonNavigator(this@StoreInfoActivity)
            navigator?.apply {
                isSkimOver = true
                leftPadding = resources.getDimension(R.dimen.dp_15).toInt()
                setTitleMarginEnd(resources.getDimension(R.dimen.dp_25).toInt())
                scrollPivotX = 0.8F
            }
            val adapter = TabIndicatorAdapter(this@StoreInfoActivity, indicatorTitle, R.dimen.dp_16)
            navigator?.adapter = adapter
            binding.mineMagicIndicator.setNavigator(navigator)
            // Tab clicks move the pager, and MagicIndicatorHelper.bind below carries pager
            // scrolling back to the strip.
            adapter.setOnTabClickListener { position ->
                selectPage(this@StoreInfoActivity, position)
            }
            binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            })
            MagicIndicatorHelper.bind(binding.mineMagicIndicator, binding.pager)
        }
    }

    /**
     * 页面切换
     */
    private fun selectPage(activity: StoreInfoActivity, i: Int) {
        activity.binding.pager.setCurrentItem(i)
    }

    /**
     * 注入路由参数，布局完成后初始化指示器
     */
    override fun onPostCreate() {

        // Must run before tabStoreData is read; onFirstResume and initIndicator both do nothing if
        // it is still null.
        ARouter.getInstance().inject(this)
        val mineMagicIndicator = binding.mineMagicIndicator
        val globalLayoutListener = object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val viewTreeObserver = binding.mineMagicIndicator.viewTreeObserver
                // Removed before initIndicator because global layout fires on every pass; without
                // this, the navigator and pager callback would be rebuilt repeatedly.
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
     * Chooses by position only, not by the bean's content: 0 gives the cars page and every other
     * position gives a VIP card page, so a third entry would show a second VIP card page.
     */
    class StoreInfoFragmentFactory : FragmentProvider {
        override fun getFragment(position: Int): Fragment {
            val fragment = when (position) {
                0 -> {
                    StoreCarsFragment.newInstance()
                }
                else -> {
                    StoreVipCardFragment.newInstance()
                }
            }
            return fragment
        }
    }
}
