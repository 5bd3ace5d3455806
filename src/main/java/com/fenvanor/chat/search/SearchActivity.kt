/*
 * Runs a search screen whose mode comes from the injected searchType: modes 0 to 3 query groups,
 * users or a friend list from the server page by page, and mode 4 searches messages in one chat
 * session through SearchMessageViewModel. Every server search goes through performSearch, which
 * resets page to 1. That page counter is shared with the load-more listener, and each successful
 * response either replaces or extends the adapter list and then advances the counter. In mode 4,
 * text changes schedule a delayed search, and the view model's LiveData pushes results into
 * onSearchResult. Tapping an item opens the matching chat or profile and usually closes the
 * screen.
 */
package com.fenvanor.chat.search

import com.fenvanor.ui.click.ClickGuard

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.MsgCommActivity
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.binder.GroupBinder
import com.fenvanor.chat.adapter.binder.LikeMeBinder
import com.fenvanor.chat.adapter.binder.PersonBinder
import com.fenvanor.chat.adapter.binder.SearchMsgBinder
import com.fenvanor.chat.api.UserRelationApi
import com.fenvanor.chat.bean.GroupsBean
import com.fenvanor.chat.bean.PersonsBean
import com.fenvanor.chat.bean.SearchMsgBean
import com.fenvanor.chat.bean.SearchResult
import com.fenvanor.chat.databinding.ChatActivitySearchInfoBinding
import com.fenvanor.chat.util.group.GroupRoleChecker
import com.fenvanor.common.adapter.CommonBaseBinderAdapter
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.manager.SayHiCallback
import com.fenvanor.common.manager.SayHiManager
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.like.bean.LikeMeBean
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.widget.VerticalDividerItemDecoration
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.util.ArrayList

@Route(path = "/chat/search_info", name = "search")
class SearchActivity : AppActivity() {
    /**
     * Only mode 4 requires this; setupViews finishes the activity when it is null in that mode.
     */
    @JvmField
    @Autowired(name = "session_id", required = true)
    var sessionId: String? = null

    /**
     * Set in setupViews from sessionTypeCode: 1 gives P2P and 2 gives Team, while any other code
     * leaves it null.
     */
    var sessionType: SessionTypeEnum? = null
        private set

    /**
     * Stays -1 when the extra is absent, which mode 4 treats as missing input and closes the
     * screen.
     */
    @JvmField
    @Autowired(name = "session_type", required = true)
    var sessionTypeCode = -1

    /**
     * Selects the mode: 0 and 1 search groups, 2 searches users, 3 searches the friend list and 4
     * searches messages in a session.
     */
    @JvmField
    @Autowired(name = "search_type")
    var searchType = 0

    /**
     * Binds to a view that already exists inside the layout from getLayoutId, so it must not be
     * read before the content view is set.
     */
    private val binding: ChatActivitySearchInfoBinding by lazy { ChatActivitySearchInfoBinding.bind(findViewById<View>(R.id.chat_search_container_cl)!!) }
    private val adapter: CommonBaseBinderAdapter = CommonBaseBinderAdapter()
    /**
     * The 1-based page number for the next request. It is reset by performSearch and incremented
     * only after a successful response.
     */
    private var page = 1
    private var viewModel: SearchMessageViewModel? = null
    /**
     * True from the moment a delayed message search is posted until searchByText runs; while it is
     * true, new keystrokes do not post again.
     */
    private var searchPending = false
    private val searchRunnable = Runnable { searchByText() }

    override fun getLayoutId(): Int {
        return R.layout.chat_activity_search_info
    }

    override fun onPostCreate() {
        // Injection has to run before setupViews, because setupViews branches on searchType,
        // sessionId and sessionTypeCode.
        ARouter.getInstance().inject(this)
        setTitleBarBackground(getDrawable(R.drawable.base_search_blue))
        setupViews()
        setupLoadMore()
        binding.mEtSearch.requestFocus()
        binding.mEtSearch.isFocusable = true
    }

