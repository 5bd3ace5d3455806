/*
 * Shows my groups in a single swipe-locked page, a red dot driven only by the team unread count,
 * and buttons to clear team unread counts and to open the create-group dialog.
 */
package com.fenvanor.chat

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.chat.databinding.ChatTeamGroupLayoutBinding
import com.fenvanor.chat.dialog.CreateTeamDialogFragment
import com.fenvanor.chat.group.fragment.MyGroupListFragment
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.navigation.AppRouter
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * The group chats screen: my groups, a red dot while a group has unread messages, a button that
 * marks all group messages read and one that creates a group.
 */
@Route(path = "/chat/team", name = "群聊")
class TeamGroupFragment : AppFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = TeamGroupFragment()
    }

    private var binding: ChatTeamGroupLayoutBinding? = null

    override fun getLayoutId(): Int = R.layout.chat_team_group_layout

    override fun initViews() {
        val b = ChatTeamGroupLayoutBinding.bind(rootView)
        binding = b
        b.teamGroupVp.isUserInputEnabled = false
        b.teamGroupVp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 1

            // A new MyGroupListFragment is built each time the adapter asks.
            override fun createFragment(position: Int): Fragment = MyGroupListFragment.newInstance()
        }
    }

    override fun initData() {
        // Only teamUnreadCount matters here: 2 shows the dot, 0 or a null count hides it.
        AppRouter.getNimService()?.observeUnreadCount()?.observe(this) { count ->
            binding?.unreadMsgFlag?.visibility = if (count != null && count.teamUnreadCount > 0) View.VISIBLE else View.GONE
        }
    }

    override fun bindEvents() {
        binding?.clearUnreadIv?.setOnClickListener {
            val msgService = ChatMessageHelper.getMsgService()
            // Runs the blocking query on the click's thread; a null result does nothing, and each
            // team session with unread messages gets its own clearUnreadCount call, while
            // one-to-one sessions are left alone.
            msgService.queryRecentContactsBlock()?.filter { it.sessionType == SessionTypeEnum.Team && it.unreadCount > 0 }
                ?.forEach { msgService.clearUnreadCount(it.contactId, SessionTypeEnum.Team) }
        }
        binding?.topBarRightIv?.setOnClickListener {
            // Shown through childFragmentManager, so the dialog belongs to this fragment.
            CreateTeamDialogFragment.newInstance().show(childFragmentManager, "CreateTeamDialogFragment")
        }
    }
}
