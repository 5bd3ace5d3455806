/*
 * Shows a paged list of members fetched for one group, lets the user toggle members on and off,
 * and publishes the selection and the empty state to an activity-scoped view model. initData
 * attaches the adapter only if initViews has already found the list view, and bindEvents relies on
 * the adapter that initData creates. The first request and every load-more call go through
 * requestData, which asks for the current page and advances it on success. A single PageStateData
 * instance is mutated and sent to the view model again after each change.
 */
package com.fenvanor.chat.group.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.chat.R
import com.fenvanor.chat.group.adapter.MemberListAdapter
import com.fenvanor.chat.group.bean.MemberBean
import com.fenvanor.chat.group.bean.PageStateData
import com.fenvanor.chat.group.fragment.viewmodel.InviteFriendsViewModel
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData

class InviteFriendsFragment : AppFragment() {
    private val groupId: String by lazy { arguments?.getString(KEY_GROUP_ID).orEmpty() }
    /**
     * Bundle.getInt returns 0 for a missing key, so -1 appears only when the fragment has no
     * arguments at all.
     */
    private val pageIndex: Int by lazy { arguments?.getInt(KEY_PAGE_INDEX) ?: -1 }
    private var recyclerView: RecyclerView? = null
    /**
     * One-based index of the next page to request; it advances only after a successful response,
     * so a failed page is asked for again on the next load-more.
     */
    private var page = 1
    private val pageSize = 20
    private var memberAdapter: MemberListAdapter? = null
    /**
     * Ids of the selected members, kept without duplicates and handed to pageState on every
     * toggle.
     */
    private val selectedIds = ArrayList<String>()
    private var viewModel: InviteFriendsViewModel? = null
    /**
     * Carries pageIndex so the shared view model can tell which page the state comes from.
     */
    private val pageState = PageStateData()

    override fun getLayoutId(): Int = R.layout.chat_fragment_invite_friends

    companion object {
        private const val KEY_GROUP_ID = "groupId"
        private const val KEY_PAGE_INDEX = "page_index"

        fun newInstance(pageIndex: Int, groupId: String): InviteFriendsFragment {
            val args = Bundle().apply {
                putInt(KEY_PAGE_INDEX, pageIndex)
                putString(KEY_GROUP_ID, groupId)
            }
            return InviteFriendsFragment().apply { arguments = args }
        }
    }

    override fun initData() {
        // Scoped to the activity, so the same view model instance is returned to every fragment of
        // that activity that asks for it.
        viewModel = ViewModelProvider(requireActivity())[InviteFriendsViewModel::class.java]
        memberAdapter = MemberListAdapter().also {
            recyclerView?.adapter = it
        }
        initEmptyView(recyclerView)
    }

    override fun bindEvents() {
        initLoadMore()
        //请求数据
        requestData(false)
        // 点击条目切换选中状态
        memberAdapter?.setOnItemClickListener { adapter, view, position ->
            val member = adapter.data[position] as MemberBean.ListBean
            member.isSelect = !member.isSelect
            if (member.isSelect) {
                // The contains check keeps an id from being added twice.
                if (!selectedIds.contains(member.id)) {
                    selectedIds.add(member.id)
                }
            } else {
                selectedIds.remove(member.id)
            }
            pageState.setSelectedItem(selectedIds)
            viewModel?.updatePageState(pageState)
            memberAdapter!!.notifyItemChanged(position, "select")
        }
    }

    override fun initViews() {
        pageState.pageIndex = pageIndex
        recyclerView =
            findViewById(R.id.chat_frag_invite_friends_rv)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun initLoadMore() {
        memberAdapter?.loadMoreModule?.setOnLoadMoreListener { refresh() }
        memberAdapter?.loadMoreModule?.isAutoLoadMore = true
        // Load-more stays off while the first page does not fill the screen.
        memberAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
    }

    private fun refresh() {
        requestData(false)
    }

    private fun requestData(showLoading: Boolean) {
        val params: MutableMap<String, Any> = HashMap()
        params["groupId"] = groupId
        params["page.current"] = page
        params["page.size"] = pageSize
        HttpDispatcher.requestByKeyFlag(
            this,
            RequestBuilder.ofApi(
                HttpsConfig.groupUserFriendListPath
            ).setParams(params),
            showLoading,
            object : HttpCallback<HttpData<MemberBean>> {

                override fun onSucceed(result: HttpData<MemberBean>) {
                    memberAdapter!!.loadMoreModule.isEnableLoadMore = true
                    // Page 1 replaces the whole list, and an empty first page shows the empty view
                    // and sets isEmpty. Later pages are appended.
                    if (page == 1) {
                        //没有数据
                        if (result.data.list.isNotEmpty()) {
                            memberAdapter?.setList(result.data.list)
                            pageState.isEmpty = false
                            viewModel?.updatePageState(pageState)
                        } else {
                            memberAdapter?.setList(null)
                            memberAdapter?.setEmptyView(emptyView)
                            pageState.isEmpty = true
                            viewModel?.updatePageState(pageState)
                        }
                    } else {
                        if (result.data.list.isNotEmpty()) {
                            memberAdapter?.addData(result.data.list)
                        }
                    }
                    // A short page marks the end: with pageSize 20, a reply of 13 items calls
                    // loadMoreEnd, while 20 items allow another load.
                    if (result.data.list.size < pageSize) {
                        memberAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        memberAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                    page++
                }

                override fun onFail(code: Int, message: String) {
                    memberAdapter?.loadMoreModule?.isEnableLoadMore = true
                    memberAdapter?.loadMoreModule?.loadMoreFail()

                    // With nothing loaded yet, the empty view is shown. Otherwise the rows already
                    // shown stay, and only the load-more footer reports the failure.
                    if (memberAdapter?.data?.size == 0) {
                        memberAdapter?.setList(null)
                        memberAdapter?.notifyDataSetChanged()
                        memberAdapter?.setEmptyView(emptyView)
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks reach the view model only through safe calls, so once it is cleared they
        // skip the state update.
        viewModel = null
    }

    override fun onResume() {
        super.onResume()
        // Sends the state again each time this page becomes visible.
        viewModel?.updatePageState(pageState)
    }

}
