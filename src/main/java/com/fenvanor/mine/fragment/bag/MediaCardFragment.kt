/*
 * Shows media cards of one type in a vertical list. The type arrives as the "type" argument from
 * newInstance and is read in initViews. It is then passed to the adapter and sent with
 * MineApi.getMediaCards in loadData.
 */
package com.fenvanor.mine.fragment.bag

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.MediaCardAdapter
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.MediaCardBean
import com.fenvanor.mine.databinding.MineFragmentMediaCardBinding

class MediaCardFragment : AppFragment() {

    private val binding by lazy { MineFragmentMediaCardBinding.bind(rootView) }
    private var adapter: MediaCardAdapter = MediaCardAdapter()
    /**
     * Stays 0 until initViews reads the argument, so a loadData call before that requests type 0.
     */
    private var mediaType: Int = 0

    companion object {
        fun newInstance(type: Int): MediaCardFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = MediaCardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun onRefresh() {
        loadData()
    }

    private fun loadData() {
        MineApi.getMediaCards(this, mediaType, object : HttpCallback<HttpData<List<MediaCardBean>?>> {
            override fun onSucceed(data: HttpData<List<MediaCardBean>?>?) {
                binding.swipeRefreshLayout.isRefreshing = false
                // Null, failed or null-list replies keep the adapter as it is. An empty list
                // resets it to the empty view, and a non-empty one is cast to MutableList and set.
                if (data != null && data.isRequestSucceed) {
                    if (data.data != null) {
                        if (data.data.isNullOrEmpty()) {
                            adapter.setList(null)
                            adapter.setEmptyView(emptyView)
                        } else {
                            adapter.setList(data.data as MutableList<MediaCardBean>)
                        }
                    }
                }
            }

            override fun onFail(code: Int, e: String?) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    private fun setupRecycler() {
        val mRecyclerView = binding.recyclerView
        val linearLayoutManager = LinearLayoutManager(requireContext())

        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = adapter
        initEmptyView(binding.recyclerView)
        // The empty view is attached here at setup, as well as after an empty reply.
        adapter.setEmptyView(emptyView)
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_media_card

    override fun initData() {
        loadData()
    }

    override fun bindEvents() {
        // Pulling is disabled, yet any refresh still reloads through loadData.
        binding.swipeRefreshLayout.isEnabled = false
        binding.swipeRefreshLayout.setRefreshListener { onRefresh() }
    }

    override fun initViews() {
        // Requires the "type" argument set by newInstance; a missing value yields null, which
        // fails the cast to Int. The type is read before setupRecycler so the adapter has its card
        // type.
        mediaType = arguments?.get("type") as Int
        adapter.setCardType(mediaType)
        setupRecycler()
    }
}
