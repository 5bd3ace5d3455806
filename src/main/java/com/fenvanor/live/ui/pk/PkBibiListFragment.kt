/*
 * Shows one side's contribution list for a PK, with two tabs that switch between the "me" and "to"
 * sides of a single PkDetailBean. initViews reads the ids and attaches an empty adapter. initData
 * picks the starting tab from "isLeft", styles the tabs and fetches the detail once. The response
 * is cached in detailBean, handed to a parent PkContributionListDf and rendered. Tab clicks only
 * re-render from the cache and send no new request.
 */
package com.fenvanor.live.ui.pk

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.PkDetailBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.live.R
import com.fenvanor.live.adapter.pk.PkBiBiAdapter
import com.fenvanor.live.api.PkApi
import com.fenvanor.live.databinding.LiveFragmentPkBibiListBinding
import com.fenvanor.live.dialog.pk.PkContributionListDf
import com.fenvanor.ui.setOnViewClick

/** 功能描述：贡献集合 */
class PkBibiListFragment : AppFragment() {
    companion object Factory {
        /**
         * isLeft picks the tab that is selected first.
         */
        fun newInstance(roomId: String?, pkLogId: String?, isLeft: Boolean): PkBibiListFragment {
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            bundle.putString("pkLogId", pkLogId)
            bundle.putBoolean("isLeft", isLeft)
            val fragment = PkBibiListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var roomId: String? = null
    private var pkLogId: String? = null
    /**
     * Holds the cached response; both tabs read from it, so switching tabs needs no network call.
     */
    private var detailBean: PkDetailBean? = null

    private val mBinding: LiveFragmentPkBibiListBinding by lazy {
        LiveFragmentPkBibiListBinding.bind(rootView)
    }
    private var adapter: PkBiBiAdapter = PkBiBiAdapter()


    // 添加状态变量
    private var isLeftSelected: Boolean = true

    /**
     * 更新按钮状态
     */
    private fun updateTabs() {
        val selectedBg =
            if (isLeftSelected) R.drawable.live_pk_bibi_bg_2 else R.drawable.live_pk_bibi_bg_1
        mBinding.meLabel.isSelected = isLeftSelected
        mBinding.toLabel.isSelected = !isLeftSelected
        mBinding.container.setBackgroundResource(selectedBg)
    }

    private fun loadData() {
        PkApi.fetchPkDetail(this, roomId, pkLogId, 2, object :
            HttpCallback<HttpData<PkDetailBean?>?> {
            override fun onSucceed(result: HttpData<PkDetailBean?>?) {
                // Failed or empty responses are ignored, and no onFail is handled, so an error
                // leaves the empty list set in initRecycler.
                if (result != null && result.isRequestSucceed() && result.getData() != null) {
                    detailBean = result.getData()
                    val parent = getParentFragment()
                    // Storing the detail on the parent lets PkBibiFragment read it through
                    // pkDetail in its own initData.
                    if (parent is PkContributionListDf) {
                        parent.pkDetail = detailBean
                    }
                    showDetailList() // 更新UI
                }
            }
        })
    }

    private fun initRecycler() {
        // Pull-to-refresh is turned off, so the data loads only once per fragment.
        mBinding.swipeRefresh.setEnabled(false)
        val containerView = mBinding.friendsList
        containerView.setLayoutManager(LinearLayoutManager(requireContext()))
        containerView.setHasFixedSize(true)
        containerView.setAdapter(adapter)
        initEmptyView(containerView)

        // An empty list plus the empty view shows the placeholder until the request returns.
        adapter.setList(mutableListOf())
        adapter.setEmptyView(emptyView)
    }

    private fun showDetailList() {
        if (isLeftSelected) {
            // A missing detail, side or list clears the adapter with setList(null).
            detailBean?.me?.detail?.let { adapter.setList(it) } ?: adapter.setList(null)
        } else {
            detailBean?.to?.detail?.let { adapter.setList(it) } ?: adapter.setList(null)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.live_fragment_pk_bibi_list
    }

    override fun initData() {
        // The fallback to true applies only when arguments is null; if arguments exist but lack
        // the key, getBoolean returns false.
        isLeftSelected = arguments?.getBoolean("isLeft") ?: true

        updateTabs()

        loadData()
    }

    override fun bindEvents() {
        mBinding.meLabel.setOnViewClick {
            // A click on the tab that is already selected does nothing, which avoids a needless
            // re-render.
            if (!isLeftSelected) {
                isLeftSelected = true
                updateTabs()
                showDetailList()
            }
        }
        mBinding.toLabel.setOnViewClick {
            if (isLeftSelected) {
                isLeftSelected = false
                updateTabs()
                showDetailList()
            }
        }
    }

    override fun initViews() {
        val bundel = arguments
        roomId = bundel?.getString("roomId")
        pkLogId = bundel?.getString("pkLogId")
        initRecycler()
    }
}
