/*
 * Lists recommended groups in a two-column grid, with a search header and a banner header above
 * them. Rows of view type 2 span both columns, and all other rows take one. A click loads fresh
 * group detail, and GroupRoleChecker.checkStatus on its status decides between the join flow and
 * opening the chat. Banners load asynchronously, and updateBanner shows them only while the
 * fragment is neither removing nor detached.
 */
package com.fenvanor.chat.group.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.chat.MsgCommActivity
import com.fenvanor.chat.R
import com.fenvanor.chat.util.group.GroupRoleChecker
import com.fenvanor.chat.group.adapter.AllGroupListAdapter
import com.fenvanor.chat.group.adapter.GroupListAdapter
import com.fenvanor.common.bean.BannerBean
import com.fenvanor.common.config.BannerType
import com.fenvanor.common.help.BannerHelp
import com.fenvanor.common.navigation.AppRouter
import com.youth.banner.Banner

/**
 * 全部群组页面
 * 展示所有推荐群组，包含banner
 */
@Route(path = "/chat/team_all", name = "全部群组")
class RecommendGroupListFragment : GroupListFragment() {

    override fun getListType(): Int = 0

    override fun getLayoutId(): Int {
        return R.layout.chat_fragment_group_list_all
    }

    override fun initViews() {
        super.initViews()
        // 设置GridLayoutManager布局
        val gridLayoutManager = GridLayoutManager(context, 2)
        // Assigned after super.initViews(), so this grid is the layout manager the list ends up
        // with.
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)

        // 类型为2的条目占满整行
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With a span count of 2, type 2 fills a full row; any other type, or a null
                // adapter, gives 1, which is half a row.
                return when (adapter?.getItemViewType(position)) {
                    2 ->  2 // 占两列
                    else -> 1 // 其他items占一列
                }
            }
        }
    }

    /**
     * 确保adapter存在 - 重写以使用AllGroupListAdapter
     */
    override fun ensureAdapter(): GroupListAdapter? {
        // Built once over the shared groups list with list type 0, then reused on later calls.
        if (adapter == null) {
            adapter = AllGroupListAdapter(groups, getListType())
        }
        return adapter
    }

    override fun onHeaderSetup() {
        // 设置banner为header
        val headerView = android.view.LayoutInflater.from(requireContext())
            .inflate(R.layout.common_layout_banner, null)

        //创建bannerHelp
        val bannerHelp = BannerHelp(this)
        val banner= headerView.findViewById<Banner<*, *>>(R.id.banner)
        // The callback passes this fragment and helper into the static updateBanner, which
        // rechecks the fragment's state before touching the view.
        bannerHelp.loadBanners(this, BannerType.IM_GROUP){
                updateBanner(banner, this,bannerHelp, it)
        }
        // The header is added at once, and the banner inside it becomes visible only after banners
        // arrive.
        adapter?.addHeaderView(headerView)
    }

    /**
     * 创建顶部头部视图（搜索栏）
     */
    override fun createHeaderView(): View {
        // Inflated against recyclerView for its layout params but not attached; the caller decides
        // where it goes.
        val view = android.view.LayoutInflater.from(requireContext())
            .inflate(R.layout.chat_item_search_layout_all, recyclerView, false)

        return view
    }

    override fun onItemClicked(position: Int) {
        val adapter = adapter ?: return
        when (adapter.getItemType(position)) {
            1 -> {
                val item = groups[position]
                val teamId = item.teamId
                val groupId = item.id
                // Nothing happens for a group with no id, and detail is always fetched with a
                // forced team refresh.
                groupId?.let { id ->
                    viewModel?.loadGroupDetail(id,forceTeamRefresh =true )?.let { detailLive ->
                        detailLive.observe(this){
                                if (it != null) {
                                    // When checkStatus passes, the join flow starts with the
                                    // detail's imId, the group id and the full detail; otherwise
                                    // the chat opens with the row's teamId.
                                    if (GroupRoleChecker.checkStatus(it.status)){
                                        MsgCommActivity.startJoinTeamWithInfo(requireContext(), it.imId, id, it)
                                    }else{
                                        AppRouter.openPrivateChat(teamId)
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private fun updateBanner(
            bannerView: Banner<*, *>?,
            fragment: RecommendGroupListFragment,
            bannerHelp: BannerHelp,
            banners: List<BannerBean>?
        ) {
            // Skips a missing banner view, or a fragment being removed or detached, since
            // requireContext would fail on a detached fragment.
            if (bannerView != null  && !fragment.isRemoving && !fragment.isDetached) {
                bannerView.visibility = View.VISIBLE
                bannerHelp.showBanner(fragment.requireContext(), banners, bannerView)
            }
        }
    }
}
