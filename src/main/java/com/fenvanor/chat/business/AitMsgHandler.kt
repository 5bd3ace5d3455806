/*
 * Collects team messages that call for an @ notification, keyed by session id, and hands them to
 * AitHelper against recent contacts. Live messages arrive through messageObserver once
 * startObserving registers it, skipping the session currently open. processRecentContacts instead
 * queries each unread team session's history and passes the result to SessionHistoryCallback,
 * which reports through listener.onHistoryLoaded. applyRecentContacts drains the collected map,
 * and release clears it, unregisters the observer and drops the listener.
 */
package com.fenvanor.chat.business

import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.nim.mention.AitHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import java.util.TreeSet

class AitMsgHandler(listener: AitMsgListener?) {
    internal val timeComparator = MessageTimeComparator()
    var listener: AitMsgListener? = listener
        private set
    /**
     * Each set is a TreeSet ordered by timeComparator, so a message whose time equals one already
     * stored is not added.
     */
    private val messagesBySession = HashMap<String, MutableSet<IMMessage>>()
    private var observing = false

    private val messageObserver = Observer<List<IMMessage>> { messages ->
        (messages ?: return@Observer).forEach { imMessage ->
            if (!AitHelper.shouldNotifyAit(imMessage) || MsgHelper.instance.getCurrentSessionId() == imMessage.sessionId) {
                return@forEach
            }
            var session = messagesBySession[imMessage.sessionId]
            if (session == null) {
                session = TreeSet(timeComparator)
                messagesBySession[imMessage.sessionId] = session
            }
            session.add(imMessage)
        }
    }

    fun release() {
        messagesBySession.clear()
        setObserving(false)
        listener = null
    }

    fun processRecentContacts(result: ArrayList<RecentContact>) {
        result.forEach { rc ->
            if (rc.sessionType == SessionTypeEnum.Team) {
                loadUnreadMessages(rc)
            }
        }
    }

    fun startObserving() {
        setObserving(true)
    }

    /**
     * Registers or unregisters only when the flag changes, so repeated startObserving calls do not
     * register the observer twice.
     */
    private fun setObserving(observing: Boolean) {
        if (this.observing != observing) {
            this.observing = observing
            ChatMessageHelper.getMsgServiceObserve().observeReceiveMessage(messageObserver, observing)
        }
    }

    private fun loadUnreadMessages(contact: RecentContact) {
        // Only sessions with 1 to 500 unread messages are queried; the newest message is fetched
        // by uuid as the anchor and unreadCount - 1 older ones are requested, e.g. 5 unread gives
        // the anchor plus 4.
        if (contact.sessionType == SessionTypeEnum.Team
            && contact.unreadCount > 0 && contact.unreadCount <= 500) {
            val msgService = NIMClient.getService(MsgService::class.java)
            val uuids = ArrayList<String>(1).also {
                it.add(contact.recentMessageId)
            }
            msgService.queryMessageListByUuidBlock(uuids)?.let {
                if (it.size < 1) {
                    return@let
                }
                val anchor = it[0]
                ChatMessageHelper.getMsgService().queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, contact.unreadCount - 1, false)
                    .setCallback(SessionHistoryCallback(anchor, this, contact))
            }
        }
    }

    fun applyRecentContacts(list: List<RecentContact>) {
        list.forEach {
            if (it.sessionType != SessionTypeEnum.Team) {
                return@forEach
            }
            val set = messagesBySession[it.contactId] ?: return@forEach
            AitHelper.addAitMessages(it, set)
        }
        messagesBySession.clear()
    }
}
