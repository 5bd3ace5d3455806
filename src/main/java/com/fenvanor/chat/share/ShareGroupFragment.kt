/*
 * Shows a paged list of groups that the user can tick for sharing, and keeps the host
 * ShareActivity told which groups are ticked. loadData requests the page held in `page`. A good
 * response replaces the list when on page 1 and appends to it otherwise, then moves `page`
 * forward. Pull-to-refresh first resets `page` and clears the selection, and scrolling to the end
 * calls loadData again for the next page. Ticked groups live in selectedMaps, and each change
 * sends the whole map and hasSelection to the parent activity.
 */
package com.fenvanor.chat.share

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.ShareGroupAdapter
import com.fenvanor.chat.api.UserRelationApi
import com.fenvanor.chat.bean.ForwardItemData
import com.fenvanor.chat.bean.GroupsBean
import com.fenvanor.chat.databinding.ChatFragmentShareGroupBinding
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.viewbindingdelegate.ViewBindingProperty
import com.fenvanor.common.viewbindingdelegate.fragmentViewBindingFor
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback

class ShareGroupFragment : AppFragment() {

    //绑定视图
    private val bindingDelegate: ViewBindingProperty<ShareGroupFragment, ChatFragmentShareGroupBinding> =
        fragmentViewBindingFor(viewBinder = { fragment: ShareGroupFragment ->
            ChatFragmentShareGroupBinding.bind(
                fragment.requireView()
            )
        }, onViewDestroyed = emptyVbCallback())
    private val binding: ChatFragmentShareGroupBinding by bindingDelegate

    /**
     * Besides the rows, the adapter supplies loadMoreModule, which drives paging at the end of the
     * list.
     */
    private var adapter: ShareGroupAdapter = ShareGroupAdapter()//适配器
    /**
     * Holds the next page to request, starting at 1; it only moves forward after a successful
     * non-empty response, so a failed request leaves it unchanged and the same page is asked for
     * again.
     */
    private var page = 1
    /**
     * Keyed by the group's imId, or an empty string when that is null, so ticking and unticking
     * the same group adds and then removes a single entry.
     */
    private val selectedMaps by lazy { hashMapOf<String, ForwardItemData>() }

    /**
     * Tracks whether selectedMaps has any entries and is sent to the parent together with the map.
     */
    private var hasSelection = false

    override fun getLayoutId(): Int {
        return R.layout.chat_fragment_share_group
    }

    override fun initData() {
        loadData()
    }

    override fun bindEvents() {
        // Paging and selection are reset before reloading, and the parent is told the selection is
        // now empty, so the host does not keep groups that were cleared.
        binding.mSwipeRefreshLayout.setRefreshListener {
            page = 1
            selectedMaps.clear()
            hasSelection = false
            val parent = activity
            // The parent is only updated while this fragment is attached to a ShareActivity.
            if (parent is ShareActivity && isAdded) {
                parent.updateSelection(selectedMaps, hasSelection)
            }
            loadData()
        }
    }

    override fun initViews() {
        setupRecyclerView()
        setupLoadMore()
    }

    private fun setupRecyclerView() {
        binding.rvFriends.apply {
            LinearLayoutManager(requireContext())
            hasFixedSize()
            adapter = this@ShareGroupFragment.adapter
            initEmptyViewWithState(this,R.drawable.icon_no_data,getString(R.string.chat_friend_msg_empty))
        }
        // 初始化空布局
        adapter.setList(arrayListOf())
        adapter.setEmptyView(emptyView)

        adapter.setOnItemClickListener { adapter, view, position ->
            val groupsBean:GroupsBean = adapter.data[position] as GroupsBean
            // The tap flips the selected flag on the row's own bean and redraws that row;
            // selectedMaps is then changed to match the flag.
            groupsBean.selected = !groupsBean.selected
            val forward = ForwardItemData(
                sessionId = groupsBean.imId.orEmpty(),
                selected = groupsBean.selected
            )

            adapter.notifyItemChanged(position)
            if (groupsBean.selected) {
                selectedMaps[forward.sessionId] = forward
            } else {
                selectedMaps.remove(forward.sessionId)
            }
            // Derived from the map after it changes, e.g. unticking the only ticked group leaves
            // the map empty and turns this false.
            val newHasSelection = selectedMaps.isNotEmpty()
            if (newHasSelection != hasSelection) {
                hasSelection = newHasSelection

            }

            // 通知父 Activity 更新
            val parent = activity
            if (parent is ShareActivity && isAdded) {
                parent.updateSelection(selectedMaps, hasSelection)
            }
        }
    }

    private fun setupLoadMore() {
        // Uses the `page` value that the previous successful load already moved forward.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.enableLoadMoreEndClick = false
    }

    private fun loadData() {
        UserRelationApi.fetchGroupList(
            this@ShareGroupFragment,
            page,
            "",
            2, object : HttpCallback<HttpListData<GroupsBean>> {
                // A failure stops the refresh spinner and marks load-more as failed without
                // changing `page`.
                override fun onFail(code: Int, msg: String?) {
                    binding.mSwipeRefreshLayout.isRefreshing = false
                    adapter.loadMoreModule.isEnableLoadMore = false
                    adapter.loadMoreModule.loadMoreFail()
                }

                override fun onSucceed(httpData: HttpListData<GroupsBean>?) {
                    binding.mSwipeRefreshLayout.isRefreshing = false
                    // A response that succeeds but has an empty list skips this branch and is
                    // handled as having no data.
                    if (httpData?.isRequestSucceed == true && httpData.data != null && httpData.data.list != null && httpData.data.list.isNotEmpty()) {
                        adapter.loadMoreModule.isEnableLoadMore = true
                        if (page == 1) {
                            if (httpData.data.list.size > 0) {
                                adapter.setList(httpData.data.list as MutableList<GroupsBean>)
                            } else {
                                adapter.setList(null)
                                adapter.setEmptyView(emptyView)
                            }
                        } else {
                            if (httpData.data.list.size > 0) {
                                adapter.addData(httpData.data.list as MutableList<GroupsBean>)
                            }
                        }

                        val loadSize = httpData.data.list.size
                        // A short page marks the end of the list: 20 items leave load-more open
                        // for the next page, while 7 items end it.
                        if (loadSize < 20) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                        // This is the only place where `page` moves forward.
                        page++
                    } else {
                        // With no data past page 1 the list simply ends, but on page 1 the list is
                        // cleared and the empty view is shown.
                        if (page > 1) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.setList(null)
                            adapter.setEmptyView(emptyView)
                        }
                    }
                }

            }
        )
    }

    companion object {
        /**
         * Returns a new fragment with an empty arguments Bundle.
         */
        fun newInstance(): ShareGroupFragment {
            val args = Bundle()
            val fragment = ShareGroupFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
