/*
 * Shows a list of group entries under a search header, fed by a GroupListViewModel whose LiveData
 * results go through handleListResult, which replaces or appends adapter data and then calls
 * refreshData. Pull-to-refresh, message updates and load-more all ask the view model to refresh
 * again. The groups list is handed to the adapter when it is built, and sortGroups and
 * resetToEmpty change that list in place before notifying. A refresh asked for while the list
 * scrolls is held in two flags until the scroll listener sees the idle state. Subclasses change
 * behaviour through the open hooks, such as list type, load-more, header and item clicks.
 */
package com.fenvanor.chat.group.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R
import com.fenvanor.chat.group.adapter.GroupListAdapter
import com.fenvanor.chat.group.bean.GroupListBean
import com.fenvanor.chat.group.fragment.viewmodel.GroupListViewModel
import com.fenvanor.chat.group.fragment.viewmodel.GroupListViewModelFactory
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.view.VpSwipeRefreshLayout
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.ui.click.DebouncedClickListener
import com.netease.nim.uikit.common.ui.recyclerview.util.RecyclerViewUtil
import java.util.Collections

/**
 * 组队/讨论 列表 Fragment
 */
open class GroupListFragment : AppFragment() {

    @JvmField protected var adapter: GroupListAdapter? = null
    @JvmField protected var viewModel: GroupListViewModel? = null

    @JvmField protected var recyclerView: RecyclerView? = null
    @JvmField protected var refreshLayout: VpSwipeRefreshLayout? = null

    /**
     * Kept up to date by the scroll listener; true for any state other than idle, including
     * settling after a fling.
     */
    private var isScrolling: Boolean = false
    private var refreshPending: Boolean = false
    /**
     * Remembers whether any deferred refreshData call asked for a full data-set change, so a later
     * range-change request cannot downgrade it.
     */
    private var refreshPendingNotify: Boolean = false

    /**
     * Backing data for the adapter; indexes here exclude the header, so adapter positions are
     * these plus headerLayoutCount.
     */
    protected val groups = ArrayList<GroupListBean>()

    override fun isLazyLoadEnabled(): Boolean = false

    override fun getLayoutId(): Int = R.layout.chat_fragment_group_list

    override fun initViews() {
        recyclerView = findViewById(R.id.chat_frag_group_list_rv)
        refreshLayout = findViewById(R.id.chat_frag_group_list_vsrl)
        RecyclerViewUtil.changeItemAnimationState(recyclerView, false)
    }

