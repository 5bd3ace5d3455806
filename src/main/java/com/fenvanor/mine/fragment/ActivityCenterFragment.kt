/*
 * Shows a paged list of activity entries fetched from the activity list API, and opens an entry's
 * siteUrl in a web view when it is tapped. initData creates the adapter and runs the first load.
 * bindEvents reaches the adapter through nullable calls, so its load-more and click wiring only
 * applies once initData has created it. loadData keeps pageInfo between calls: a first load resets
 * it and replaces the list, a load-more appends to it, and every successful response advances the
 * page.
 */
package com.fenvanor.mine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.PageInfo
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.viewbindingdelegate.viewBindingFragment
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.ActivityCenterAdapter
import com.fenvanor.mine.bean.ActivityCenterBean
import com.fenvanor.mine.databinding.MineFragmentActivityCenterBinding
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar

class ActivityCenterFragment : AppFragment() {

    private val viewBinding by viewBindingFragment(MineFragmentActivityCenterBinding::bind)
    private var adapter: ActivityCenterAdapter? = null
    private val pageInfo = PageInfo()

    companion object {
        // The arguments are an empty Bundle, and this fragment reads none of them.
        fun newInstance(): ActivityCenterFragment {
            val args = Bundle()
            val fragment = ActivityCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ImmersionBar pads the title bar by the status bar height, so it is not drawn under the
        // status bar.
        ImmersionBar.setTitleBar(this, findViewById<View>(R.id.mine_act_center_tb))

    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_activity_center


    override fun initData() {

        viewBinding.titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                closeActivity()
            }
        })
        adapter = ActivityCenterAdapter()
        viewBinding.recyclerView.adapter = adapter
        loadData()
    }

    override fun bindEvents() {
        // With this off, load-more is not triggered while the first page does not fill the screen.
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            loadData(true)
        }
        adapter?.setOnItemClickListener(ActivityCenterItemClickListener())
    }

    private fun loadData(isRefresh: Boolean = false) {

        // An isRefresh of false is the first-load path and restarts paging; true continues from
        // whatever page pageInfo already holds.
        if (!isRefresh) {
            pageInfo.resetPage()
        }

        val params: MutableMap<String, Any> = HashMap()
        params["page.size"] = pageInfo.pageSize
        params["page.current"] = pageInfo.page

        HttpDispatcher.requestByKeyFlag(
            this,
            RequestBuilder.ofApi(HttpsConfig.activityListPath).setParams(params),
            false,
            object : HttpCallback<HttpListData<ActivityCenterBean>> {
                override fun onSucceed(listData: HttpListData<ActivityCenterBean>?) {
                    // This runs before the data check, so even an empty response moves the next
                    // request on by one page.
                    pageInfo.increment()
                    // Empty or missing lists fall through to the code below. On the first-load
                    // path, that leaves the current list on screen unchanged.
                    listData?.data?.list?.takeIf { it.isNotEmpty() }?.let { data ->
                        if (isRefresh) {
                            adapter?.addData(data)
                        } else {
                            adapter?.setList(data)
                        }
                        // A response shorter than pageSize takes the loadMoreEnd(true) path. For example,
                        // with a page size of 20, a 7-item response does. A full page calls loadMoreComplete()
                        // only on the load-more path.
                        if (data.size < pageInfo.pageSize) {
                            adapter?.loadMoreModule?.loadMoreEnd(true)
                        } else {
                            if (isRefresh) {
                                adapter?.loadMoreModule?.loadMoreComplete()
                            }
                        }
                        return
                    }
                    // An empty load-more response ends paging, so the footer stops asking for
                    // more.
                    if (isRefresh) {
                        adapter?.loadMoreModule?.loadMoreEnd(true)
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    if (isRefresh) {
                        // Only the load-more path reports failure to the footer. A failed first
                        // load leaves the list as it was once the base handler has run.
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                }
            })
    }

    override fun initViews() {}


    private class ActivityCenterItemClickListener : OnItemClickListener {
        /**
         * The safe cast skips items that are not ActivityCenterBean, and tapping an entry whose
         * siteUrl is null or empty does nothing.
         */
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ) {
            (adapter.data[position] as? ActivityCenterBean)?.takeIf { !TextUtils.isEmpty(it.siteUrl) }
                ?.let { AppRouter.openWebView(it.siteUrl) }
        }
    }
}
