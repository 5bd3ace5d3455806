/*
 * Pages through the blacklist with pull-to-refresh and load-more, and lets each row be removed.
 * requestBlackList fetches the page numbered pageIndex. handleListResult replaces the list on page
 * 1 or appends on later pages, then advances pageIndex, and a short page ends paging. A refresh
 * and a successful removal both reset pageIndex to 1 and reload; a removal also asks a parent
 * PkGoListBottomDf to refresh. The roomId argument is read but not sent with the request.
 */
package com.fenvanor.live.ui.pk

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.BlackPersonBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.manager.UserApi
import com.fenvanor.live.R
import com.fenvanor.live.adapter.pk.PkBlackAdapter
import com.fenvanor.live.api.PkApi
import com.fenvanor.live.databinding.LiveFragmentPkBlackListBinding
import com.fenvanor.live.dialog.pk.PkGoListBottomDf

/**
 * 功能描述：Pk厅黑名单
 */
class PkBlackListFragment : AppFragment() {
    companion object Factory {
        fun newInstance(roomId: String?): PkBlackListFragment {
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            val fragment = PkBlackListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private val mBinding: LiveFragmentPkBlackListBinding by lazy {
        LiveFragmentPkBlackListBinding.bind(rootView)
    }
    private var adapter: PkBlackAdapter = PkBlackAdapter()

    /**
     * Next page to request, starting at 1; it grows only after a non-empty page arrives.
     */
    private var pageIndex = 1

    private fun initLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestBlackList()
        }
        // With isEnableLoadMoreIfNotFullPage off, load-more does not fire when the first page does
        // not fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    /**
     * Runs on request failure: it ends the refresh spinner, turns load-more off and shows the
     * failed state.
     */
    private fun onLoadFinished() {
        mBinding.swipeRefresh.isEnabled = true
        mBinding.swipeRefresh.isRefreshing = false
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.loadMoreFail()
    }

    private fun handleListResult(result: HttpListData<BlackPersonBean>?) {
        mBinding.swipeRefresh.isEnabled = true
        mBinding.swipeRefresh.isRefreshing = false
        // A null response, a failed request or an empty list all fall into the else branch below.
        if (result != null && result.isRequestSucceed() && result.getData() != null && result.getData().getList() != null && result.getData().getList().isNotEmpty()) {
            adapter.loadMoreModule.isEnableLoadMore = true
            if (pageIndex == 1) {
                if (result.getData().list.size > 0) {
                    adapter.setList(result.getData().list)
                } else {
                    adapter.setList(null)
                    adapter.setEmptyView(emptyView)
                }
            } else {
                if (result.getData().list.size > 0) {
                    adapter.addData(result.getData().list)
                }
            }
            // A page with fewer than 100 items is the last one, for example 37 items ends paging.
            // Exactly 100 allows one more request, and if that comes back empty, the else branch
            // ends paging.
            if (result.data.list.size < 100) { // 加载结束 // pageSize
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            // Advanced only after a non-empty page, so an empty or failed response leaves the same
            // page to be asked for again.
            pageIndex++
        } else {
            // An empty later page ends paging and keeps the rows already shown; an empty first
            // page clears the list and shows the placeholder.
            if (pageIndex > 1) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.setList(null)
                adapter.setEmptyView(emptyView)
            }
        }
    }

    private fun resetAndLoad() {
        // Going back to page 1 makes handleListResult replace the list instead of appending to it.
        pageIndex = 1
        requestBlackList()
    }

    private fun removeFromBlacklist(itemBean: BlackPersonBean?) {
        // Sends the id of the row's followed user, which is null when the item or its followed
        // field is null.
        UserApi.updateFriendStatus(
            this,
            itemBean?.followed?.id,
            0,
            object : HttpCallback<HttpData<Any?>?> {
                override fun onSucceed(result: HttpData<Any?>?) {
                    if (result != null && result.isRequestSucceed()) {
                        // Reloads from page 1 so the removed row disappears from the list.
                        resetAndLoad()
                        val parent = getParentFragment()
                        if (parent is PkGoListBottomDf) {
                            parent.refreshSetFragment()
                        }
                    }
                }
            })
    }

    private fun requestBlackList() {
        // Refresh is blocked while a request is in flight, and both result paths turn it back on.
        mBinding.swipeRefresh.setEnabled(false)
        val bundle = arguments
        val roomId = bundle?.getString("roomId")
        PkApi.fetchBlackList(this, pageIndex, object : HttpCallback<HttpListData<BlackPersonBean>?> {
            override fun onSucceed(result: HttpListData<BlackPersonBean>?) {
                handleListResult(result)
            }
            override fun onFail(errno: Int, errmsg: String?) {
                onLoadFinished()
            }
        })
    }

    private fun initRecycler() {
        val containerView = mBinding.friendsList
        containerView.setLayoutManager(LinearLayoutManager(requireContext()))
        containerView.setHasFixedSize(true)
        containerView.setAdapter(adapter)
        initEmptyView(containerView)

        adapter.setList(mutableListOf())
        adapter.setEmptyView(emptyView)
        // 添加点击事件
        adapter!!.addChildClickViewIds(R.id.tv_remove)
        // this.adapter is needed because the lambda's adapter parameter shadows the field;
        // position indexes the adapter's current data.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            removeFromBlacklist(this.adapter.data[position])
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.live_fragment_pk_black_list
    }

    override fun initData() {

        // The first load uses pageIndex 1, set when the fragment is created.
        requestBlackList()
    }

    override fun bindEvents() {
        // Pull-to-refresh restarts paging from the first page.
        mBinding.swipeRefresh.setRefreshListener {
            resetAndLoad()
        }
    }

    override fun initViews() {
        initRecycler()
        initLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
