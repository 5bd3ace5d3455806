/*
 * Shows the avatar cards returned by MineApi in a two-column grid that can be refreshed by pulling
 * down or by scrolling to the end. initViews builds the grid and the load-more hook, initData
 * makes the first request, and bindEvents connects the refresh gesture. All three paths call
 * loadStoreCards. On success it replaces the whole list, or clears it so the empty view appears.
 * On failure it goes through finishLoading.
 */
package com.fenvanor.mine.fragment.store

import androidx.recyclerview.widget.GridLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.view.GridSpacingItemDecoration
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.StoreInfoAdapter
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.AvatarCardBean
import com.fenvanor.mine.databinding.MineFragmentStoreCardBinding
import com.fenvanor.ui.dialog.MyCommonIconDialog
import com.fenvanor.ui.util.DensityUtils

/**
 * The suppression covers the cast in loadStoreCards, which turns the response's list of nullable
 * beans into MutableList<AvatarCardBean>.
 */
@Suppress("UNCHECKED_CAST")
open class BaseStoreCardFragment : AppFragment() {

    /**
     * Bound lazily from rootView, so it must not be read before the layout from getLayoutId has
     * been inflated into rootView.
     */
    private val mBinding: MineFragmentStoreCardBinding by lazy { MineFragmentStoreCardBinding.bind(rootView) }
    /**
     * Created with the fragment, so initRecyclerView, setupLoadMore and loadStoreCards all work on
     * the same adapter instance.
     */
    private val adapter: StoreInfoAdapter = StoreInfoAdapter()
    private var page: Int = 1
    private val commonDialog by lazy { MyCommonIconDialog(activity).build()}

    companion object {
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_store_card
    }

    override fun initData() {

        loadStoreCards()
    }

    override fun bindEvents() {
        mBinding.swipeRefreshLayout?.setRefreshListener{
            loadStoreCards()
        }
    }

    override fun initViews() {
        // 初始化RecyclerView
        initRecyclerView()
        // 初始化滚动到底加载
        setupLoadMore()
    }

    private fun initRecyclerView() {


        val recyclerView = mBinding.recyclerView


        // Two columns; the spacing decoration below gets the same count of 2 and a 10dp gap
        // converted to pixels.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtils.dp2px(
                    requireContext(),
                    10f
                ), false
            )
        )
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        // Runs before the adapter reads emptyView two lines below.
        initEmptyView(recyclerView)
        // Only mTvGo is registered, so the child-click listener fires only for taps on that view
        // inside an item.
        adapter.addChildClickViewIds(R.id.mTvGo)
        adapter.setEmptyView(emptyView)

        // ClickGuard drops rapid repeat taps. A tap that passes shows a toast with the tapped
        // item's position.
        adapter.setOnItemChildClickListener({ adapter, view, position ->
            if (!ClickGuard.isFastClick()) {
                ToastUtils.showToast("position---$position")
            }
        })

    }

    private fun setupLoadMore() {
        // Load-more runs the same full-list request as refresh, so its result replaces the list
        // instead of appending to it.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadStoreCards()
        }
        // Auto load-more fires near the end of the list. The flag on the next line stops it from
        // firing when the items do not fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    /**
     * Called from onFail. It re-enables pull-to-refresh, stops the spinner, turns load-more off,
     * and shows its failed state.
     */
    private fun finishLoading() {
        mBinding?.swipeRefreshLayout?.isEnabled = true
        mBinding?.swipeRefreshLayout?.isRefreshing = false

        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.loadMoreFail()
    }

    private fun loadStoreCards() {

        // Disabled so that a pull cannot start a second request while this one is pending;
        // onSucceed or finishLoading turn it back on.
        mBinding?.swipeRefreshLayout?.isEnabled = false
        MineApi.getAvatarCards(this, object : HttpCallback<HttpData<List<AvatarCardBean?>?>?> {
            override fun onSucceed(result: HttpData<List<AvatarCardBean?>?>?) {
                // Re-enabled before the data checks, so a response without usable data still
                // leaves refresh working.
                mBinding.swipeRefreshLayout.isEnabled = true
                mBinding.swipeRefreshLayout.isRefreshing = false
                // 检查是否有新数据
                if (result != null && result.isRequestSucceed && result.getData() != null) {

                    val beans = result.getData()
                    if (beans != null && beans.isNotEmpty()) {
                        // setList replaces every item, so the grid shows only the latest response.
                        adapter.setList(beans as MutableList<AvatarCardBean>)

                    } else {
                        // A null or empty result clears the list and attaches the empty view
                        // again.
                        adapter.setList(
                            null
                        )

                        adapter.setEmptyView(emptyView)
                    }


                }
            }

            override fun onFail(code: Int, message: String?) {
                finishLoading()
            }
        })
    }


}
