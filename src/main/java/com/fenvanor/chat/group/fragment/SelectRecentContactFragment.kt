/*
 * Shows the recent contacts as selectable rows on one page of an invite screen.
 * MsgForwardViewModel loads the rows for groupId, and each further page is anchored on the last
 * row's recentContact. Tapped rows add or remove their session id from a set. The same
 * PageStateData object is updated and pushed to the activity-scoped InviteFriendsViewModel after a
 * first-page result, after each selection change and on resume. The user info observer is
 * registered with true in bindEvents and registered again with false in onDestroyView.
 */
package com.fenvanor.chat.group.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.MsgForwardAdapter
import com.fenvanor.chat.group.bean.PageStateData
import com.fenvanor.chat.group.fragment.viewmodel.InviteFriendsViewModel
import com.fenvanor.chat.session.fragment.MsgForwardViewModel
import com.fenvanor.common.base.AppFragment
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.user.UserInfoObserver

class SelectRecentContactFragment : AppFragment() {

    /**
     * Falls back to -1 when no arguments were set; the value is copied into pageState so the
     * shared view model can tell which page reported.
     */
    private val pageIndex: Int by lazy {
        arguments?.getInt("page_index") ?: -1
    }
    /**
     * Falls back to an empty string when missing, and is passed unchanged to every load call.
     */
    private val groupId by lazy {
        arguments?.getString("group_id") ?: ""
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: MsgForwardAdapter? = null
    private var viewModel: MsgForwardViewModel? = null
    private var inviteViewModel: InviteFriendsViewModel? = null
    /**
     * A set, so toggling the same row keeps at most one entry per session id.
     */
    private val selectedSessionIds = HashSet<String>()
    /**
     * A single instance that is mutated and sent again on each update, not rebuilt.
     */
    private val pageState = PageStateData()

    override fun getLayoutId() = R.layout.chat_fragment_select_recent_contact

    override fun initViews() {
        pageState.pageIndex = pageIndex
        recyclerView = findViewById(R.id.chat_frag_recent_contact_rv)
        initEmptyView(recyclerView)
        // Without an item animator, the notifyItemChanged on each tap redraws the row without a
        // change animation.
        recyclerView?.itemAnimator = null
    }

    override fun initData() {
        viewModel = ViewModelProvider(this)[MsgForwardViewModel::class.java]
        // Scoped to the activity rather than this fragment, so every page that uses it reports
        // into the same view model.
        inviteViewModel = ViewModelProvider(requireActivity())[InviteFriendsViewModel::class.java]
        adapter = MsgForwardAdapter().also {
            // Load more is not triggered on its own when the first page does not fill the list.
            it.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            recyclerView?.adapter = it
        }
        viewModel?.resultLiveData?.observe(this) {
            // A first-page result replaces the list and reports emptiness. A load-more result only
            // appends and ends or completes the load-more state.
            if (!it.isLoadMore) {
                if (!it.data.isNullOrEmpty()) {
                    pageState.isEmpty = false
                    adapter?.setList(it.data)
                } else {
                    pageState.isEmpty = true
                    adapter?.setEmptyView(emptyView)
                }
                // Only first-page results update isEmpty in the shared state; appended pages leave
                // it as it was.
                inviteViewModel?.updatePageState(pageState)
                if (it.isNoMoreData) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                }
            } else {
                if (!it.data.isNullOrEmpty()) {
                    adapter?.addData(it.data)
                }
                if (it.isNoMoreData) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                } else {
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
            }
        }
        // Initial load: true marks a first page and no anchor contact is passed.
        viewModel?.loadRecentContactData(true, groupId = groupId)
    }

    override fun bindEvents() {
        adapter?.let {
            it.setOnItemClickListener { _, _, position ->
                val data = it.data[position]
                // Disabled rows change neither their selection flag nor the shared state.
                if (data.disabled) {
                    return@setOnItemClickListener
                }
                data.selected = !data.selected
                it.notifyItemChanged(position)
                val sessionId = data.sessionId
                if (data.selected) {
                    selectedSessionIds.add(sessionId)
                } else {
                    selectedSessionIds.remove(sessionId)
                    if (selectedSessionIds.isEmpty()) {

                    }
                }
                pageState.pageIndex = pageIndex
                // A fresh list is built on each change, so the shared state gets a snapshot, e.g.
                // selecting "a" then "b" sends one id then two.
                pageState.selectedItem = ArrayList(selectedSessionIds)
                inviteViewModel?.updatePageState(pageState)
            }
            it.loadMoreModule.setOnLoadMoreListener {
                // With no rows there is no anchor to page from, so the request is skipped.
                if (it.data.size <= 0) return@setOnLoadMoreListener
                val data = it.data[it.data.size - 1]
                viewModel?.loadRecentContactData(
                    false,
                    data.recentContact,
                    groupId = groupId
                )
            }
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true)
    }

    // Redraws the visible rows when user info (names, avatars) changes
    private val userInfoObserver = UserInfoObserver { accounts: Set<String>? ->
        val current = adapter
        // Refreshes every row, since any visible row may show an account from the changed set.
        if (current != null && current.data.size > 0) {
            adapter?.notifyItemRangeChanged(0, current.itemCount)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        inviteViewModel = null
        // Registers the same observer again with false, matching the true used in bindEvents.
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false)
    }

    override fun onResume() {
        super.onResume()
        // Sends this page's current state again whenever the fragment comes back to the
        // foreground.
        inviteViewModel?.updatePageState(pageState)
    }

    companion object {
        /**
         * groupId may be null; it is read back through the empty-string fallback above.
         */
        fun newInstance(pageIndex: Int, groupId: String?): SelectRecentContactFragment {
            val fragment = SelectRecentContactFragment()
            val bundle = Bundle().apply {
                putInt("page_index", pageIndex)
                putString("group_id", groupId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