    override fun initData() {
        // 初始化 ViewModel 和 Adapter
        viewModel = ViewModelProvider(this, GroupListViewModelFactory(getListType()))
            .get(GroupListViewModel::class.java)

        // The adapter must exist before setupHeader adds the header and before the observer below
        // can deliver results into it.
        adapter = ensureAdapter()
        recyclerView?.adapter = adapter

        // 设置 Header
        setupHeader()

        // 注册列表数据观察者
        viewModel?.getGroupListResult()?.observe(this) { result ->
            handleListResult(result)
        }

        // 加载更多
        if (isLoadMoreEnabled()) {
            adapter?.loadMoreModule?.setOnLoadMoreListener { onLoadMoreRequested() }
        } else {
            adapter?.loadMoreModule?.isEnableLoadMore = false
        }

        // 监听消息更新
        MsgHelper.observeMainProcessInit().observe(this) { onMsgUpdated() }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Replays at most one refresh per idle transition, always re-sorting, no matter
                // how many calls were deferred while scrolling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                if (newState == RecyclerView.SCROLL_STATE_IDLE && refreshPending) {
                    refreshPending = false
                    val notifyPending = refreshPendingNotify
                    refreshPendingNotify = false
                    refreshData(notify = notifyPending, isForceRefreshLottie = true)
                }
            }
        })
    }

    override fun bindEvents() {
        // 项目点击
        adapter?.setOnItemClickListener { _, _, position -> if (!ClickGuard.isFastClick()) onItemClicked(position) }
        // Returning true consumes the long press. Unlike the plain click, it is not filtered by
        // ClickGuard.
        adapter?.setOnItemLongClickListener { _, _, position -> onItemLongClicked(position); true }
        // 下拉刷新
        refreshLayout?.setRefreshListener { onRefresh() }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.verbose("onDestroy===>")
        // Later calls through viewModel?. become no-ops, so late callbacks do not reach a
        // destroyed view model.
        viewModel = null
    }

    // ================ 可被子类覆写的钩子 ================
    /**
     * 获取列表类型
     *
     * @return 默认 listType=0
     */
    protected open fun getListType(): Int {
        // The same value goes to the view model factory, the adapter and the search route.
        return 0
    }

    /**
     * 是否启用上拉加载更多
     *
     * @return 默认 true=启用
     */
    protected open fun isLoadMoreEnabled(): Boolean = true
    open fun onHeaderSetup() {}
    open fun createHeaderView(): View {
        // Passing recyclerView as parent with attachToRoot false gives the header layout params
        // without adding it; addHeaderView does that.
        return LayoutInflater.from(requireContext()).inflate(
            R.layout.chat_item_search_layout, recyclerView, false
        )!!
    }
    protected open fun onItemClicked(position: Int) {}
    protected open fun onItemLongClicked(position: Int) {}

    // ================ 内部实现细节 ================
    protected open fun ensureAdapter() : GroupListAdapter? {
        // Creates the adapter once over groups; later calls return the same instance.
        if (adapter == null) {
            this.adapter = GroupListAdapter(groups, getListType())
        }
        return adapter
    }
    private fun handleListResult(result: RespResult<Collection<GroupListBean>>) {
        // 停止下拉刷新
        refreshLayout?.isRefreshing = false

        if (result.mIsSuccess) {
            if (result.data.isNotEmpty()) {
                if (result.isLoadMore) {
                    // 加载更多追加
                    adapter?.addData(result.data)
                } else {
                    // 刷新替换
                    adapter?.setList(result.data)
                    // Unread counts are refreshed only when the list is replaced, not when a page
                    // is appended.
                    viewModel?.updateUnreadCount(true, getGroups())
                }
                // 按需重新排序并刷新列表
                refreshData(false, true)
            } else {
                // 空数据处理
                if (!result.isLoadMore) {
                    // An empty first page shows the single placeholder row. An empty load-more
                    // page leaves existing rows untouched.
                    resetToEmpty()
                }
            }
            // 处理是否还有更多数据
            if (isLoadMoreEnabled()) {
                if (result.isNoMoreData) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                } else {
                    // 继续加载更多
                    if (result.isLoadMore) {
                        // Only load-more pages finish the load-more state; a first page with more
                        // data leaves it as it is.
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
            }
        } else {
            // 请求失败
            if (isLoadMoreEnabled() && result.isLoadMore) {
                adapter?.loadMoreModule?.loadMoreFail()
            }
            if (!result.isLoadMore) {
                // A failed first page ends load-more and falls back to the placeholder row.
                adapter?.loadMoreModule?.loadMoreEnd(true)
                resetToEmpty()
            }
        }
    }
    private fun onLoadMoreRequested() {
        // The only path that passes isLoadMore = true. Message updates and pull-to-refresh use the
        // view model's default.
        viewModel?.refresh(isLoadMore = true)
    }
    /**
     * 消息更新后触发更新列表数据
     */
    private fun onMsgUpdated() {
        viewModel?.refresh()
    }
    /**
     * 处理下拉刷新
     */
    private fun onRefresh() {
        viewModel?.refresh()
    }

    /**
     * 重置为空状态
     */
    protected fun resetToEmpty() {
        groups.clear()
        // itemType 2 marks the placeholder row that isTopItemHeader checks for.
        groups.add(GroupListBean(itemType = 2))
        refreshData(true)
    }

    /**
     * @param  notify true=调用RecyclerView的notifyDataSetChanged,false=调用RecyclerView的notifyItemRangeChanged
     * @param  isForceRefreshLottie true=刷新前（群组模式下）重新排序
     * @param  isDelayRefreshLottie true=延迟500ms后刷新,false=立即刷新
     * @description 刷新数据，列表滚动中时等滚动停止后再刷新
     */
    protected fun refreshData(notify: Boolean = false, isForceRefreshLottie: Boolean = false, isDelayRefreshLottie: Boolean = false) {
        // While the list is scrolling nothing is refreshed; the flag makes the scroll listener run
        // one refresh when scrolling stops. That later refresh always re-sorts, and uses a full
        // data-set change if any deferred call asked for one, otherwise a range change.
        if (isScrolling) {
            refreshPending = true
            if (notify) refreshPendingNotify = true
            return
        }
        // An empty list skips notifying entirely, which is why resetToEmpty adds its placeholder
        // before calling here.
        if (groups.isNotEmpty()) {
            val adapter = this.adapter ?: return
            // Cancels any queued delayed refresh, so repeated delayed requests collapse into the
            // last one, 500 ms after it.
            recyclerView?.removeCallbacks(refreshTask)
            if (isDelayRefreshLottie) {
                recyclerView?.postDelayed(refreshTask, 500)
            }else{
                refreshAdapter(adapter, isForceRefreshLottie, notify)
            }
        }
    }
    private val refreshTask: Runnable = Runnable {
        // The delayed path never re-sorts and always uses a range change. It is skipped once the
        // fragment is removing or detached.
        if (!isRemoving && !this.isDetached)adapter?.let { refreshAdapter(it,isForceRefreshLottie = false, notify = false) }
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter(adapter : GroupListAdapter,isForceRefreshLottie:Boolean, notify: Boolean) {
        LogUtils.verbose("run refresh task =====>")
        // 重新排序
        if (isForceRefreshLottie && viewModel?.isTeamMode() == true)sortGroups()
        if (notify) {
            adapter.notifyDataSetChanged()
        } else {
            // With 1 header and 5 groups, this notifies from position 1 with count getItemCount(),
            // which is 6 or more if the adapter adds footers.
            adapter.notifyItemRangeChanged(
                adapter.headerLayoutCount,
                adapter.getItemCount()
            )
        }
    }
    /**
     * 排序
     */
    private val comparator : ListOrderComparator = ListOrderComparator()
    private fun sortGroups() {
        // Collections.sort is stable, so rows that compare equal keep their relative order.
        if (groups.size > 0) Collections.sort(groups, comparator)
    }

    /**
     * Pinned rows (top == 1) come first, newer topTime first among them. Then all rows fall back
     * to newer msgTime first.
     */
    private class ListOrderComparator : Comparator<GroupListBean?> {
        override fun compare(team1: GroupListBean?, team2: GroupListBean?): Int {
            // A null on either side counts as equal, leaving its position to the stable sort.
            if (team1 == null || team2 == null) return 0
            val isTop1 = team1.top == 1
            val isTop2 = team2.top == 1
            if (isTop1 xor isTop2) {
                return if (isTop1) -1 else 1
            }
            if (isTop1 and isTop2) {
                val diffTime = team1.topTime - team2.topTime
                if (diffTime != 0L) {
                    // With topTime 300 and 100, diffTime is 200, which returns -1 and puts the 300
                    // row first.
                    return if (diffTime > 0) -1 else 1
                }
            }
            val res = team1.msgTime - team2.msgTime
            // With msgTime 200 and 100, res is 100, which returns -1 and puts the 200 row first.
            return if (res.toInt() == 0) 0 else if (res > 0L) -1 else 1
        }
    }
    // ================ 安全访问器 / 工具方法 ================
    protected fun getGroups(): List<GroupListBean> = groups
    /**
     * 偏移量为 header 数量
     */
    protected fun notifyItemChangedAt(position: Int) {
        // Converts a groups index to an adapter position: with 1 header, index 3 notifies position
        // 4.
        val offset = adapter?.headerLayoutCount ?: 0
        adapter?.notifyItemChanged(position + offset)
    }
    /**
     * 按 teamId 查找位于 data 中的位置
     */
    protected fun findGroupByTeamId(targetGroupId: String): Pair<GroupListBean, Int>? {
        // Linear scan that returns the first match. The index is into groups, so pass it to
        // notifyItemChangedAt rather than to the adapter directly.
        for ((index, current) in groups.withIndex()) {
            if (current.teamId == targetGroupId) {
                return Pair(current, index)
            }
        }
        return null
    }
    protected fun getAdapter(): GroupListAdapter? = adapter
    protected fun getViewModel(): GroupListViewModel? = viewModel
    protected fun getRecyclerView(): RecyclerView? = recyclerView
    protected fun setAdapter(adapter: GroupListAdapter) {
        // Only replaces the field; it does not attach the adapter to recyclerView or move the
        // header.
        this.adapter = adapter
    }
    protected fun getRefreshLayout(): VpSwipeRefreshLayout? = refreshLayout
    protected fun setupHeader() {
        val headerView = createHeaderView()
        val searchHintTV = headerView.findViewById<TextView>(R.id.chat_frag_msg_search_hint_tv)
        searchHintTV?.text = this.getString(R.string.chat_msg_home_search_tips_group)

        // The debounced listener opens search scoped to this fragment's list type.
        headerView.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(v: View?) {
                AppRouter.openSearchInfo(getListType())
            }
        })
        adapter?.addHeaderView(headerView)
        // Runs after the header is attached, so overrides can rely on headerLayoutCount including
        // it.
        onHeaderSetup()
    }
    /**
     * True when the first row is the placeholder that resetToEmpty inserts, meaning the list is
     * showing its empty state.
     */
    protected fun isTopItemHeader(): Boolean = if (groups.isEmpty()) false else groups[0].itemType == 2
}