    private fun setupViews() {
        // Each mode registers the binder for one bean type, so responses later added to the
        // adapter must be of that type.
        when (searchType) {
            0, 1 -> {
                binding.mEtSearch.hint = getString(R.string.chat_msg_home_search_tips_group)
                adapter.addItemBinder(GroupsBean::class.java, GroupBinder(), null)
            }
            2 -> {
                binding.mEtSearch.hint = getString(R.string.chat_msg_home_search_tips)
                adapter.addItemBinder(PersonsBean::class.java, PersonBinder(), null)
            }
            3 -> {
                binding.mEtSearch.hint = getString(R.string.chat_search_friends)
                adapter.addItemBinder(LikeMeBean.ListEntity::class.java, LikeMeBinder(), null)
            }
            4 -> {
                binding.mEtSearch.hint = getString(R.string.chat_search)
                setTitleBarBackground(null as Drawable?)
                initViewModel()
                
                // Each new SearchResult posted by the view model replaces the list through
                // onSearchResult.
                viewModel?.result?.observe(this, Observer { result: SearchResult? ->
                    onSearchResult(result)
                })
                
                binding.rvSearch.addItemDecoration(
                    VerticalDividerItemDecoration(
                        context, ResourcesCompat.getDrawable(
                            context.resources, R.drawable.chat_item_search_msg_divider, null
                        ),
                        padding = resources.getDimensionPixelSize(R.dimen.dp_15)
                    )
                )
                adapter.addItemBinder(SearchMsgBean::class.java, SearchMsgBinder(), null)

                // The activity closes here, but the rest of setupViews still runs in the current
                // call.
                if (sessionTypeCode == -1 || sessionId == null) {
                    finish()
                } else {
                    //不需要使用加载更多的功能
                    adapter.loadMoreModule.isEnableLoadMore = false
                    // Stays null for any code other than 1 or 2, yet searchByText passes it with a
                    // non-null assertion.
                    when (sessionTypeCode) {
                        1 -> sessionType = SessionTypeEnum.P2P
                        2 -> sessionType = SessionTypeEnum.Team
                    }
                }
            }
        }
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = adapter
        showEmptyView(binding.rvSearch, R.drawable.icon_no_data, "")
        // In message mode, the empty view is centred horizontally and pushed 100dp down, if its
        // layout params allow it.
        if (searchType == 4) {
            emptyView?.let { emptyView ->
                val emptyText = emptyView.context.getString(R.string.chat_search_msg_not_find_hint)
                (emptyView as? LinearLayout)?.let { emptyLayout ->
                    emptyLayout.gravity = Gravity.CENTER_HORIZONTAL
                }
                LogUtils.log("search===" + emptyView.layoutParams)
                (emptyView.layoutParams as? RecyclerView.LayoutParams)?.let { layoutParams ->
                    layoutParams.topMargin = emptyView.resources.getDimensionPixelSize(R.dimen.dp_100)
                }
            }
        }
        adapter.setList(ArrayList())

        adapter.setOnItemClickListener { ad: BaseQuickAdapter<*, *>, v: View, position: Int ->
            onItemClick(
                ad,
                v,
                position
            )
        }

        // Only this button inside a row reaches onItemChildClick.
        adapter.addChildClickViewIds(R.id.btn_state_bg_img)
        adapter.setOnItemChildClickListener { ad: BaseQuickAdapter<*, *>, v: View, position: Int ->
            onItemChildClick(
                ad,
                v,
                position
            )
        }
    }

