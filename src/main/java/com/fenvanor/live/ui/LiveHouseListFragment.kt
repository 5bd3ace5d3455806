/*
 * Shows live rooms in a two-column grid, loaded 20 at a time from /im/live/list. Pull-to-refresh
 * restarts at page 1, and reaching the end loads the next page. Both paths go through requestData,
 * which replaces the list on page 1, appends later pages and advances the shared page counter
 * after every successful reply. A page-1 reply also toggles the no-data layout and adds a banner
 * header whose kind depends on the injected type. initViews must find the views before initData
 * builds the grid on them, and the EventBus registration made in initData is undone in onDestroy.
 */
package com.fenvanor.live.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.JumpToLiveScene
import com.fenvanor.common.bean.LiveSource
import com.fenvanor.common.config.BannerType
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.help.BannerHelp
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.view.VpSwipeRefreshLayout
import com.fenvanor.live.R
import com.fenvanor.live.adapter.LiveHouseAdapter
import com.fenvanor.live.bean.LiveHouseBean
import com.fenvanor.live.bean.LiveHouseListBean
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播大厅列表
 */
@Route(path = "/live/house", name = "live_house")
class LiveHouseListFragment : AppFragment() {
    var refreshLayout: VpSwipeRefreshLayout? = null
        private set
    var recyclerView: RecyclerView? = null
        private set
    private var onDataLayout: LinearLayout? = null
    var adapter: LiveHouseAdapter? = null
        private set
    private var banner: Banner<*, *>? = null

    /**
     * Next page to request, starting at 1. requestData increments it after every successful reply,
     * whatever its size, and refreshList resets it.
     */
    var page = 1
    val pageSize = 20

    @JvmField
    @Autowired(name = "type")
    var type = 0

    private var videoEntity: SVGAVideoEntity? = null

    private fun initRecyclerView() {
        val gridLayoutManager = GridLayoutManager(requireActivity(), 2)
        recyclerView?.layoutManager = gridLayoutManager

        adapter = LiveHouseAdapter()
        recyclerView?.adapter = adapter
        initLoadMore()
    }

    private fun initLoadMore() {
        //下拉刷新列表
        refreshLayout?.setRefreshListener { refreshList() }
        //上拉加载更多
        adapter?.let { adapter ->
            adapter.loadMoreModule?.setOnLoadMoreListener {
                loadMore()
            }
        }
        adapter?.loadMoreModule?.isAutoLoadMore = true
        // With this off, a first page that does not fill the screen does not trigger another load
        // by itself.
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
    }

