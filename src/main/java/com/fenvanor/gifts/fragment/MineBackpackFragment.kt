/*
 * Lists the user's equity-bag items in a four-column grid. initViews looks up the RecyclerView,
 * and initData attaches the layout manager and adapter through null-safe calls, so nothing is
 * attached if the view was not found. initData then requests the bag list with type 3. A non-empty
 * list fills the adapter, while no data or a failed request shows the empty view.
 */
package com.fenvanor.gifts.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.gifts.adapter.MineBackpackAdapter
import com.fenvanor.gifts.bean.BackpackData

@Route(path = "/chat/backpack", name = "我的界面背包")
class MineBackpackFragment : AppFragment() {

    private var recyclerView: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.chat_fragment_mine_backpack
    }

    override fun initData() {
        // Four items per row.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView?.layoutManager = layoutManager

        recyclerView?.let {
            initEmptyView(it)
        }

        val adapter = MineBackpackAdapter(R.layout.chat_item_backpack_layout)
        recyclerView?.adapter = adapter

        val param = HashMap<String, Any>()
        param["type"] = 3
        HttpDispatcher.requestByKey(
            this,
            RequestBuilder.ofApi(HttpsConfig.getUserEquityBagListPath)
                .setParams(param),
            object : HttpCallback<HttpData<MutableList<BackpackData>>> {
                override fun onSucceed(result: HttpData<MutableList<BackpackData>>?) {
                    super.onSucceed(result)
                    LogUtils.verbose("onSucceed==" + result)
                    // A null result, null data and an empty list all show the empty view, the same
                    // as onFail.
                    if (result != null && !result.data.isNullOrEmpty()) {
                        adapter.setList(result.data)
                    } else {
                        adapter.setEmptyView(emptyView)
                    }
                }

                override fun onFail(httpErrorType: Int, errorMsg: String?) {
                    super.onFail(httpErrorType, errorMsg)
                    adapter.setEmptyView(emptyView)
                }
            })
    }

    override fun bindEvents() {
    }

    override fun initViews() {
        // The nullable cast leaves recyclerView null when the view is missing, and every later ?.
        // call then skips it.
        recyclerView = findViewById(R.id.chat_frag_backpack_rv) as RecyclerView?
    }
}
