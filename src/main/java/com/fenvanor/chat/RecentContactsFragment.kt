/*
 * Keeps a sorted list of IM sessions in step with the IM and draws it through
 * RecentContactsAdapter. Sessions arrive from reload or the recent-contact observer and pass first
 * to the @ handler, then to RecentContactManager, whose callback hands merged
 * FenvanorRecentContact items to showContacts. Rows are removed by the deleted observer, the
 * long-press dialog, or a finished bulk delete in the view model, which triggers a full reload.
 * initViews must run before initData so the adapter exists when the first reload notifies it.
 */
package com.fenvanor.chat

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.adapter.RecentContactsAdapter
import com.fenvanor.chat.adapter.RecentContactsListener
import com.fenvanor.chat.bean.FenvanorRecentContact
import com.fenvanor.chat.business.AitMsgHandler
import com.fenvanor.chat.business.AitMsgListener
import com.fenvanor.chat.business.RecentContactListener
import com.fenvanor.chat.business.RecentContactManager
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.nim.helper.session.StickTopHelper
import com.fenvanor.nim.mention.AitHelper
import com.fenvanor.ui.dialog.MyCommonDialog
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * The recent sessions: one-to-one and team sessions from the IM, stick-top first and then newest
 * first, with unread counts and @ marks. A tap opens the chat, a long press deletes the session,
 * the avatar opens the user or the group.
 */
class RecentContactsFragment : AppFragment(), RecentContactsListener, AitMsgListener {

    companion object {
        @JvmStatic
        fun newInstance() = RecentContactsFragment()
    }

    /**
     * The adapter holds this same list, so each change here must be followed by a notify call; the
     * click handlers use their position as an index into it.
     */
    private val contacts = ArrayList<RecentContact>()
    private var adapter: RecentContactsAdapter? = null
    private val manager = RecentContactManager()
    private var aitHandler: AitMsgHandler? = null
    private var viewModel: RecentContactViewModel? = null

    /**
     * The @ handler sees each changed batch before the manager, which reports merged results
     * through the callback set in initData.
     */
    private val recentObserver = Observer<List<RecentContact>> {
        aitHandler?.applyRecentContacts(it)
        manager.addRecentContacts(it)
    }
    private val deletedObserver = Observer<RecentContact> { removeContact(it) }

    override fun getLayoutId(): Int = R.layout.chat_fragment_recent_contacts

    override fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.chat_frag_recent_contacts_rv)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = RecentContactsAdapter(recyclerView, contacts, this)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        // Set before the first reload so that batch's results reach showContacts.
        manager.callback = RecentContactListener { showContacts(it) }
        aitHandler = AitMsgHandler(this).also { it.startObserving() }
        viewModel = ViewModelProvider(this).get(RecentContactViewModel::class.java)
        // Only COMPLETE_NOTIFY rebuilds the list; other delete states are ignored here.
        viewModel?.delState?.observe(this) { if (it == DelState.COMPLETE_NOTIFY) reload() }
        ChatMessageHelper.getMsgServiceObserve().observeRecentContact(recentObserver, true)
        ChatMessageHelper.getMsgServiceObserve().observeRecentContactDeleted(deletedObserver, true)
        reload()
    }

    override fun bindEvents() {}

    /** Reads all sessions again from the IM. */
    fun reload() {
        // A null query returns early and keeps the current rows; otherwise the list is emptied and
        // refilled from scratch through the manager.
        val all = ChatMessageHelper.getMsgService().queryRecentContactsBlock() ?: return
        contacts.clear()
        adapter?.notifyDataSetChanged()
        aitHandler?.processRecentContacts(ArrayList(all))
        manager.addRecentContacts(all)
    }

    /** Deletes every session of the type (all types for null) with its history; stick-top ones stay. */
    fun deleteAll(sessionType: SessionTypeEnum?) {
        viewModel?.delAllRecentContact(sessionType)
    }

    private fun showContacts(chattingBeanList: ArrayList<FenvanorRecentContact>) {
        for (vo in chattingBeanList) {
            // Matched on contact id and session type together, so one id seen under two session
            // types gives two rows.
            val index = contacts.indexOfFirst { it.contactId == vo.contactId && it.sessionType == vo.sessionType }
            if (index >= 0) {
                (contacts[index] as FenvanorRecentContact).update(vo)
            } else {
                contacts.add(vo)
            }
        }
        // Stick-top rows come first, then newest first: a stick-top session at time 100 sorts
        // above a plain one at 200, and plain sessions at 200 and 100 keep that order.
        contacts.sortWith(compareByDescending<RecentContact> { StickTopHelper.isStickTop(it) }.thenByDescending { it.time })
        adapter?.notifyDataSetChanged()
    }

    private fun removeContact(rc: RecentContact) {
        // removeAll is true only when a row matched, so an unknown session causes no redraw.
        if (contacts.removeAll { it.contactId == rc.contactId && it.sessionType == rc.sessionType }) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(adapter: RecentContactsAdapter, view: View, position: Int) {
        val rc = contacts[position]
        if (rc.sessionType == SessionTypeEnum.Team) {
            // Team sessions drop their @ mark before the chat opens; both paths pass the unread
            // count on.
            AitHelper.clearAitMark(rc, true)
            AppRouter.openP2PChatGroupType(rc.contactId, rc.unreadCount)
        } else {
            AppRouter.openP2PChatUnread(rc.contactId, rc.unreadCount)
        }
    }

    override fun onItemLongClick(adapter: RecentContactsAdapter, view: View, position: Int) {
        val rc = contacts[position]
        MyCommonDialog(requireContext()).build()
            .hideTitle()
            .setMessage(getString(R.string.chat_del_session))
            .setPosButton(getString(R.string.chat_del_session)) {
                // The row is removed locally right away; if the deleted observer later fires for
                // it, removeContact finds no match and does nothing.
                ChatMessageHelper.getMsgService().deleteRecentContact(rc)
                ChatMessageHelper.getMsgService().clearChattingHistory(rc.contactId, rc.sessionType)
                removeContact(rc)
            }
            .show()
    }

    override fun onItemChildClick(adapter: RecentContactsAdapter, view: View, position: Int) {
        val rc = contacts[position]
        if (rc.sessionType == SessionTypeEnum.Team) {
            AppRouter.openGroupDetail(rc.contactId)
        } else {
            AppRouter.openUserDetailById(rc.contactId)
        }
    }

    override fun onHistoryLoaded() {
        // Posted to the view's queue; once the view is gone, view is null and nothing runs.
        view?.post { adapter?.notifyDataSetChanged() }
    }

    override fun onDestroy() {
        // Passing false unregisters the same observer instances that initData registered.
        ChatMessageHelper.getMsgServiceObserve().observeRecentContact(recentObserver, false)
        ChatMessageHelper.getMsgServiceObserve().observeRecentContactDeleted(deletedObserver, false)
        manager.disable()
        aitHandler?.release()
        super.onDestroy()
    }
}
