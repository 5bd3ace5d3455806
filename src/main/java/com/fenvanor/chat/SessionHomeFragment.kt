/*
 * Hosts a single, swipe-locked page of recent sessions, shows a red dot from the IM's unread
 * counts and deletes every session after the user confirms.
 */
package com.fenvanor.chat

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.chat.databinding.ChatFragmentSessionHomeBinding
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.ui.dialog.MyCommonDialog

/**
 * The messages tab of the main screen: the recent sessions, a red dot while anything is unread,
 * and the top-right button that deletes all sessions after a confirmation.
 */
@Route(path = "/chat/contacts", name = "消息")
class SessionHomeFragment : AppFragment() {

    private var binding: ChatFragmentSessionHomeBinding? = null
    /**
     * Held as a field so the delete button calls deleteAll on the same instance the pager
     * displays.
     */
    private val recentFragment = RecentContactsFragment.newInstance()

    override fun getLayoutId(): Int = R.layout.chat_fragment_session_home

    override fun initViews() {
        val b = ChatFragmentSessionHomeBinding.bind(rootView)
        binding = b
        b.titleTv.setText(R.string.chat_msg)
        b.viewPager.isUserInputEnabled = false
        b.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 1

            override fun createFragment(position: Int): Fragment = recentFragment
        }
    }

    override fun initData() {
        // The dot shows when the two counts sum above zero, e.g. 0 + 3 gives VISIBLE; a null count
        // or 0 + 0 hides it. Without a NIM service nothing is observed.
        AppRouter.getNimService()?.observeUnreadCount()?.observe(this) { count ->
            binding?.unreadMsgFlag?.visibility =
                if (count != null && count.recentContactTotalUnreadCount + count.teamUnreadCount > 0) View.VISIBLE else View.GONE
        }
    }

    override fun bindEvents() {
        binding?.topBarRightIv?.setOnClickListener {
            // deleteAll(null) targets every session type, not only one-to-one chats.
            MyCommonDialog(requireContext()).build()
                .hideTitle()
                .setMessage(getString(R.string.chat_del_all_session_tips))
                .setPosButton(getString(R.string.chat_del_all_msg)) { recentFragment.deleteAll(null) }
                .show()
        }
    }
}
