/*
 * Connects a chat screen's RecyclerView to the IM SDK. bind builds the layout manager,
 * MessageAdapter, MsgActionPresenter and MsgListLoader around the messages list, registers the
 * receive and status observers, and starts the load. Incoming messages for this session, local
 * sends and status updates find their row through indexOfUuid and redraw it through refreshItemAt.
 * The methods that touch the list return early until bind has set adapter and recyclerView.
 * release, which onDestroy calls, unregisters the observers.
 */
package com.fenvanor.chat.session.module.msg

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.bean.MsgSimpleUserInfo
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.nim.mention.AitHelper
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The message list of a chat screen: loads the history (MsgListLoader), shows received and sent
 * messages, follows their status and keeps the list scrolled to the newest one.
 */
class MsgPanel(private val fragment: Fragment) : DefaultLifecycleObserver {
    private var recyclerView: RecyclerView? = null
    private var adapter: MessageAdapter? = null
    private var loader: MsgListLoader? = null
    private var callback: SessionCallback? = null
    /**
     * Passed to the adapter, presenter and loader in bind; an index here plus the adapter's header
     * count gives the adapter position.
     */
    private val messages: MutableList<IMMessage> = ArrayList()
    /**
     * Only its size matters: flushPendingUserInfo drops the entries and redraws when it is not
     * empty.
     */
    private val pendingUserInfo: MutableList<MsgSimpleUserInfo> = ArrayList()
    private var sessionId: String = ""
    private var sessionType: SessionTypeEnum = SessionTypeEnum.P2P
    /**
     * When true, appendMessages scrolls to the newest row after adding.
     */
    private var autoScroll = true
    private var aitTipsEnabled = false
    /**
     * While set, scrollToBottom does nothing unless force is passed.
     */
    private var touchLocked = false
    private var reset = false

    val isTeamSession: Boolean
        get() = sessionType == SessionTypeEnum.Team

    /** Pixels between the list's visible bottom and its end. */
    val bottomDistance: Int
        get() = recyclerView?.let { it.computeVerticalScrollRange() - it.computeVerticalScrollOffset() - it.computeVerticalScrollExtent() } ?: 0

    /**
     * Keeps only messages of this session whose uuid is not yet listed, so a duplicate never adds
     * a second row.
     */
    private val receiveObserver = Observer<List<IMMessage>> { list ->
        val mine = list.filter { it.sessionId == sessionId && it.sessionType == sessionType && indexOfUuid(it.uuid) < 0 }
        // Nothing for this session: no append, no unread clearing, no callback.
        if (mine.isEmpty()) return@Observer
        appendMessages(mine)
        sendReceipt()
        callback?.onMessagesAppended(mine)
        // Only the last message that AitHelper flags is reported, once per batch.
        mine.lastOrNull { AitHelper.shouldNotifyAit(it) }?.let { callback?.onMessageStatusChanged(it, true) }
    }

    /**
     * Copies the new status onto the listed instance. A uuid that is not listed is ignored.
     */
    private val statusObserver = Observer<IMMessage> { msg ->
        val index = indexOfUuid(msg.uuid)
        if (index >= 0) {
            messages[index].status = msg.status
            // A message turning read can move the read mark, so the marks are recomputed over the
            // whole list.
            updateReceiptStatus(messages)
            refreshItemAt(index)
        }
    }

    fun bind(
        root: View, owner: LifecycleOwner, sessionId: String, sessionType: SessionTypeEnum,
        message: IMMessage?, anchor: IMMessage?, unreadCount: Int, callback: SessionCallback
    ) {
        this.sessionId = sessionId
        this.sessionType = sessionType
        this.callback = callback
        // Throws if the layout lacks this view.
        val rv: RecyclerView = root.findViewById<RecyclerView>(R.id.chat_frag_msg_rv)!!
        recyclerView = rv
        rv.layoutManager = WrapperLinearLayoutManager(rv.context)
        val adapter = MessageAdapter(rv, messages)
        this.adapter = adapter
        adapter.setCallback(MsgActionPresenter(this, sessionId, owner, adapter, messages, rv.context, callback))
        rv.adapter = adapter
        // anchor wins over message as the loader's starting point.
        val loader = MsgListLoader(this, adapter, sessionId, sessionType, messages, owner, anchor ?: message, unreadCount, false, callback)
        this.loader = loader
        adapter.setOnFetchMoreListener(loader)
        adapter.setOnLoadMoreListener(loader)
        // Registered with true here; release passes false to unregister.
        ChatMessageHelper.getMsgServiceObserve().observeReceiveMessage(receiveObserver, true)
        ChatMessageHelper.getMsgServiceObserve().observeMsgStatus(statusObserver, true)
        // a chat message's translation (keyed by its uuid) is kept in its local extension and shows on its row
        MsgHelper.getTranslateLiveData().observe(owner) { bean ->
            val index = indexOfUuid(bean.key)
            // Only type 1 results, for a listed message, with a translation are applied.
            if (bean.type != 1 || index < 0 || bean.translateResult == null) return@observe
            ChatMessageHelper.mergeLocalExtension(messages[index], mapOf("translate" to bean.translateResult!!))
            refreshItemAt(index)
        }
        // Loading starts after the observers are in place.
        loader.loadData()
    }

