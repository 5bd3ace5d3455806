/*
 * Lists entertainment entries in a two-column grid with pull-to-refresh, paging and a banner
 * header. initViews finds the views, initData builds the adapter, and bindEvents wires the
 * listeners and ends with autoRefresh. Refresh and the adapter's load-more both go through
 * loadData, which requests /user/game/list for pageInfo's current page and then replaces or
 * appends the list. Each non-empty first page also runs loadBanner.
 */
package com.fenvanor.home.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.BannerBean
import com.fenvanor.common.bean.PageInfo
import com.fenvanor.common.config.BannerType
import com.fenvanor.common.help.BannerHelp
import com.fenvanor.common.help.MomentsBannerAdapter
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.view.VpSwipeRefreshLayout
import com.fenvanor.home.R
import com.fenvanor.home.bean.EntertainmentBean
import com.fenvanor.home.ui.adapter.EntertainmentAdapter
import com.youth.banner.Banner
import java.util.HashMap

class EntertainmentFragment : AppFragment() {
    private var recyclerView: RecyclerView? = null
    private var adapter: EntertainmentAdapter? = null
    private var refreshLayout: VpSwipeRefreshLayout? = null
    private var banner: Banner<BannerBean, MomentsBannerAdapter>? = null
    /**
     * Shared paging state: refresh resets it, and each successful response advances it, so the
     * next load-more asks for the following page.
     */
    private val pageInfo = PageInfo()

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_entertainment
    }

    override fun initData() {
        adapter = EntertainmentAdapter()
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        val wrapLayoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView?.setLayoutManager(wrapLayoutManager)
        recyclerView?.setAdapter(adapter)
        initEmptyView(recyclerView)
    }

    override fun bindEvents() {
        // Paging is left to the adapter's loadMoreModule, so the refresh layout's own load-more
        // stays off.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableAutoLoadMore(false)
        refreshLayout?.setRefreshListener {
            pageInfo.resetPage()
            loadData()
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadData() }
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
            // Items with a null or empty link are ignored.
            if (item != null && !TextUtils.isEmpty(item.link)) {
                item.link?.let { AppRouter.openWebView(it) }
            }
        }
        refreshLayout?.autoRefresh()
    }

    override fun initViews() {
        recyclerView = findViewById(R.id.home_frag_et_rv)
        refreshLayout = findViewById(R.id.home_frag_et_sl)
    }

    private fun loadData() {
        val params = HashMap<String, Any>()
        params["page.current"] = pageInfo.page
        params["page.size"] = pageInfo.pageSize
        HttpDispatcher.requestByKeyFlag(
            this,
            RequestBuilder.ofApi("/user/game/list").setParams(params),
            false,
            object :
                HttpCallback<HttpListData<EntertainmentBean>> {

                override fun onFail(code: Int, msg: String) {
                    // A failed later page only marks load-more as failed and keeps the loaded
                    // items. The page is not advanced on failure, so a retry asks for the same
                    // page. A failed first page stops the spinner and shows the empty view.
                    if (pageInfo.page > 1) {
                        adapter?.loadMoreModule?.loadMoreFail()
                    } else {
                        refreshLayout?.setRefreshing(false)
                        adapter?.setEmptyView(emptyView)
                    }
                }

                override fun onSucceed(data: HttpListData<EntertainmentBean>?) {
                    LogUtils.verbose("onSucceed===${data?.data}")
                    // This is read before increment changes the page; a page number above 1 means
                    // the response extends the list.
                    val isLoadMore = pageInfo.page > 1
                    pageInfo.increment()
                    if (!isLoadMore) {
                        refreshLayout?.setRefreshing(false)
                    }
                    data?.data?.list?.let { result ->
                        if (result.isNotEmpty()) {
                            if (isLoadMore) {
                                adapter?.addData(result)
                            } else {
                                adapter?.setList(result)
                                loadBanner()
                            }
                            // Example: with a page size of 20, a page of 7 items ends paging with
                            // loadMoreEnd(true), while a full later page of 20 only completes that
                            // load, so another can follow.
                            if (result.size < pageInfo.pageSize) {
                                adapter?.loadMoreModule?.loadMoreEnd(true)
                            } else if (isLoadMore) {
                                adapter?.loadMoreModule?.loadMoreComplete()
                            }
                            return
                        } else if (isLoadMore) {
                            adapter?.loadMoreModule?.loadMoreEnd(true)
                            return
                        }
                    }
                    adapter?.setEmptyView(emptyView)
                }
            }
        )

    }

    private fun loadBanner() {
        val bannerHelp = BannerHelp(this)
        bannerHelp.loadBanners(
            this,
            BannerType.TOP_GAME,
            {
                if (!it.isNullOrEmpty()) {
                    // Reuses the existing banner when a header is already present, so repeated
                    // refreshes do not stack extra banner headers.
                    if (adapter?.hasHeaderLayout() == true && banner != null) {
                        bannerHelp.showBanner(requireContext(), it, banner)
                    } else {
                        // The banner is inflated against recyclerView for its layout params but
                        // not attached; addHeaderView then places it above the items.
                        val bannerView = LayoutInflater.from(requireContext()).inflate(
                            R.layout.ui_banner_layout, recyclerView, false
                        )
                        banner = bannerView.findViewById(R.id.ui_cm_banner)
                        bannerHelp.showBanner(requireContext(), it, banner)
                        adapter?.addHeaderView(bannerView)
                    }
                }
            })
    }

    companion object Launcher {
        /**
         * Creates the fragment with an empty argument Bundle.
         */
        fun newInstance(): EntertainmentFragment {
            val args = Bundle()
            val fragment = EntertainmentFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
