/*
 * Shows a paged list of a room's users in one of two modes, chosen by the isWaitType argument.
 * With mode 1 it fetches the mic waiting list with load-more paging and passes the returned mic
 * status to an attached bottom dialog. With any other value it fetches the audience in pages of
 * 100, with load more off and a footer row. Both requests end in onListLoaded or onRequestFailed,
 * which share the page counter with loadData; it advances after each non-empty page, and pull to
 * refresh resets it to 1 through reloadFirstPage.
 */
package com.fenvanor.live.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.http.model.HttpExtraListData
import com.fenvanor.live.R
import com.fenvanor.live.adapter.AudienceAdapter
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.bean.LiveExtraBean
import com.fenvanor.live.bean.LiveUserInfoEvent
import com.fenvanor.live.databinding.LiveFragmentAudienceListBinding
import com.fenvanor.live.dialog.AudienceListBottomDf
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import org.greenrobot.eventbus.EventBus

open class AudienceListFragment : AppFragment() {
    /**
     * The JvmName renames stop these property accessors from clashing on the JVM with the explicit
     * getBinding, getAdapter, setAdapter, getPage and setPage methods below.
     */
    @get:JvmName("bindingValue")
    protected val binding: LiveFragmentAudienceListBinding by lazy { LiveFragmentAudienceListBinding.bind(rootView) }
    private var bottomDialog: AudienceListBottomDf?= null
    @get:JvmName("adapterValue") @set:JvmName("adapterValue")
    protected var adapter: AudienceAdapter = AudienceAdapter()
    @get:JvmName("pageValue") @set:JvmName("pageValue")
    protected var page = 1

    override fun getLayoutId(): Int {
        return R.layout.live_fragment_audience_list
    }

    override fun initData() {
        loadData()
    }

    override fun bindEvents() {
        getBinding().swipeRefreshLayout.setRefreshListener {
            // Pull to refresh restarts paging from page 1.
            reloadFirstPage()
        }
    }

    override fun initViews() {
        setupViews()
        setupLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupViews() {
        getBinding().recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            hasFixedSize()
            // Qualified with the fragment because inside apply a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@AudienceListFragment.adapter
        }
        adapter.apply {
            initEmptyView(getBinding().recyclerView)

            setList(mutableListOf()) // 빈 목록으로 초기화
            setEmptyView(emptyView)
            setOnItemClickListener { _, _, position ->
                if (getListType() == 0){
                    val item = data[position]
                    val roomId = arguments?.getString("roomId")
                    EventBus.getDefault().post(LiveUserInfoEvent(item.userId, roomId))
                }
            }
        }
        // Called last so a subclass override can add headers to the adapter that is now attached.
        showEmptyHint()
    }

    open fun loadData() {
        getBinding().swipeRefreshLayout.isEnabled = false
        // Null when the fragment has no arguments, and that case falls through to the audience
        // branch.
        val isWaitType = arguments?.getInt("isWaitType")
        val roomId = arguments?.getString("roomId")
        if (isWaitType == 1){
            LiveApi.fetchMicList(this, page, roomId, 1, object : HttpCallback<HttpExtraListData<LiveUserinfoBean, LiveExtraBean>>{
                override fun onFail(code: Int, message: String?) {
                    onRequestFailed()
                }

                override fun onSucceed(data: HttpExtraListData<LiveUserinfoBean, LiveExtraBean>?) {
                    onListLoaded(data)
                    if (data != null && data.extra != null){
                        // The mic status reaches the dialog only in wait mode, and only when extra
                        // is present and a dialog has been set.
                        getBottomDialog()?.updateButtons(data.extra!!.micStatus)
                    }
                }
            })
        }else{
            // Requests pages of 100, which matches the under-100 end check in onListLoaded.
            LiveApi.fetchUsers(this, page, 100, roomId, 0, object : HttpCallback<HttpExtraListData<LiveUserinfoBean, LiveExtraBean>>{
                override fun onFail(code: Int, message: String?) {
                    onRequestFailed()
                }

                override fun onSucceed(data: HttpExtraListData<LiveUserinfoBean, LiveExtraBean>?) {
                    onListLoaded(data)
                }
            })
        }
    }

    open fun getListType(): Int {
        return 0
    }

    fun reloadFirstPage() {
        page = 1
        loadData()
    }