    /** Shows an outgoing message and sends it; false when it belongs to another session. */
    fun sendMessage(message: IMMessage): Boolean {
        // For example, a message for another session returns false and is neither shown nor sent.
        if (message.sessionId != sessionId) return false
        // The row appears before sending, so it shows while the SDK works.
        appendMessages(listOf(message))
        MsgHelper.sendMessageWithInterceptor(message, false)
        return true
    }

    /**
     * The row is marked sending and redrawn before the resend; an unlisted message is still
     * resent.
     */
    fun resendMessage(message: IMMessage) {
        val index = indexOfUuid(message.uuid)
        message.status = MsgStatusEnum.sending
        if (index >= 0) refreshItemAt(index)
        MsgHelper.sendMessageWithInterceptor(message, true)
    }

    /**
     * Time tags and read marks are computed over a copy of the current list with the new messages
     * added, so the first new message is compared with the last old one.
     */
    private fun appendMessages(list: List<IMMessage>) {
        val adapter = adapter ?: return
        val all = ArrayList(messages).apply { addAll(list) }
        adapter.refreshTimeTags(all, false, true)
        adapter.appendData(list)
        updateReceiptStatus(all)
        if (autoScroll) scrollToBottomDefault()
    }

    /**
     * Returns -1 when absent; a null uuid matches only a message whose uuid is also null.
     */
    fun indexOfUuid(uuid: String?): Int = messages.indexOfFirst { it.uuid == uuid }

    fun refreshItem(message: IMMessage) = refreshItemAt(indexOfUuid(message.uuid))

    fun refreshItemAt(index: Int) {
        // For example, with one header row, index 3 redraws adapter position 4; a negative index
        // does nothing.
        if (index >= 0) adapter?.notifyItemChanged(index + (adapter?.headerLayoutCount ?: 0))
    }

    /** Read marks: the newest sent message the other side has read, and the newest sent one. */
    fun updateReceiptStatus(list: List<IMMessage>) {
        val sent = list.filter { it.direct == MsgDirectionEnum.Out }
        // For example, with sent messages [A read, B read, C sending], the read mark is B and the
        // last mark is C; both are null when nothing was sent.
        adapter?.setReceiptUuids(sent.lastOrNull { it.status == MsgStatusEnum.read }?.uuid, sent.lastOrNull()?.uuid)
    }

    /** Clears this session's unread count now that its messages show. */
    fun sendReceipt() {
        ChatMessageHelper.getMsgService().clearUnreadCount(sessionId, sessionType)
    }

    fun fetchAitMessage() {
        AitHelper.getCachedMessage(sessionId)?.let { callback?.onMessageForwarded(it) }
    }

    fun scrollToAitMessage(message: IMMessage?) {
        // Returns when the message is null or not listed.
        val index = indexOfUuid(message?.uuid ?: return)
        if (index >= 0) recyclerView?.scrollToPosition(index)
    }

    fun appendUserInfo(info: MsgSimpleUserInfo) {
        pendingUserInfo.add(info)
    }

    fun flushPendingUserInfo() {
        if (pendingUserInfo.isEmpty()) return
        pendingUserInfo.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Without a bound adapter nothing is cleared. Otherwise the list empties and the loader
     * restarts from anchor as a first load.
     */
    fun reloadFrom(anchor: IMMessage) {
        val adapter = adapter ?: return
        messages.clear()
        adapter.setNewData(messages)
        loader?.setAnchorMessage(anchor)
        loader?.setFirstLoad(true)
        loader?.loadData()
    }

    /**
     * Not forced, so touchLocked still blocks it.
     */
    fun scrollToBottomDefault(smooth: Boolean = false) = scrollToBottom(true, smooth, false, false)

    fun scrollToBottom(animate: Boolean, smooth: Boolean, delayed: Boolean, force: Boolean) {
        val rv = recyclerView ?: return
        if (touchLocked && !force) return
        // itemCount includes header rows; an empty adapter gives -1 and no scroll.
        val last = (adapter?.itemCount ?: 0) - 1
        if (last < 0) return
        // Smooth scrolling needs both smooth and animate; otherwise the list jumps.
        if (smooth && animate) rv.smoothScrollToPosition(last) else rv.scrollToPosition(last)
    }

    fun setAutoScroll(auto: Boolean) {
        autoScroll = auto
    }

    fun setReset(reset: Boolean) {
        this.reset = reset
    }

    fun updateTouchLock(locked: Boolean) {
        touchLocked = locked
    }

    fun isAitTipsEnabled() = aitTipsEnabled

    fun setAitTipsEnabled(enabled: Boolean) {
        aitTipsEnabled = enabled
    }

    /** A panel (emoji, more) opening above the input keeps the newest message in sight. */
    fun onVisibleChanged(visible: Boolean) {
        // Hiding the panel does not scroll.
        if (visible) scrollToBottomDefault()
    }

    fun release() {
        ChatMessageHelper.getMsgServiceObserve().observeReceiveMessage(receiveObserver, false)
        ChatMessageHelper.getMsgServiceObserve().observeMsgStatus(statusObserver, false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }
}
