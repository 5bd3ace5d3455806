/*
 * Lists cards in a two-column grid where taps on the child view R.id.mTvGo open a reused dialog to
 * wear or take off that card. Cards are loaded with MineApi.getAvatarCards as AvatarCardBean
 * items, and changes go through MineApi.updateMediaType. The local master flags are rewritten only
 * after a successful reply, which keeps at most one card worn.
 */
package com.fenvanor.mine.fragment.bag

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.common.view.GridSpacingItemDecoration
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.CarsCardAdapter
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.AvatarCardBean
import com.fenvanor.mine.databinding.MineFragmentCarsCardBinding
import com.fenvanor.ui.dialog.MyCommonIconDialog
import com.fenvanor.ui.util.DensityUtils

class CarsCardFragment: AppFragment() {

    companion object

    /**
     * Resolved lazily from rootView, so the first access must come after rootView is available.
     */
    private val binding by lazy { MineFragmentCarsCardBinding.bind(rootView) }
    private var adapter:CarsCardAdapter = CarsCardAdapter()

    /**
     * One dialog instance serves every tap; showActionDialog replaces its contents before each
     * show.
     */
    private val commonDialog by lazy { MyCommonIconDialog(activity).build() }


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_cars_card
    }

    override fun initData() {
        loadData()
    }

    override fun bindEvents() {
        // Pull-to-refresh is disabled here; the listener below would still route a refresh into
        // loadData.
        binding.swipeRefreshLayout.isEnabled = false

        binding.swipeRefreshLayout.setRefreshListener {
            onRefresh()
        }
    }

    override fun initViews() {
        setupRecycler()
    }

    private fun setupRecycler() {
        val mRecyclerView = binding.friendsRecyclerView
        val gridLayoutManager = GridLayoutManager(requireContext(),2)
        mRecyclerView.layoutManager = gridLayoutManager
        val spaceSizePx = DensityUtils.dp2px(requireContext(), 10f)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, spaceSizePx, false))
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = adapter
        initEmptyView(binding.friendsRecyclerView)
        // Registering mTvGo is what lets the child-click listener fire for that view.
        adapter.addChildClickViewIds(R.id.mTvGo)
        adapter.setEmptyView(emptyView)

        // Taps that ClickGuard reports as too quick are ignored, so the dialog opens once per
        // burst.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickGuard.isFastClick()) return@setOnItemChildClickListener
            showActionDialog(position)
        }
    }

    private fun onRefresh() {
        loadData()
    }

    private fun showActionDialog(position: Int) {
        commonDialog.apply {
            val content =
                if (adapter.data[position].master == 1) {
                    getString(R.string.mine_avatar_down)  // 取消佩戴
                } else {
                    if (LoginInfoManager.getLoginInfo().vip &&
                        adapter.data.none { it.master == 1 }
                    ) {
                        getString(R.string.mine_avatar_vip_up)  // VIP佩戴
                    } else {
                        getString(R.string.mine_avatar_up)      // 普通佩戴
                    }
                }
            setMessage(content)
            setTitleIconVisible(true)
            setPosButtonListener { view -> onDialogCancel(view) }
            // The negative-button handler sends the change; the positive-button handler is empty.
            setNegButtonListener { view -> onDialogConfirm(position, view) }
            show()
        }
    }
    private fun onDialogCancel(view: View) {}
    private fun onDialogConfirm(
        position: Int,
        view: View
    ) {
        toggleMaster(position)
    }
    private fun toggleMaster(position: Int) {
        val data = adapter.data[position]
        // Sends the inverse of the current state: an unworn card is requested worn, and a worn one
        // is requested removed.
        val isMaster = data.master != 1
        MineApi.updateMediaType(
            this,
            data.id,
            isMaster,
            object : HttpCallback<HttpData<Any>> {
                override fun onSucceed(data: HttpData<Any>?) {
                    // With masters [0,1] and position 0 the loop yields [1,0]; with position 1 it
                    // yields [0,0]. A null or failed reply leaves the flags as they were.
                    if (data != null && data.isRequestSucceed) {
                        // Only the chosen card stays worn; all others are taken off
                        adapter.data.forEachIndexed { index, bean ->
                            bean.master = if (index == position && bean.master != 1) 1 else 0
                        }
                        // Several rows may flip at once, so the whole adapter is refreshed.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    private fun loadData() {
        MineApi.getAvatarCards(this,
            object: HttpCallback<HttpData<List<AvatarCardBean>?>> {

                override fun onSucceed(data: HttpData<List<AvatarCardBean>?>?) {
                    // Cleared first so the spinner stops even when the payload is unusable; onFail
                    // does the same.
                    binding.swipeRefreshLayout.isRefreshing = false
                    data?.let {
                        if (it.isRequestSucceed) {
                            // Only a successful reply with a non-null list touches the adapter. An
                            // empty list resets it to the empty view; otherwise the list is cast
                            // to MutableList and set.
                            if (it.data !=null){
                                if (it.data.isNullOrEmpty()) {
                                    adapter.setList(null)
                                    adapter.setEmptyView(emptyView)
                                } else {
                                    adapter.setList(it.data as MutableList<AvatarCardBean>)
                                }
                            }
                        }
                    }
                }

                override fun onFail(
                    code: Int,
                    e: String?
                ) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }

            }
        )
    }

}