    private fun onItemClick(ad: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // Most branches close the screen after navigating. The team branch leaves it open so
        // openTeamChat can close it once team info arrives.
        var needFinish = true
        when (searchType) {
            0 -> {
                val item = ad.data[position] as GroupsBean
                val imId = item.imId
                val teamId = item.id
                // When imId is null, nothing opens and the screen simply closes.
                if (imId != null) {
                    needFinish = false
                    // Outside mode 4 the view model is not created in setupViews, so it is created
                    // here before fetchTeamInfo is used.
                    initViewModel()
                    openTeamChat(imId, teamId)
                }
            }
            1 -> {
                AppRouter.openPrivateChat((ad.data[position] as GroupsBean).imId)
            }
            2 -> {
                val userId = (ad.data[position] as PersonsBean).id.toString()
                AppRouter.openUserDetailById(userId)
            }
            3 -> {
                val userId = (ad.data[position] as LikeMeBean.ListEntity).followed.id
                AppRouter.openUserDetailById(userId)
            }
            4 -> {
                val item = ad.data[position] as? SearchMsgBean
                val message = item?.let { item.message }
                message?.let {
                    // Turns the enum back into the same 1/2 code convention that session_type
                    // uses, with anything not Team becoming 1.
                    val sessionType = if (message.sessionType == SessionTypeEnum.Team) 2 else 1
                    AppRouter.openPrivateChatWithMessage(message.sessionId, sessionType, message)
                }
            }
        }
        if (needFinish) {
            finish()
        }
    }

    private fun onItemChildClick(ad: BaseQuickAdapter<*, *>, v: View, position: Int) {
        when (v.id) {
            R.id.btn_state_bg_img -> {
                // Checks the bean type as well as the mode, so a row from another binder cannot
                // reach the cast below.
                if (searchType == 2 && ad.data[position] is PersonsBean) {
                    val item = ad.data[position] as PersonsBean
                    val userId = item.id
                    val isFirstChat = item.isFirstChat
                    if (isFirstChat) {
                        // A first-time contact gets a greeting instead of a chat. Only success
                        // updates the row, and failure changes nothing.
                        SayHiManager.sayHiWithCallback(userId,0,false,object :SayHiCallback{
                            override fun onSayHiFailed(s: String?, i: Int) {

                            }

                            override fun onSayHiSucceeded(userId: String, i: Int) {
                                // The callback may arrive after the screen is gone, so the adapter
                                // is left alone then.
                                if(isDestroyed){
                                    return
                                }
                                val adapterItemCount = adapter.data.size
                                // The list may have been replaced since the click. This only
                                // checks that the saved position is still in range, then marks the
                                // captured item and redraws that row.
                                if (position < 0 || position >= adapterItemCount) return
                                item.isFirstChat = false
                                adapter.notifyItemChanged(position)
                            }
                        })
                    } else {
                        AppRouter.openP2PChat(userId)
                        finish()
                    }
                } else if (searchType == 3 && ad.data[position] is LikeMeBean.ListEntity) {
                    AppRouter.openP2PChat((ad.data[position] as LikeMeBean.ListEntity).followed.id)
                    finish()
                }
            }
            else -> {}
        }
    }