    private fun loadSvgaAnimation() {
        try {
            // Once decoded, the animation is kept in videoEntity and handed to the adapter; the
            // refresh indicator is shown whether decoding fails or succeeds.
            SVGAParser.shareParser()
                .decodeFromAssets("live_ing.svga", object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        refreshLayout?.setRefreshing(true)
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        videoEntity = videoItem
                        adapter?.applyLiveEffect(videoItem)
                        refreshLayout?.setRefreshing(true)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**继续加载更多内容
     */
    private fun loadMore() {
        requestData(false)
    }

    /**刷新列表
     */
    private fun refreshList() {
        page = 1
        // Load-more is turned off so it cannot fire while page 1 reloads; both requestData
        // callbacks turn it back on.
        adapter?.loadMoreModule?.isEnableLoadMore = false
        requestData(false)
    }

    private fun showBanner(hasData: Boolean) {
        if (hasData) {
            onDataLayout?.visibility = View.GONE
        } else {
            onDataLayout?.visibility = View.VISIBLE
        }
        val bannerHelp = BannerHelp(this)
        // Banners arrive in a callback, when the fragment may already be leaving, so the removing
        // and detached checks skip the header then.
        bannerHelp.loadBanners(this, bannerType) { banners ->
            if (banners != null && banners.isNotEmpty()
                && !isRemoving && !isDetached
            ) {
                // When the adapter has a header and a banner view exists, that view is refilled instead of
                // adding a second header.
                if (adapter?.hasHeaderLayout() == true && banner != null) {
                    bannerHelp.showBanner(requireContext(), banners, banner)
                } else {
                    val bannerView = LayoutInflater
                        .from(requireActivity())
                        .inflate(R.layout.ui_banner_layout, recyclerView, false)
                    banner = bannerView.findViewById(R.id.ui_cm_banner)
                    bannerHelp.showBanner(requireContext(), banners, banner)
                    adapter?.addHeaderView(bannerView)
                    // Scrolling to the top keeps the new header in view.
                    recyclerView?.scrollToPosition(0)
                }
            }
        }
    }

    private val bannerType: BannerType
      private get() = if (type == 1) BannerType.TOP_GAME else BannerType.TOP_LIVE

    private fun requestData(showAnim: Boolean) {
        val params: MutableMap<String, Any> = HashMap()
        params["page.current"] = page
        params["page.size"] = pageSize

        HttpDispatcher.requestByKeyFlag(
            this,
            RequestBuilder.ofApi("/im/live/list").setParams(params),
            showAnim,
            object : HttpCallback<HttpData<LiveHouseListBean?>> {

                override fun onFail(code: Int, msg: String?) {
                    refreshLayout?.finishRefresh()
                    adapter?.loadMoreModule?.isEnableLoadMore = true
                    // The page counter is left unchanged here, so the next load-more retries the
                    // same page.
                    adapter?.loadMoreModule?.loadMoreFail()
                }

                override fun onSucceed(data: HttpData<LiveHouseListBean?>?) {
                    refreshLayout?.finishRefresh()
                    adapter?.loadMoreModule?.isEnableLoadMore = true

                    val list = data?.data?.list

                    if (page == 1) {
                        adapter?.setList(list)
                        // hasData is true only for a non-empty list, so a null or empty first page
                        // shows the no-data layout.
                        showBanner((list?.size ?: 0) > 0)
                    } else {
                        if (list != null && list.isNotEmpty()) {
                            adapter?.addData(list)
                        }
                    }
                    val size = list?.size ?: 0
                    //否则都认为还有下一页
                    if (size < pageSize)
                        // A page shorter than pageSize ends paging, for example 12 items against
                        // 20. A null list counts as 0 and also ends it, while exactly 20 leaves
                        // load-more open.
                        adapter?.loadMoreModule?.loadMoreEnd(true)
                    else
                        adapter?.loadMoreModule?.loadMoreComplete()

                    page++
                }
            })

    }
    override fun getLayoutId(): Int = R.layout.live_house_list_fragment_layout

    override fun initData() {
        EventBus.getDefault()
            .register(this)
        initRecyclerView()
        loadSvgaAnimation()
    }

    override fun bindEvents() {
        // The tapped row's channelName, which can be null, is sent to fetchRoomInfo with the
        // live-list source, and the entry is then tracked with from set to the home-list scene.
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.data?.get(position) as LiveHouseBean?
            AppRouter.getLiveRoomService().fetchRoomInfo(
                bean?.channelName,
                LiveSource.LIVE_LIST.keyVal
            )

            val param = HashMap<String, String>()
            param["from"] = JumpToLiveScene.FROM_HOME_LIST.key
            TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.enterLiveClickEvent, param)
        }
    }

    override fun initViews() {
        // Injection runs first, so type is set before any banner request reads it.
        ARouter.getInstance()
            .inject(this)
        refreshLayout = findViewById(R.id.home_like_refresh)
        recyclerView = findViewById(R.id.home_like_rv)
        onDataLayout = findViewById(R.id.home_like_ondata_ll)
    }

    override fun onResume() {
        // lastRefreshTime is set when the fragment is constructed. With creation at t, a resume at
        // t+10 s does nothing, while a resume at t+45 s shows the refresh indicator and resets the
        // timestamp.
        if (System.currentTimeMillis() - lastRefreshTime >= 30 * 1000) {
            lastRefreshTime = System.currentTimeMillis()
            refreshLayout?.setRefreshing(true)
        }
        super.onResume()
    }
    private var lastRefreshTime = System.currentTimeMillis() //上次刷新时间

    override fun onDestroy() {
        super.onDestroy()
        videoEntity = null
        EventBus.getDefault()
            .unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(evt: Any?) {
        if (evt != null) {
            if (isRemoving || isDetached)
                return
            if (adapter == null) return
        }
    }

    companion object
}
