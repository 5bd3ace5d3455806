/*
 * Shows the signed-in user's groups as a list that stays in step with IM events. A LiveData
 * observer merges the view model's list into the shared `groups` list. SDK observers for revoked
 * messages and deleted recent contacts, UIKit team and team-member observers, and MsgHelper events
 * then patch, refresh or remove single rows. Registration happens in initData and bindEvents and
 * is undone in onDestroy, because observeForever and the SDK observers are not bound to the
 * fragment lifecycle. A click opens the group chat with its unread count, and a long press offers
 * to delete the session.
 */
package com.fenvanor.chat.group.fragment

import android.os.Bundle
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.group.bean.GroupListBean
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.chat.session.dialog.SelectDialog
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.nim.mention.AitHelper
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

open class MyGroupListFragment : GroupListFragment() {
    companion object {
        fun newInstance(): MyGroupListFragment {
            val args = Bundle()
            val fragment = MyGroupListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getListType(): Int = 1

    override fun onItemClicked(position: Int) {
        val adapter = adapter ?: return
        // Only rows of item type 1 react to a click; any other type is ignored.
        when (adapter.getItemType(position)) {
            1 -> {
                // The adapter position is used directly as an index into groups, so positions must
                // line up with that list.
                val item = groups[position]
                // A row without a teamId is ignored rather than opened.
                val teamId = item.teamId?:return
                val unreadNum = item.unreadNum
                AppRouter.openP2PChatGroupType(teamId,unreadNum)
            }
        }
    }

    override fun onItemLongClicked(position: Int) {
        val adapter = adapter ?: return
        when (adapter.getItemType(position)) {
            1 -> {
                val item = groups[position]
                val dialog = SelectDialog(activity)
                // Unlike the click path, a null teamId is not filtered out here and is passed
                // straight to deleteTeamSession.
                val teamId = item.teamId

                dialog.addDefaultItem(getString(R.string.chat_del_session)) {
                    // The row is not removed here; rows leave the list only through
                    // removeTeamItem, which the observers call.
                    deleteTeamSession(teamId)
                }

                dialog.show()
            }
        }
    }

    override fun isLoadMoreEnabled(): Boolean = false

    override fun initData() {
        super.initData()
        // Registers the UIKit team observers, which onDestroy unregisters with the same instances.
        registerTeamObservers(true)
    }

    override fun bindEvents() {
        super.bindEvents()
        ChatMessageHelper.getMsgServiceObserve().observeRevokeMessage(revokeMsgObserver, true)
        ChatMessageHelper.getMsgServiceObserve().observeRecentContactDeleted(recentContactDeletedObserver, true)

        // observeForever is not lifecycle-bound, so onDestroy must remove this observer or it
        // keeps firing into a destroyed fragment.
        viewModel?.groupListLiveData?.observeForever(groupListObserver)

        MsgHelper.eventLiveData.observe(this){
            val sessionId = it?.sessionId
            // Only Team events whose session id is already listed are handled; item pairs the bean
            // with its index in groups.
            if (it == null || it.sessionTypeEnum != SessionTypeEnum.Team || sessionId == null) return@observe
            val item = findGroupByTeamId(sessionId)?:return@observe
            when(it.type){
                // Type 2 carries pin time and state, which go through a full refreshData instead
                // of a single-row update.
                2->{
                    item.first.topTime = it.addTopTime
                    item.first.top = it.topState
                    refreshData(isForceRefreshLottie = true)
                }
                // Type 3 only changes the notify state, so only that one row is redrawn.
                3->{
                    item.first.remind = it.teamMsgNotifyState
                    notifyItemChangedAt(item.second)
                }
                6->{
                    LogUtils.verbose("MSG_UPDATE_TEAM_MEMBER===>")
                    item.first.member = it.teamMember
                    notifyItemChangedAt(item.second)
                }
            }
        }

    }

    /**
     * When the SDK reports a deleted Team recent contact, its row is dropped and unread totals are
     * recomputed from the remaining groups.
     */
    private val recentContactDeletedObserver =
        Observer<RecentContact> {
            LogUtils.verbose("recentContactDelObserver === rc= $it")
            if (it != null && it.sessionType === SessionTypeEnum.Team) {
                val sessionId = it.contactId
                notifyRemoveTeam(sessionId)
                viewModel?.updateUnreadCount(true, groups)
            }
        }

    private fun notifyRemoveTeam(teamId: String) {
        removeTeamItem(teamId)
    }

    // 撤回的是缓存的@消息时，清除该群会话的@标记
    private val revokeMsgObserver =
        Observer<RevokeMsgNotification> {
            if (it != null) {
                val message: IMMessage? = it.message
                if (message != null && message.sessionType == SessionTypeEnum.Team) {
                    val teamId = message.sessionId
                    val quickCommentAitMsg = AitHelper.getCachedMessage(teamId)
                    // Acts only when the revoked message is the exact cached @ message for that
                    // team, matched by uuid.
                    if (quickCommentAitMsg != null && quickCommentAitMsg.uuid == message.uuid) {
                        ChatMessageHelper.getMsgService().setChattingAccount(
                            MsgService.MSG_CHATTING_ACCOUNT_ALL,
                            null
                        )
                        AitHelper.removeCachedMessage(teamId)
                        val item = findGroupByTeamId(teamId)
                        if (item != null) {
                            LogUtils.verbose("clearRecentContactAited=====>")
                            // Both the cached message and the row's @ mark are cleared, then only
                            // that row is redrawn.
                            AitHelper.clearAitMark(item.first.recentContact, false)
                            notifyItemChangedAt(item.second)
                        }
                    }
                }
            }
        }

    private val groupListObserver =
        androidx.lifecycle.Observer<List<GroupListBean>> observer@{
            // Emissions that arrive while pull-to-refresh is running are dropped, not deferred.
            if (refreshLayout?.isRefreshing == true) return@observer

            if (it != null) {
                it.forEach { newItem ->
                    val index = groups.indexOf(newItem)
                    if (index >= 0) {
                        groups[index].update(newItem)
                    } else {
                        // If the top entry is a header, the whole list is cleared before the first
                        // unmatched item is appended. A list that holds only a header is therefore
                        // replaced rather than extended.
                        if (isTopItemHeader()) groups.clear()
                        groups.add(newItem)
                    }
                }
                refreshData(isForceRefreshLottie = true)
                viewModel?.updateUnreadCount(true, groups)
            }
        }

    private val teamMemberObserver: TeamMemberDataChangedObserver =
        object : TeamMemberDataChangedObserver {
            override fun onRemoveTeamMember(teamMembers: List<TeamMember>?) {
                LogUtils.verbose("onRemoveTeamMember==>${teamMembers?.size}")
                // Member events are ignored while the list is empty.
                if (groups.size <= 0) return
                if (teamMembers.isNullOrEmpty()) return
                for (tm in teamMembers) {
                    // A team is removed only when the removed member is the logged-in user and is
                    // no longer in the team. Other members leaving change nothing.
                    val app = tm.account == AppRouter.getLoginService().getUserInfo()?.id
                    if (app && !tm.isInTeam) {
                        LogUtils.verbose("notifyRemoveTeam==>${tm.tid}")
                        notifyRemoveTeam(tm.tid)
                    }
                }

            }

            override fun onUpdateTeamMember(teamMembers: List<TeamMember>?) {
                LogUtils.verbose("onUpdateTeamMember==>${teamMembers?.size}")
                if (groups.size <= 0) return
                // Any member update refreshes the whole list; the member list itself is not
                // inspected.
                refreshData(notify = true)
            }
        }

    private val teamObserver: TeamDataChangedObserver = object : TeamDataChangedObserver {
        override fun onRemoveTeam(team: Team?) {
            LogUtils.verbose("onRemoveTeam==>${team?.id}")
            if (groups.size <= 0) return
            // A null team, or one that is still the user's, is left in place.
            if (team != null && team.isMyTeam() == false) {
                notifyRemoveTeam(team.getId())
            }
        }

        override fun onUpdateTeams(teams: List<Team>?) {
            LogUtils.verbose("onUpdateTeamMember==>${teams?.size}")
            if (groups.size <= 0) return
            if (!teams.isNullOrEmpty()) {
                val addTeams = ArrayList<Team>(teams.size)
                for (team in teams) {
                    // Teams the user belongs to that are not yet listed go through
                    // refreshLayout?.autoRefresh(). If every such team is already listed, a team-info
                    // refresh is enough.
                    if (team.isMyTeam) {
                        val item = findGroupByTeamId(team.id)
                        if (item == null) {
                            addTeams.add(team)
                        }
                    }
                }
                // Example: if A is listed and mine, B is mine but unlisted, and C is not mine,
                // then addTeams is [B] and autoRefresh runs. With only A, a plain refreshData runs
                // instead.
                if (addTeams.isNotEmpty()) {
                    refreshLayout?.autoRefresh()
                } else {
                    refreshData(notify = true)
                }
            }
        }
    }

    /**
     * Removal goes only through adapter.removeAt, and the emptiness check afterwards expects that
     * call to shrink groups too.
     */
    private fun removeTeamItem(teamId: String) {
        val item = findGroupByTeamId(teamId) ?: return
        val index = item.second
        if (index != -1) {
            LogUtils.verbose("del team findTeamItemPosition=$index")
            adapter?.removeAt(index)
        }
        if (groups.size == 0) {
            // When the last group goes, the view resets to its empty state.
            resetToEmpty()
        }
    }

    /**
     * Passing true adds and false removes, so the observers are kept in fields for removal to find
     * the same instances.
     */
    private fun registerTeamObservers(register: Boolean) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register)
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, register)
    }

    /**
     * All listeners are detached before super.onDestroy so none can fire into the torn-down
     * fragment.
     */
    override fun onDestroy() {
        ChatMessageHelper.getMsgServiceObserve().observeRevokeMessage(revokeMsgObserver, false)
        ChatMessageHelper.getMsgServiceObserve().observeRecentContactDeleted(recentContactDeletedObserver, false)
        viewModel?.groupListLiveData?.removeObserver(groupListObserver)
        registerTeamObservers(false)
        super.onDestroy()
    }

    /**
     * Looked up from NIMClient on every access, while the revoke path uses
     * ChatMessageHelper.getMsgService instead.
     */
    private val msgService: MsgService
        get() = NIMClient.getService(MsgService::class.java)

    /**
     * Removes the team's recent-contact entry and then clears its local chat history.
     */
    private fun deleteTeamSession(teamId: String?) {
        msgService.deleteRecentContact2(
            teamId,
            SessionTypeEnum.Team
        )
        msgService.clearChattingHistory(teamId, SessionTypeEnum.Team)
    }
}
