/*
 * Lists the user's avatar cards in a three-column grid and lets them wear or take off one card at
 * a time. loadData fetches cards through MineApi.getAvatarCards into the adapter. A guarded item
 * tap opens a single reused dialog, and its confirm path sends MineApi.updateMediaType for the
 * tapped card. Only after the server accepts are the local master flags rewritten, leaving at most
 * one card set to 1, and then the grid is redrawn.
 */
package com.fenvanor.mine.fragment.bag

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.common.view.GridSpacingItemDecoration
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.AvatarCardAdapter
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.AvatarCardBean
import com.fenvanor.mine.databinding.MineFragmentAvatarCardBinding
import com.fenvanor.ui.dialog.MyCommonIconDialog
import com.fenvanor.ui.util.DensityUtils

class AvatarCardFragment: AppFragment() {

    companion object {
        fun newInstance():AvatarCardFragment {
            val bundle = Bundle()
            val fragment = AvatarCardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Bound to rootView on first read, so it must not be used before rootView exists.
     */
    private val binding by lazy { MineFragmentAvatarCardBinding.bind(rootView) }
    private var adapter:AvatarCardAdapter = AvatarCardAdapter()

    /**
     * Built on the first tap and reused; each showActionDialog call resets its message and button
     * listeners to the current position.
     */
    private val commonDialog by lazy { MyCommonIconDialog(activity).build() }


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_avatar_card
    }

    override fun initData() {
        loadData()
    }

    override fun bindEvents() {
        binding.swipeRefreshLayout.isEnabled = false

        binding.swipeRefreshLayout.setRefreshListener {
            onRefresh()
        }
    }

    override fun initViews() {
        setupRecycler()
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    private fun setupRecycler() {
        val mRecyclerView = binding.friendsRecyclerView
        val gridLayoutManager = GridLayoutManager(requireContext(),3)
        mRecyclerView.layoutManager = gridLayoutManager
        val spaceSizePx = DensityUtils.dp2px(requireContext(), 10f)
        // The decoration gets the same span count, 3, as the layout manager, plus a 10dp gap
        // converted to pixels.
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(3, spaceSizePx, false))
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = adapter

        initEmptyView(binding.friendsRecyclerView)

        adapter.setEmptyView(emptyView)

        // Taps that ClickGuard reports as too quick are dropped, so a burst of taps opens the
        // dialog once.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.isFastClick()) return@setOnItemClickListener
            showActionDialog(position)
        }
    }

    private fun onRefresh() {
        loadData()
    }

    private fun showActionDialog(position: Int) {
        commonDialog.apply {
            // A worn card gives the take-off text. An unworn card gives the VIP text only when the
            // user is VIP and no card is worn, and the normal wear text otherwise. Example: a VIP
            // user with masters [0,1,0] tapping position 0 gets the normal wear text, because one
            // card is already worn.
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
            // The positive button's handler is empty; only the negative button reaches
            // toggleMaster with the tapped position.
            setPosButtonListener { view -> onDialogCancel(view) }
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
        // True asks the server to wear a card that is not worn, and false asks it to take off a
        // worn one.
        val isMaster = data.master != 1
        MineApi.updateMediaType(
            this,
            data.id,
            isMaster,
            object : HttpCallback<HttpData<Any>> {
                override fun onSucceed(data: HttpData<Any>?) {
                    // Null or failed replies change nothing locally. Example: masters [1,0,0] with
                    // position 2 become [0,0,1], and with position 0 they become [0,0,0].
                    if (data != null && data.isRequestSucceed) {
                        // Only the chosen card stays worn; all others are taken off
                        adapter.data.forEachIndexed { index, bean ->
                            bean.master = if (index == position && bean.master != 1) 1 else 0
                        }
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
                    // The spinner is cleared on every reply, whether the data is usable or not.
                    binding.swipeRefreshLayout.isRefreshing = false
                    data?.let {
                        if (it.isRequestSucceed) {
                            // A null list or a failed reply keeps the current items. An empty list
                            // clears the adapter and reattaches the empty view, and a non-empty
                            // one is cast to MutableList for the adapter.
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
