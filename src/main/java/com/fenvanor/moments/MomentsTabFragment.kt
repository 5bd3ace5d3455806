/*
 * Hosts a three-page ViewPager2 with a tab indicator, a filter view shown only on page 1, a group
 * entry shown only on page 2, and a like dot. The indicator is built on the first global layout
 * pass, and the pager then jumps to pendingIndex; until that pass, switchTab and the page callback
 * only update pendingIndex. While the fragment is resumed, a 10-second delayed runnable asks the
 * server whether to show a speed-match dialog; onPause cancels it and onResume schedules it again.
 * binding and navigator are cleared in onDestroyView, so every view access uses safe calls.
 */
package com.fenvanor.moments

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.SpeedInfoPopBean
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.UserApi
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.moments.adapter.CommonFragmentAdapter
import com.fenvanor.moments.adapter.FragmentFactory
import com.fenvanor.moments.databinding.MomentsTabFmLayoutBinding
import com.fenvanor.ui.adapter.CommIndicatorAdapter
import com.fenvanor.ui.click.DebouncedClickListener
import com.fenvanor.ui.setOnViewClick
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.Disposable
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(name = "动态tab", path = "/moments/tab")
class MomentsTabFragment : AppFragment() {

    private var binding: MomentsTabFmLayoutBinding? = null
    /**
     * Created once, on first access; the adapter also returns it for page 1, so callers and the
     * pager share one instance. It reads the filter type at that moment and falls back to 0 if the
     * binding is gone.
     */
    val squareFragment: NewMomentsFragment by lazy {
        NewMomentsFragment.newInstanceWithFilter(1, binding?.filterView?.filterType ?: 0)
    }

    /**
     * Non-null only between setupIndicator and onDestroyView; switchTab and onPageSelected treat
     * it as the sign that the indicator is ready.
     */
    private var navigator: CommonNavigator? = null
    /**
     * Last count passed to showLikeDots, stored even when there is no view, so initData can replay
     * it onto a new view.
     */
    private var likeCount = 0
    private var countdownDisposable: Disposable? = null
    /**
     * Page to open on the first layout pass. It defaults to page 1 and follows the selected page
     * and switchTab calls made before the navigator exists.
     */
    private var pendingIndex = 1


