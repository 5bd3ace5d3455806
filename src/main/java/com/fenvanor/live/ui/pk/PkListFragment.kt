/*
 * Shows the users a host can challenge to a PK: a paged friends list whose header starts a random
 * match and whose footer holds a separate recommended list with a change button. Both lists come
 * from one fetchMatchList request, and loadPage's type decides whether the response feeds the
 * friends list, the recommended list or both. Every successful response also refreshes the random
 * and invite durations. Tapping a PK icon or the match button calls startPk on the server and, on
 * success, reports the new status to LiveManager and closes the parent dialog.
 */
package com.fenvanor.live.ui.pk

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.PkUserListBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpExtraData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.R
import com.fenvanor.live.adapter.pk.PkListAdapter
import com.fenvanor.live.api.PkApi
import com.fenvanor.live.bean.PkExtraBean
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.config.PkStartConfig
import com.fenvanor.live.databinding.LiveFragmentPkListBinding
import com.fenvanor.ui.setOnViewClick

class PkListFragment : AppFragment() {


    companion object {
        /**
         * Stores the room id under the "roomId" key, which every startPk and fetchMatchList call
         * reads back; a null id is passed on as null.
         */
        fun newInstance(roomId: String?): PkListFragment {
            val args = Bundle()
            args.putString("roomId", roomId)
            val fragment = PkListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bound lazily from rootView, so it must not be touched before the layout from getLayoutId has
     * been inflated.
     */
    private val mBinding by lazy { LiveFragmentPkListBinding.bind(rootView) }

    private var friendAdapter = PkListAdapter()
    private var recommendAdapter = PkListAdapter()

    /**
     * Next friends page to request; it starts at 1 and moves on only after a non-empty friends
     * result.
     */
    private var pageIndex = 1
    /**
     * Ids of users already placed in the friends list, used to drop repeats from later pages.
     */
    private val shownUserIds = HashSet<String?>()

    override fun getLayoutId(): Int = R.layout.live_fragment_pk_list

    override fun bindEvents() {
        // Pull-to-refresh is disabled here and again after each load, so this listener runs only
        // if something else enables it.
        mBinding.swipeRefresh.isEnabled = false
        mBinding.swipeRefresh.setRefreshListener { loadFirstPage() }
    }

    override fun initData() {
        loadFirstPage()
    }

    override fun initViews() {
        setupFriendList()
        setupLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Random-match duration from the latest list response, sent with the PK status when a random
     * match starts.
     */
    private var duration: Int = 0

    /**
     * Duration used when a friend or recommended user is invited, updated from the same response.
     */
    private var durationInvite: Int = 0

    /**
     * 好友列表
     */
    private fun setupFriendList() {
        mBinding.friendsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            hasFixedSize()
            adapter = friendAdapter
        }

        friendAdapter.apply {
            setList(arrayListOf())
            addChildClickViewIds(R.id.iv_pk)
            // Only the row's PK icon triggers this; only success is handled, so the list stays
            // open if the request fails.
            setOnItemChildClickListener { _, _, position ->
                val item = data[position]
                PkApi.requests.startPk(this@PkListFragment, arguments?.getString("roomId"), PkStartConfig.FRIEND.value,item.userId, object : HttpCallback<HttpExtraData<Void?,PkExtraBean>>{
                    override fun onSucceed(data: HttpExtraData<Void?,PkExtraBean>?) {
                        startPk(PkStartConfig.FRIEND.value)
                    }
                })
            }
        }
        addHeadView()
        addFootView()
    }

    private fun addHeadView() {
       val matchView = layoutInflater.inflate(R.layout.live_item_head_pk_match_layout,mBinding.friendsList,false)
        // Existing headers are cleared first, so a repeated setup still leaves exactly one header.
        friendAdapter.removeAllHeaderView()
        friendAdapter.addHeaderView(matchView)
        val mTvMatch = matchView.findViewById<TextView>(R.id.mTvMatch)!!
        // Kept so each successful list load can write the current random-match duration into it.
        matchDesView = matchView.findViewById<TextView>(R.id.tv_match_des1)
        mTvMatch.setOnViewClick {
            // The button stays selected and disabled while the request is pending, so repeated
            // taps send no extra matches; onFail restores it.
            mTvMatch.isSelected = true
            mTvMatch.isEnabled = false
            // A random match sends an empty user id because no opponent is chosen.
            PkApi.requests.startPk(this@PkListFragment,arguments?.getString("roomId"),PkStartConfig.RANDOM.value,"",object : HttpCallback<HttpExtraData<Void?,PkExtraBean>>{
                override fun onFail(code: Int, msg: String) {
                    mTvMatch.isSelected = false
                    mTvMatch.isEnabled = true
                }

                override fun onSucceed(data: HttpExtraData<Void?,PkExtraBean>?) {
                    startPk(PkStartConfig.RANDOM.value)
                }
            })
        }
    }

    private var matchDesView: TextView?= null
    private fun addFootView() {
        val footView = layoutInflater.inflate(R.layout.live_layout_foot_recommend,mBinding.friendsList,false)
        friendAdapter.removeAllFooterView()
        friendAdapter.addFooterView(footView)

        val mRvRecommend = footView.findViewById<RecyclerView>(R.id.rv_recommend)!!
        // The icon may be missing from the footer layout; the rotation is built only when it
        // exists, and both stay null otherwise.
        changeIcon = footView.findViewById<ImageView>(R.id.iv_change)
        if (changeIcon != null) {
            // 初始化旋转动画
            refreshAnimation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            refreshAnimation?.duration = 1000 // 旋转一圈的时间
            refreshAnimation?.repeatCount = Animation.INFINITE // 无限循环
        }
        setupRecommendList(mRvRecommend)

        val tvChange = footView.findViewById<View>(R.id.tv_change)!!
        tvChange.setOnViewClick {
            // 开始旋转
            changeIcon?.startAnimation(refreshAnimation)
            // Reloads only the recommended list; both loadPage callbacks stop the rotation.
            loadPage(2)
         }
    }

    private var changeIcon: ImageView?= null
    private var refreshAnimation: RotateAnimation?= null


    /**
     * 推荐列表
     */
    private fun setupRecommendList(view: RecyclerView) {
        view.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // This list sits inside the friends list footer, so its own scrolling is off and the
            // outer list scrolls.
            isNestedScrollingEnabled = false
            hasFixedSize()
            adapter = recommendAdapter
        }
        recommendAdapter.apply {
            // The recommended list is replaced a batch at a time by the change button, not paged
            // by scrolling.
            loadMoreModule.isEnableLoadMore = false
            setListType(2)
            setList(arrayListOf())
            addChildClickViewIds(R.id.iv_pk)
            setOnItemChildClickListener { _, _, position ->
                val item = data[position]
                PkApi.requests.startPk(this@PkListFragment, arguments?.getString("roomId"),PkStartConfig.RECOMMEND.value,item.userId, object : HttpCallback<HttpExtraData<Void?,PkExtraBean>>{
                    override fun onSucceed(data: HttpExtraData<Void?,PkExtraBean>?) {
                        startPk(PkStartConfig.RECOMMEND.value)
                    }
                })
            }
        }
    }

    /**
     * Random matches report the random duration; friend and recommended invites report the invite
     * duration with the flag set to true, then a DialogFragment parent is dismissed.
     */
    private fun startPk(type:Int) {
        if (type == PkStartConfig.RANDOM.value) {
            LiveManager.getInstance().onPkStatusChanged(PkStatusBean(duration))
        } else {
            LiveManager.getInstance().onPkStatusChanged(PkStatusBean(durationInvite,true))
        }
        (parentFragment as? DialogFragment)?.dismiss()
    }

    private fun setupLoadMore() {
        friendAdapter.loadMoreModule.apply {
            // Reaching the end of the friends list asks for the next friends page only (type 1).
            setOnLoadMoreListener { loadPage(1) }
            isAutoLoadMore = true
            enableLoadMoreEndClick = false
        }
    }

    /**
     * Page number of the last recommended batch as reported by the server; 0 until one arrives.
     */
    private var currentPage = 0

    /**
     * Type 0 loads both lists, 1 only friends, 2 only the recommended list; the callbacks route
     * the response the same way.
     */
    private fun loadPage(type:Int = 0) {
        mBinding.swipeRefresh.isEnabled = false
        var page = pageIndex
        // When type equals the RECOMMEND config value, the page after currentPage is requested
        // instead of pageIndex; e.g. currentPage 3 requests page 4.
        if (type == PkStartConfig.RECOMMEND.value) {
            page = currentPage+1
        }
        PkApi.requests.fetchMatchList(this@PkListFragment, page, 20,arguments?.getString("roomId"),type, object : HttpCallback<HttpData<PkUserListBean>>{
            override fun onSucceed(data: HttpData<PkUserListBean>?) {
                // Durations and the match text are refreshed from any valid response, whichever
                // list was asked for.
                if (data != null && data.isRequestSucceed() && data.data != null) {
                    duration = data.data.duration
                    durationInvite = data.data.durationInvite
                    // Appends the duration in seconds in colour; a duration of 30 shows as "30s"
                    // after the description.
                    matchDesView?.text = Html.fromHtml(getString(R.string.live_match_des1) + " <font color=\"#6E3EFF\">" + data.data.duration + "s</font>")
                }
                // Friends data is handled for types 0 and 1, recommended data for types 0 and 2.
                if (type != 2) {
                    onFriendData(data)
                }
                if (type != 1) {
                    onRecommendData(data)
                    if (type == 2) {
                        ToastUtils.showToast(getString(R.string.live_pk_refresh_ok))
                    }
                }
                changeIcon?.clearAnimation()
            }

            // A failed recommended-only reload leaves the friends list alone; other failures mark
            // friends load-more as failed.
            override fun onFail(code: Int, msg: String) {
                if (type != 2) {
                    resetRefreshState()
                }
                changeIcon?.clearAnimation()
            }
        })
    }

    private fun resetRefreshState() {
        mBinding.swipeRefresh.isEnabled = false
        mBinding.swipeRefresh.isRefreshing = false
        // Automatic load-more stays off until a later non-empty friends result turns it back on.
        friendAdapter.loadMoreModule.isEnableLoadMore = false
        friendAdapter.loadMoreModule.loadMoreFail()
    }

    private fun onFriendData(result: HttpData<PkUserListBean>?) {
        mBinding.swipeRefresh.isEnabled = false
        mBinding.swipeRefresh.isRefreshing = false

        // A missing or empty friends list ends paging on later pages, but on the first page clears
        // the list.
        if (result == null || !result.isRequestSucceed() || result.data == null || result.data.friend == null || result.data.friend.list.isNullOrEmpty()) {
            if (pageIndex > 1) {
                friendAdapter.loadMoreModule.loadMoreEnd()
            } else {
                friendAdapter.setList(null)
            }
        } else {
            friendAdapter.loadMoreModule.isEnableLoadMore = true
            if (pageIndex == 1) {
                if (result.data.friend.list.size > 0) {
                    friendAdapter.setList(result.data.friend.list)
                    // First-page ids are recorded so later pages can skip them.
                    for (i in 0..result.data.friend.list.size-1) {
                        shownUserIds.add(result.data.friend.list?.get(i)?.userId)
                    }
                } else {
                    friendAdapter.setList(null)
                }
            } else {
                if (result.data.friend.list.size > 0) {
                    val dataTemp = result.data.friend.list.toMutableList()
                    // Drops users already shown and records new ones in one pass, so repeats
                    // inside a page go too; ids a,b on page 1 and b,c on page 2 append only c.
                    dataTemp.removeAll { item ->
                        val id = item.userId
                        if (shownUserIds.contains(id)) {
                            true
                        } else {
                            shownUserIds.add(id)
                            false
                        }
                    }
                    friendAdapter.addData(dataTemp)
                }
            }
            // A page shorter than the requested 20 counts as the last; the check uses the server's
            // size, before repeats are removed.
            if (result.data.friend.list.size < 20) {
                friendAdapter.loadMoreModule.loadMoreEnd()
            } else {
                friendAdapter.loadMoreModule.loadMoreComplete()
            }
            // Advanced only here, so an empty or failed result asks for the same page next time.
            pageIndex++
        }
    }

    private fun onRecommendData(result: HttpData<PkUserListBean>?) {
        LogUtils.info("result?.data?.recommend?===")
        val recommend = result?.data?.recommend
        // An empty or missing recommendation leaves the current recommended list and currentPage
        // unchanged.
        if (recommend.isNullOrEmpty() == false) {
            LogUtils.info("show--$recommend")

            // A missing current value resets to 0, so the next recommended reload asks for page 1.
            currentPage = result?.data?.current ?: 0

            recommendAdapter.setList(recommend)
        }
    }

    private fun loadFirstPage() {
        pageIndex = 1
        // Cleared together with pageIndex so a fresh first page does not drop its users as
        // repeats; loadPage() then uses type 0 and reloads both lists.
        shownUserIds.clear()
        loadPage()
    }
}
