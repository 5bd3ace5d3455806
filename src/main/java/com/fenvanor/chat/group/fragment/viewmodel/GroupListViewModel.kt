/*
 * Loads group pages through fetchGroupList and maps each GroupBean into a GroupListBean. The
 * outcome goes to one MediatorLiveData, which gets a fresh source on each call and drops it after
 * its first value. page advances only on success, so a failed load-more asks for the same page
 * next time. updateUnreadCount fills unread counts and times from the IM recent contacts and posts
 * only the rows that changed.
 */
package com.fenvanor.chat.group.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.chat.group.bean.GroupBean
import com.fenvanor.chat.group.bean.GroupDetailBean
import com.fenvanor.chat.group.bean.GroupListBean
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.common.bean.RespResult
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * The group list pages: type 1 is the caller's groups (team mode: sorted, with unread counts from
 * the IM sessions), type 0 all groups. Pages of 20; refresh(true) loads the next page.
 */
class GroupListViewModel(private val listType: Int) : TeamViewModel() {

    private val pageSize = 20
    private var page = 1
    private val listResult = MediatorLiveData<RespResult<Collection<GroupListBean>>>()

    /** Groups whose unread count or last message time changed. */
    val groupListLiveData = MutableLiveData<List<GroupListBean>>()

    fun getGroupListResult(): LiveData<RespResult<Collection<GroupListBean>>> = listResult

    fun isTeamMode(): Boolean = listType == 1

    fun refresh(isLoadMore: Boolean = false) {
        // A plain refresh starts over at page 1, while load-more asks for page + 1. For example,
        // after pages 1 and 2 have loaded, next is 3.
        val next = if (isLoadMore) page + 1 else 1
        val source = fetchGroupList(listType, isLoadMore, next, pageSize)
        listResult.addSource(source) { res ->
            listResult.removeSource(source)
            val out: RespResult<Collection<GroupListBean>> = if (res.mIsSuccess) {
                page = next
                val beans = res.data.orEmpty().filterNotNull().map { toListBean(it) }
                // A page shorter than 20 marks the end. For example, 13 rows sets isNoMoreData to
                // true, but exactly 20 leaves it false, so one more, possibly empty, page can
                // still be requested.
                RespResult.success<Collection<GroupListBean>>(beans).also { it.isNoMoreData = beans.size < pageSize }
            } else {
                RespResult.fail(res.errorCode, res.status, res.msg)
            }
            out.isLoadMore = isLoadMore
            listResult.value = out
        }
    }

    /** Unread counts and message times of the groups from their IM sessions; notify posts them. */
    fun updateUnreadCount(notify: Boolean, groups: List<GroupListBean>) {
        val msgService = ChatMessageHelper.getMsgService()
        val changed = ArrayList<GroupListBean>()
        for (group in groups) {
            // Groups without an IM team id have no session to query, so they are skipped and left
            // unchanged.
            val teamId = group.teamId ?: continue
            val recent = msgService.queryRecentContact(teamId, SessionTypeEnum.Team)
            val unread = recent?.unreadCount ?: 0
            // With no recent contact, unread falls to 0 and the group's stored time is kept.
            val time = recent?.time ?: group.msgTime
            // A differing recent contact also counts as a change, even when the count and time
            // match.
            if (unread != group.unreadNum || time != group.msgTime || recent != group.recentContact) {
                group.unreadNum = unread
                group.msgTime = time
                group.recentContact = recent
                changed.add(group)
            }
        }
        if (notify && changed.isNotEmpty()) {
            groupListLiveData.value = changed
        }
    }

    fun loadGroupDetail(id: String, forceTeamRefresh: Boolean = false): LiveData<GroupDetailBean?> =
        fetchTeamInfo(id, forceTeamRefresh)

    private fun toListBean(bean: GroupBean): GroupListBean = GroupListBean(
        member = bean.count,
        hot = bean.hot,
        top = bean.top,
        topTime = bean.topTime,
        remind = bean.remind,
        teamId = bean.imId,
        id = bean.id,
        teamName = bean.name,
        teamIcon = bean.icon,
        teamIntro = bean.intro,
    )
}

/**
 * Lets ViewModelProvider build the view model with its listType. Whatever class is requested, the
 * result is a GroupListViewModel.
 */
class GroupListViewModelFactory(private val listType: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GroupListViewModel(listType) as T
}
