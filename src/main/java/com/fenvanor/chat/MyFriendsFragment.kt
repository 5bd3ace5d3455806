/*
 * Shows the user's friends as a paged, pull-to-refresh list, with a search header and a banner
 * header above the rows. initViews and bindEvents wire the views, then initData fetches page 1. A
 * swipe refresh goes back to page 1, and scrolling near the end asks for the next page. Both go
 * through loadFriends, which shares pageIndex and the adapter's load-more state. The host can push
 * liked ids into the adapter, which then redraws or refreshes the list.
 */
package com.fenvanor.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.chat.adapter.MyFriendsAdapter
import com.fenvanor.chat.api.UserRelationApi
import com.fenvanor.chat.databinding.ChatFragmentMyFriendsBinding
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.config.BannerType
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.help.BannerHelp
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.like.bean.LikeMeBean
import com.fenvanor.ui.click.DebouncedClickListener
import com.fenvanor.common.bean.BannerBean
import com.youth.banner.Banner

/**
 * 我的好友 Fragment
 */
class MyFriendsFragment : AppFragment() {

    /**
     * Creates the fragment with an empty argument bundle; nothing is read from it in this class.
     */
    companion object {
        fun newInstance(): MyFriendsFragment {
            val args = Bundle()
            val fragment = MyFriendsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bound lazily to rootView, so it must not be read before the base class has set rootView from
     * getLayoutId's layout.
     */
    private val binding by lazy {
        ChatFragmentMyFriendsBinding.bind(rootView)
    }

    /**
     * Holds the list rows and the likedIds collection that clearNewLikes, addNewLikes and
     * addLikeId change.
     */
    private var adapter = MyFriendsAdapter()
    /**
     * Page 1 replaces the list and later pages append to it. The index only advances after a
     * successful non-empty page, so a failed page can be asked for again with the same index.
     */
    private var pageIndex = 1
    override fun getLayoutId(): Int {
        return R.layout.chat_fragment_my_friends
    }

    override fun initViews() {
        setupAdapter()
        setupLoadMore()
    }

    override fun bindEvents() {
        binding.myFriendsSrl.setRefreshListener {
            refreshData()
        }
    }

    override fun initData() {
        loadFriends()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // 设置适配器
    private fun setupAdapter() {
        val rv = binding.myFriendsRv

        // 布局管理器仅被创建，未设置给列表
        LinearLayoutManager(requireContext())
        rv.setHasFixedSize(true)
        rv.setAdapter(adapter)

        // Fills the inherited emptyView, which the adapter gets here and again whenever page 1
        // comes back empty.
        initEmptyViewWithState(
            rv,
            R.drawable.icon_no_data,
            getString(R.string.chat_friend_msg_empty)
        )
        adapter.setList(mutableListOf())
        adapter.setEmptyView(emptyView)

        // 点击item
        adapter.setOnItemClickListener { _, _, position ->
            AppRouter.openUserDetailById(adapter.data[position].followed.id)
        }

        // 点击聊天
        adapter.addChildClickViewIds(R.id.btn_state_bg_img)
        // Only the chat button is registered as a child click view, so this opens the peer chat
        // for that row and records the list as the entry source.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_state_bg_img) {
                val item = adapter.data[position]
                AppRouter.openP2PChat(item.followed.id)

                TrackingHelper.trackEnterDialogPage("好友列表")
            }
        }

        //添加搜索
        addSearchHeader()

        //添加banner
        setupBanner()
    }

    /**
     * 添加头部
     */
    private fun addSearchHeader() {
        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.chat_item_search_layout, binding.myFriendsRv, false)


        val reviewCountView = header.findViewById<TextView>(R.id.chat_frag_msg_search_hint_tv)
        reviewCountView?.text = getString(R.string.chat_search_friends)

        header.setOnClickListener(SearchClickListener())
        // Keeps headers shown while the empty view is up, so search stays usable on an empty list.
        adapter.headerWithEmptyEnable = true
        adapter.addHeaderView(header)
    }

    /**
     * Debounced, so quick repeated taps on the search header open the search page only once.
     */
    class SearchClickListener : DebouncedClickListener() {
        override fun onClickEvent(view: View?) {
            AppRouter.openSearchInfo(3)

        }
    }