    private fun initViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProvider(this)[SearchMessageViewModel::class.java]
        }
    }

    private fun setupLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
        // Loading more triggers automatically near the end of the list, but not while the first
        // page fails to fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    /**
     * Uses the page value that the last successful response already advanced, so this fetches the
     * next page of the same query.
     */
    private fun onLoadMore() {
        when (searchType) {
            0, 1 -> searchGroups()
            2 -> searchPersons()
            3 -> searchLikeMe()
        }
    }

    override fun onRightClick(bar: TitleBar?) {
        // Rapid repeated taps on the title bar's right button are dropped.
        if(ClickGuard.isFastClick()) {
            return
        }
        val query: String = binding.mEtSearch.text.toString()
        performSearch(query.trim())
    }

    /**
     * Blank input is ignored. Mode 4 has no branch here because its search is driven by the text
     * watcher instead.
     */
    private fun performSearch(query: String) {
        if (query.isEmpty()) {
            return
        }
        hideInput(binding.mEtSearch, this)
        page = 1
        when (searchType) {
            0, 1 -> searchGroups()
            2 -> searchPersons()
            3 -> searchLikeMe()
        }
    }

    private fun hideInput(editText: EditText, context: Context) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Closes the screen after each emission of the team-info LiveData, including a null one.
     * Members with an accepted status join through MsgCommActivity; anyone else gets a private
     * chat opened by the text id. A null team_id does nothing.
     */
    private fun openTeamChat(text: String, team_id: String?) {
        team_id?.let {
            viewModel?.fetchTeamInfo(team_id, true)?.observe(this, Observer { info ->
                info?.let {
                    if (GroupRoleChecker.checkStatus(info.status)) {
                        MsgCommActivity.startJoinTeamWithInfo(this, text, team_id, it)
                    } else {
                        AppRouter.openPrivateChat(text)
                    }
                }
                finish()
            })
        }
    }

    private fun searchByText() {
        // Reads the text when the delayed runnable fires, not when it was scheduled, so edits made
        // during the delay are included.
        val query: String = binding.mEtSearch.text?.toString()?.trim() ?: return
        if (query.isNotEmpty()) {
            // Does nothing if the view model was never created, which happens only in mode 4 setup
            // or on a group click.
            viewModel?.searchMessages(query, sessionId!!, sessionType!!)
        } else {
            viewModel?.clearResult()
        }
        // Cleared last, so the next keystroke can post a fresh delayed search.
        searchPending = false
    }

    private fun searchLikeMe() {
        // Copies page now, because page may change before the asynchronous callback returns.
        val pageN = page
        val query = binding.mEtSearch.text.toString()
        UserRelationApi.fetchFriendList(
            this,
            pageN,
            query.trim(),
            object : HttpCallback<HttpListData<LikeMeBean.ListEntity>> {
                override fun onSucceed(result: HttpListData<LikeMeBean.ListEntity>?) {
                    onLikeMeResult(result)
                }

                override fun onFail(code: Int, message: String?) {
                    // On failure, load-more is turned off and marked failed, and page is left as
                    // it was, so a new search starts again from the same counter state.
                    adapter.loadMoreModule.isEnableLoadMore = false
                    adapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    /**
     * Page 1 replaces the list, or shows the empty view when it is empty; later pages append. A
     * page with fewer than 20 items ends paging. For example, 20 items mark loading complete and
     * move page to 2, and a following 7 items end paging and move page to 3.
     */
    private fun onLikeMeResult(result: HttpListData<LikeMeBean.ListEntity>?) {
        if (result == null) return
        val data = result.data ?: return
        val persons = data.list
        // A response marked unsuccessful, or one with no list, changes neither the adapter nor
        // page.
        if (result.isRequestSucceed && persons != null) {
            adapter.loadMoreModule.isEnableLoadMore = true
            if (page == 1) {
                if (persons.isNotEmpty()) {
                    adapter.setList(persons as MutableList<LikeMeBean.ListEntity>)
                } else {
                    // Passing null clears the list before the empty view is shown again.
                    adapter.setList(null)
                    adapter.setEmptyView(emptyView!!)
                }
            } else if (persons.isNotEmpty()) {
                adapter.addData(persons as MutableList<LikeMeBean.ListEntity>)
            }
            // The threshold of 20 is taken as the server page size; a shorter page means no more
            // data.
            if (persons.size < 20) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            page++
        }
    }

    private fun searchGroups() {
        val pageN = page
        val query = binding.mEtSearch.text.toString()
        UserRelationApi.fetchGroupList(
            this,
            pageN,
            query.trim(),
            searchType,
            object : HttpCallback<HttpListData<GroupsBean>> {
                override fun onSucceed(result: HttpListData<GroupsBean>?) {
                    onGroupsResult(result)
                }

                override fun onFail(code: Int, message: String?) {
                    adapter.loadMoreModule.isEnableLoadMore = false
                    adapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    /**
     * Follows the same page-1 replace, later-page append and 20-item end logic as onLikeMeResult,
     * for group results.
     */
    private fun onGroupsResult(result: HttpListData<GroupsBean>?) {
        if (result == null) return
        val data = result.data ?: return
        val groups = data.list
        if (result.isRequestSucceed && groups != null) {
            adapter.loadMoreModule.isEnableLoadMore = true
            if (page == 1) {
                if (groups.isNotEmpty()) {
                    adapter.setList(groups as MutableList<GroupsBean>)
                } else {
                    adapter.setList(null)
                    adapter.setEmptyView(emptyView!!)
                }
            } else if (groups.isNotEmpty()) {
                adapter.addData(groups as MutableList<GroupsBean>)
            }
            if (groups.size < 20) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            page++
        }
    }

    private fun searchPersons() {
        val pageN = page
        val query = binding.mEtSearch.text.toString()
        UserRelationApi.searchUsers(
            this, pageN, query.trim(),
            object : HttpCallback<HttpData<List<PersonsBean>>> {
                override fun onSucceed(result: HttpData<List<PersonsBean>>?) {
                    onPersonsResult(result)
                }

                override fun onFail(code: Int, message: String?) {
                    adapter.loadMoreModule.isEnableLoadMore = false
                    adapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    /**
     * Follows the same logic, but this response carries the list directly in data rather than in
     * data.list.
     */
    private fun onPersonsResult(result: HttpData<List<PersonsBean>>?) {
        if (result == null) return
        val persons = result.data
        if (result.isRequestSucceed && persons != null) {
            adapter.loadMoreModule.isEnableLoadMore = true
            if (page == 1) {
                if (persons.isNotEmpty()) {
                    adapter.setList(persons as MutableList<PersonsBean>)
                } else {
                    adapter.setList(null)
                    adapter.setEmptyView(emptyView!!)
                }
            } else if (persons.isNotEmpty()) {
                adapter.addData(persons as MutableList<PersonsBean>)
            }
            if (persons.size < 20) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            page++
        }
    }

    private fun onSearchResult(result: SearchResult?) {
        // A null result shows the generic no-data hint. A result without data shows the not-found
        // hint, formatted with the searched keyword.
        if (result == null) {
            adapter.setList(null)
            adapter.setEmptyView(emptyView!!)
            showEmptyState(-1, getString(R.string.common_no_data_hint))
        } else {
            val data = result.data
            if (data != null) {
                adapter.setList(data)
            } else {
                adapter.setList(null)
                adapter.setEmptyView(emptyView!!)
                showEmptyState(-1, getString(R.string.chat_search_msg_not_find_hint, result.keyword))
            }
        }
        // Message results are never paged, so load-more stays off after every update.
        adapter.loadMoreModule.isEnableLoadMore = false
    }

    override fun onFirstResume() {
    }

    /**
     * The editor listeners are attached here rather than in onPostCreate.
     */
    override fun onResumeDelayed() {
        binding.mEtSearch.setOnEditorActionListener { tv: TextView, actionId: Int, event: KeyEvent? ->
            onEditorAction(tv, actionId, event)
        }
        binding.mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The delete icon is shown only while the trimmed text is not empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    binding.mIvDelete.setVisibility(View.GONE)
                } else {
                    binding.mIvDelete.setVisibility(View.VISIBLE)
                }
                // Debounce the live message search while typing
                if (searchType == 4 && !searchPending) {
                    searchPending = true
                    binding.mEtSearch.removeCallbacks(searchRunnable)
                    // The search fires 500 ms after the first keystroke of a burst. Later
                    // keystrokes do not push it back, because searchPending blocks a second post.
                    binding.mEtSearch.postDelayed(searchRunnable, 500)
                }
            }
        })
        binding.mIvDelete.setOnClickListener { v: View -> onClearClick(v) }
    }

    private fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's search action is handled; returning false lets other actions fall
        // through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query: String = tv.text.toString()
            performSearch(query.trim())
            return true
        }
        return false
    }

    private fun onClearClick(v: View) {
        // Clearing the text fires afterTextChanged, which hides the delete icon and, in mode 4,
        // schedules a search that clears the results.
        binding.mEtSearch.setText("")
    }
}