    /**
     * Applies the current user's gender at once, then follows later changes through an observer
     * tied to viewLifecycleOwner, so the observer ends with the view.
     */
    private fun initUserFilter() {
        // 初始化性别
        val userInfo = AppRouter.getLoginService().getUserInfo()
        userInfo?.let { binding?.filterView?.setUserGender(it.gender) }

        // 监听用户信息变化
        AppRouter.getLoginService().observeUserInfo().observe(viewLifecycleOwner) { userInfo ->
            userInfo?.let { binding?.filterView?.setUserGender(it.gender) }
        }

        // 点击切换
        binding?.filterView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                binding?.filterView?.cycleFilter()
            }
        })
    }

    /**
     * Runs once per countdown and does not reschedule itself. It skips the request if the fragment
     * is no longer resumed or DialogHelper.signInShown equals 1.
     */
    private val speedMatchRunnable = Runnable {
        if (!isResumed) return@Runnable

        if (DialogHelper.signInShown == 1) {
            return@Runnable
        }
        LogUtils.debug("moments", "speedMatchDialogRunnable running=========>")
        requestMatchDialogInfo()
    }

    private fun startAnswerCountdown() {
        // Removing any pending post first means repeated onResume or restartCountdown calls leave
        // a single scheduled run, 10000 ms later.
        cancelAnswerCountdown()
        AppExecutors.getInstance().postMainDelayed(speedMatchRunnable, 10000)
    }

    private fun requestMatchDialogInfo() {
        LogUtils.debug("moments", "toNetGetMatchDialogInfo======>")
        UserApi.getSpeedInfoPop(
            this,
            object : HttpCallback<HttpData<SpeedInfoPopBean>> {
                override fun onSucceed(data: HttpData<SpeedInfoPopBean>?) {
                    if (data != null && data.isRequestSucceed && data.data != null) {
                        if (data.data!!.popUp) {
                            // The fragment may have paused while the request was in flight, so
                            // resumed state is checked again before showing the dialog.
                            if (!isResumed) return
                            DialogHelper.showMatchQuickDialog(data.data!!.duration)
                        }
                    }
                }
            },
        )
    }

    private fun cancelAnswerCountdown() {
        LogUtils.debug("moments", "cancelAnswerCountdown======>")
        // Only the pending post is removed; a request already sent is not stopped, and its
        // callback relies on the isResumed check instead.
        AppExecutors.getInstance().removeMainCallbacks(speedMatchRunnable)
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    override fun getLayoutId(): Int {
        return R.layout.moments_tab_fm_layout
    }

    override fun initViews() {
        binding = MomentsTabFmLayoutBinding.bind(rootView)
        binding?.indicator?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the indicator is built once
                // per view; the jump uses no animation.
                binding?.indicator?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                setupIndicator()
                binding?.viewPager?.setCurrentItem(pendingIndex, false)
            }
        })
    }

    override fun initData() {
        // Replays a like count that may have been set before this view existed.
        showLikeDots(likeCount)
        initUserFilter()
        val indexList = arrayListOf<Int>(0, 1, 2)
        val commonFragmentAdapter = CommonFragmentAdapter(this, indexList,
            object : FragmentFactory {
                override fun createFragment(index: Int): Fragment {
                    // Index 0 gets a new instance on every call, index 1 the shared lazy fragment,
                    // and any other index the team fragment.
                    return when (index) {
                        0 -> NewMomentsFragment.newInstance(index)

                        1 -> squareFragment

                        else -> AppRouter.getTeamFragment()
                    }
                }
            },
        )

        binding?.viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding?.viewPager?.setAdapter(commonFragmentAdapter)
        // With three pages and a limit of 3, all pages stay created while the user swipes.
        binding?.viewPager?.setOffscreenPageLimit(indexList.size)
    }

    private fun setupIndicator() {
        // Title order must match the pager's page order, because tab index i selects page i.
        val titleArray = intArrayOf(
            R.string.detail_care,
            R.string.moments_square,
            R.string.moments_group,
        )
        binding?.indicator?.setBackgroundColor(0x0)
        navigator = CommonNavigator(requireContext()).apply {
            isSkimOver = true
            leftPadding = resources.getDimension(R.dimen.dp_15).toInt()
            setTitleMarginEnd(resources.getDimension(R.dimen.dp_3).toInt())
            scrollPivotX = 0.8f

            val indicatorAdapter = CommIndicatorAdapter(
                requireContext(),
                titleArray,
                0.9f,
                resources.getDimensionPixelSize(R.dimen.dp_20),
                true,
                intArrayOf(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_6E3EFF,
                        null,
                    ),
                ),
            )

            adapter = indicatorAdapter
            // Highlights the same tab that onGlobalLayout selects right after this call, so tab
            // and page agree from the start.
            setInitIndex(pendingIndex)
            binding?.indicator?.setNavigator(this)

            // Tab clicks set currentItem. The page callback then updates pendingIndex and the
            // extra views.
            indicatorAdapter.setOnItemClickListener { index -> onTabSelected(index) }
        }

        // Links the indicator to the pager, so that page changes move the tab highlight.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(binding?.indicator, binding?.viewPager)
    }

    private fun onTabSelected(index: Int) {
        binding?.viewPager?.currentItem = index
    }

    override fun bindEvents() {
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(p: Int) {
                // The pager reports page 0 before the first layout pass sets up the navigator.
                if (navigator != null) pendingIndex = p
                if (p == 1) {
                    binding?.filterLayout?.visibility = View.VISIBLE
                } else {
                    binding?.filterLayout?.visibility = View.GONE
                }

                if (p == 2) {
                    binding?.groupEntryView?.visibility = View.VISIBLE
                } else {
                    binding?.groupEntryView?.visibility = View.GONE
                }
            }
        })

        binding?.noticeLayout?.setOnViewClick {
            // Opening notices clears the dot by storing a count of 0.
            showLikeDots(0)
            AppRouter.openMomentNotice()
        }

        binding?.groupEntryView?.setOnViewClick {
            AppRouter.openGroupSession()
        }
    }

    fun showLikeDots(likeCount: Int) {
        LogUtils.info("showLikeDots===count===$likeCount")
        this.likeCount = likeCount
        // Any count above zero shows the dot; zero or a negative count hides it.
        if (likeCount > 0) {
            binding?.likeDotView?.visibility = View.VISIBLE
        } else binding?.likeDotView?.visibility = View.GONE
    }

    fun switchTab(index: Int) {
        // Before the first layout pass the value is stored instead. For example, switchTab(2) made
        // early sets pendingIndex to 2, so the indicator starts on tab 2 and the pager on page 2.
        if (navigator != null && binding != null) {
            binding?.viewPager?.currentItem = index
            return
        }
        pendingIndex = index
    }


    override fun requiresVisibleCheck(): Boolean {
        return true
    }

    fun restartCountdown() {
        // Does nothing while paused; onResume starts the countdown again anyway.
        if (isResumed) {
            startAnswerCountdown()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing navigator puts switchTab back into storing mode. pendingIndex keeps the last
        // selected page, so a new view reopens that page.
        navigator = null
    }

    override fun onPause() {
        super.onPause()
        LogUtils.debug("moments", "moment-onPause")
        cancelAnswerCountdown()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.debug("moments", "moment-onResume")
        startAnswerCountdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the top bar view the status bar spacing, so the fragment can draw under the status
        // bar.
        ImmersionBar.setTitleBar(this, findViewById(R.id.chat_group_msg_top_fl))
    }

    companion object
}