    // 刷新数据
    private fun refreshData() {
        // Resetting to page 1 makes the next successful reply replace the list instead of
        // appending to it.
        pageIndex = 1
        loadFriends()
    }

    // 设置上拉加载更多
    private fun setupLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
        adapter.loadMoreModule.isAutoLoadMore = true
        // With this false, load more is not triggered when the first page does not fill the
        // screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    // 加载更多
    private fun loadMore() {
        loadFriends()
    }

    // 加载数据
    private fun loadFriends() {
        UserRelationApi.fetchFriendList(this, pageIndex, "", object : HttpCallback<HttpListData<LikeMeBean.ListEntity>> {
            // Stops the spinner and marks load more as failed, which lets the footer ask for the
            // same page again.
            override fun onFail(code: Int, msg: String?) {
                binding.myFriendsSrl.isRefreshing = false
                adapter.loadMoreModule.isEnableLoadMore = true
                adapter.loadMoreModule.loadMoreFail()
            }

            override fun onSucceed(data: HttpListData<LikeMeBean.ListEntity>?
            ) {
                binding.myFriendsSrl.isRefreshing = false
                // Only a succeeded reply with a non-empty list counts as a page; a null, failed or
                // empty reply goes to the else branch.
                if (data != null && data.isRequestSucceed && data.data != null && data.data.list != null && data.data.list.isNotEmpty()) {
                    adapter.loadMoreModule.isEnableLoadMore = true

                    if (pageIndex == 1) {
                        if (data.data.list.size > 0) {
                            adapter.setList(data.data.list)
                        } else {
                            adapter.setList(null)
                            adapter.setEmptyView(emptyView)
                        }
                    } else {
                        if (data.data.list.size > 0) {
                            adapter.addData(data.data.list)

                        }
                    }

                    // 判断是否还有更多数据
                    if (data.data.list.size < 20) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }

                    pageIndex++
                } else {
                    // 没有数据了
                    if (pageIndex > 1) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.setList(null)
                        adapter.setEmptyView(emptyView)
                    }
                }
            }
        })
    }


    // 设置banner
    private fun setupBanner() {
        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.common_layout_banner, null)

        val banner = header.findViewById<Banner<*, *>>(R.id.banner)
        val bannerHelp = BannerHelp(this)
        // Banners arrive through a callback, so showBanner checks the fragment's state again
        // before it touches the views.
        bannerHelp.loadBanners(this, BannerType.IM_THREE) { items: List<BannerBean>? ->
            showBanner(banner, this, bannerHelp, items)
        }
        // Added after the search header, so it sits below it.
        adapter.addHeaderView(header)
    }

    private fun showBanner(
        banner: Banner<*, *>?,
        fragment: MyFriendsFragment,
        help: BannerHelp,
        items: List<BannerBean>?
    ) {
        if (banner != null) {
            // requireContext throws once the fragment has no context, so a late callback on a
            // leaving fragment is dropped.
            if (fragment.isRemoving() || fragment.isDetached()) {
                return

            }
            banner.visibility = View.VISIBLE
            help.showBanner(fragment.requireContext(), items, banner)
        }
    }


    /**
     * 清除新的喜欢id
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearNewLikes() {
        // Does nothing when no ids are held, and redraws only when the list has rows.
        if (adapter.likedIds.size > 0) {
            adapter.likedIds.clear()
            if (adapter.data.size > 0) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 添加新的喜欢ids
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addNewLikes(newLikeIds: ArrayList<String>) {
        // Redraws every row, but only when the list already has data.
        adapter.likedIds.addAll(newLikeIds)
        if (adapter.data.size > 0) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 添加新的喜欢id
     */
    fun addLikeId(newLikeId: String) {
        // A known id is ignored. A new id starts a pull refresh, but only when the list shows rows
        // or an empty view and no refresh is already running.
        if (!adapter.likedIds.contains(newLikeId)) {
            adapter.likedIds.add(newLikeId)
            if ((adapter.data.size > 0 || adapter.hasEmptyView()) && !binding.myFriendsSrl.isRefreshing) {
                binding.myFriendsSrl.autoRefresh()
            }
        }
    }
}