    fun setBottomDialog(dialog: AudienceListBottomDf?){
        bottomDialog = dialog
    }

    protected fun setPage(pageNum: Int) {
        this@AudienceListFragment.page = pageNum
    }

    protected fun getPage(): Int{
        return page
    }

    protected fun setAdapter(newAdapter: AudienceAdapter){
        this@AudienceListFragment.adapter = newAdapter
    }

    protected fun getAdapter(): AudienceAdapter{
        return adapter
    }

    protected fun getBinding(): LiveFragmentAudienceListBinding{
        return binding
    }

    private fun setupLoadMore() {
        // The adapter calls loadData on its own near the last row, and loadData uses page as the
        // previous onListLoaded left it.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }

        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    private fun onRequestFailed() {
        getBinding().swipeRefreshLayout.isEnabled = true
        getBinding().swipeRefreshLayout.isRefreshing = false
        // After a failure load more is switched off, so only pull to refresh tries again.
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.loadMoreFail()
    }

    private fun onListLoaded(data: HttpExtraListData<LiveUserinfoBean, LiveExtraBean>?) {
        getBinding().swipeRefreshLayout.isEnabled = true
        getBinding().swipeRefreshLayout.isRefreshing = false
        // A failed, null or empty response leaves page unchanged: after page 1 it ends load more
        // with the end row still shown, and on page 1 it clears the list.
        if (data == null || !data.isRequestSucceed || data.data == null || data.data.list == null || data.data.list.isEmpty()) {
            if (page > 1) {
                adapter.loadMoreModule.loadMoreEnd(false)  // ✅ 더 이상 데이터 없음으로 표시
            } else {
                adapter.apply {
                    setList(null)
                    setEmptyView(emptyView)
                }
            }
            return
        }

        if (arguments?.getInt("isWaitType") == 1){
            adapter.loadMoreModule.isEnableLoadMore = true
        }else{
            // Outside wait mode load more stays off, and the 100-row footer is rebuilt only when
            // page 1 loads.
            adapter.loadMoreModule.isEnableLoadMore = false
            if (page == 1){
                // 푸터 중복 방지
                adapter.removeAllFooterView()
                val footer = layoutInflater.inflate(R.layout.live_tv_foot_view_100, getBinding().recyclerView, /*attachToRoot=*/false)
                adapter.addFooterView(footer)
            }
        }

        if (page == 1) {
            if (data.data.list.size > 0) {
                adapter.setList(data.data.list)
            }else{
                adapter.apply {
                    setList(null)
                    setEmptyView(emptyView)
                }
            }
        } else {
            if (data.data.list.size > 0) {
                adapter.addData(data.data.list)
            }
        }

        // For example, 100 rows call loadMoreComplete and page goes from 1 to 2, while 40 rows end
        // paging but page still advances.
        if (data.data.list.size < 100) {    // 한 페이지가 100보다 작으면 더 이상 데이터 없음
            adapter.loadMoreModule.loadMoreEnd(/*gone = */false)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        page++
    }

    open fun showEmptyHint() {
        // The plain audience list shows no hint here; only the mic list type or wait mode do.
        if (getListType() == 1 || arguments?.getInt("isWaitType") == 1){
            val tipText = getString(R.string.live_no_user_waite)
            showEmptyState(0, tipText)
        }
    }

    fun dismissMicListDialog() {
        if (getListType() == 1 || getListType() == 2){
            val activity = getActivity()
            if (activity != null)
            {
                val manager: FragmentManager? = activity.supportFragmentManager
                // Looks up the mic list dialog by its tag and dismisses it only if that fragment
                // is a BaseDialogFragment.
                if (manager != null && manager.findFragmentByTag("AudienceMicListBottomDf") is BaseDialogFragment) {
                    (manager.findFragmentByTag("AudienceMicListBottomDf") as BaseDialogFragment).dismiss()
                }
            }
        }
    }

    fun getBottomDialog() = bottomDialog

    companion object {
        @JvmStatic
        fun newInstance(mode: Int, roomId: String?): AudienceListFragment {
            val args = Bundle()
            // mode is stored as isWaitType: 1 selects the mic waiting list, and any other value
            // selects the audience list.
            args.putInt("isWaitType", mode)
            args.putString("roomId", roomId)

            val fragment = AudienceListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
