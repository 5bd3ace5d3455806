/*
 * Keeps a live room's chat list in a RecyclerView that sticks to the newest message. The
 * constructor sets up the layout manager, scroll listener and adapter, then posts a welcome
 * notice. Incoming messages pass through onIncomingMessage. It drops messages for other rooms and
 * folds some runs of same-kind messages into the last row. It auto-scrolls only when the user was
 * already looking at the bottom. appendMessage, showWelcomeNotice and showGiftMessage work on the
 * same adapter and list.
 */
package com.fenvanor.live.ui.module.msg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.bean.MsgUserBean
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.live.R
import com.fenvanor.live.adapter.msg.LiveRoomMsgAdapter
import java.util.LinkedList

class LiveRoomMessageListPanel(context: Context, messageListView: RecyclerView, chatRoomId: String) {
    private val context: Context
    private val messageList: RecyclerView
    private val chatRoomId: String
    /**
     * Backing list handed to the adapter in the constructor; the welcome and gift helpers test its
     * size to decide whether the chat is still empty.
     */
    private val messages: LinkedList<LiveRoomMsg> = LinkedList<LiveRoomMsg>()
    private val adapter: LiveRoomMsgAdapter = LiveRoomMsgAdapter()
    private var layoutManager: LinearLayoutManager? = null
    private var userId: String? = null
    private var userDragging = false

    init {
        this.context = context
        this.messageList = messageListView
        this.chatRoomId = chatRoomId

        // Replaces the overscroll glow with an effect whose draw never paints anything, so
        // dragging past either end shows no glow.
        messageList.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return object : EdgeEffect(view.context) {
                    override fun draw(canvas: Canvas): Boolean {
                        return false
                    }
                }
            }
        }

        layoutManager = LiveRoomMsgLayoutManager(messageList.context)
        // stackFromEnd lays rows out from the bottom, so a short list sits against the lower edge
        // like a chat.
        layoutManager?.stackFromEnd = true
        messageList.layoutManager = layoutManager
        // Asks the parent views not to intercept this list's touch events.
        messageList.requestDisallowInterceptTouchEvent(true)

        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> userDragging = true
                    RecyclerView.SCROLL_STATE_IDLE -> if (isLastItemVisible()) {
                        userDragging = false
                    }
                }
            }
        })

        val userInfo = AppRouter.getLoginService().userInfo
        userId = userInfo?.id
        messageList.adapter = adapter
        messageList.itemAnimator = null
        val ia = messageList.getItemAnimator()
        if (ia != null) {
            ia.changeDuration = 0L
            if (ia is SimpleItemAnimator) {
                ia.supportsChangeAnimations = false
            }
        }
        adapter.setNewInstance(messages)

        // Runs last because it reads the list given to the adapter just above and adds its row
        // through that adapter.
        showWelcomeNotice()
    }

    private fun scrollToBottom() {
        messageList.smoothScrollToPosition(adapter.data.size - 1)
    }

    private fun isInChatRoom(msg: LiveRoomMsg): Boolean {
        return msg.chatRoomId == chatRoomId
    }

    private fun isLastItemVisible(): Boolean {
        // True whenever the last visible position reaches the final index. Example: with 10 items
        // and last visible 9, 9 >= 9 gives true. With no layout manager the position counts as 0,
        // so a list of zero or one item also reads as being at the bottom.
        val layoutManager = messageList.layoutManager as LinearLayoutManager?
        val lastPosition = layoutManager?.findLastVisibleItemPosition()?:0
        return lastPosition >= adapter.data.size - 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearMessages() {
        // Empties the adapter's data in place and redraws every row; nothing else is reset.
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }

    fun onIncomingMessage(message: LiveRoomMsg) {
        // consecutive messages of the same kind only update the last item
        if (message.mItemType == 2 && isInChatRoom(message)) {
            if (adapter.data.isNotEmpty()) {
                val oldLastMsg = adapter.data[adapter.data.size - 1]
                if (oldLastMsg.mItemType == 2) {
                    oldLastMsg.fromUser = message.fromUser
                    adapter.notifyItemChanged(adapter.data.size - 1)

                    // Returns without scrolling.
                    return
                }
            }
        } else if (message.mItemType == 5 && isInChatRoom(message)) {
            // For mItemType 5 the merge test uses msgType: the old last row and the new message
            // must both be 5 or both be 11. Example: last 11 and new 11 merge; last 5 and new 11
            // appends a row.
            if (adapter.data.isNotEmpty()) {
                val oldLastMsg = adapter.data[adapter.data.size - 1]
                val oldMsgType = oldLastMsg.msgType
                if (if (oldMsgType == 5) message.msgType == 5 else oldMsgType == 11 && message.msgType == 11) {
                    oldLastMsg.fromUser = message.fromUser
                    adapter.notifyItemChanged(adapter.data.size - 1)

                    return
                }
            }
        }

        LogUtils.verbose("onIncomingMessage==>${message.chatRoomId}; chatRoomId=$chatRoomId; rv=${messageList.visibility}")
        // if the last item is visible, then we treat the message arrived just now received by the user
        var needScroll2Buttom = isLastItemVisible()

        // The bottom check above runs before adding, since after addData the new row is usually
        // off screen. Messages whose chatRoomId differs from this panel's are neither added nor
        // scrolled to.
        if (isInChatRoom(message)){
            adapter.addData(message)
        }

        if (isInChatRoom(message) && needScroll2Buttom) {
            scrollToBottom()
        }
    }

    fun appendMessage(message: LiveRoomMsg) {
        // Inserts at the index equal to the backing list's size, or appends when that list is
        // empty. Unlike onIncomingMessage, it skips the room filter and always scrolls, even if
        // the user has scrolled up.
        if (messages.size > 0) {
            adapter.addData(messages.size, message)
        } else {
            adapter.addData(message)
        }
        scrollToBottom()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshLater() {
        // After 200 ms, redraws all rows if any remain at that moment; an empty list is left
        // alone.
        messageList.postDelayed({
            if (adapter.data.size > 0) {
                adapter.notifyDataSetChanged()
            }
        }, 200L)
    }

    fun showWelcomeNotice() {
        // Runs only when the list is empty. With no logged-in user it still clears the list, then
        // stops without adding a notice.
        if (messages.size == 0) {
            clearMessages()
            val userInfo = AppRouter.getLoginService().userInfo ?: return
            val msgUserBean = MsgUserBean().also {
                it.avatar = userInfo.avatar
                it.name = userInfo.nickname
                it.userId = userInfo.id
            }
            val content = context.getString(R.string.live_chat_room_notice)
            // The notice carries this panel's chatRoomId, so it passes the room filter in
            // onIncomingMessage. Its mItemType of 4 keeps it out of both merge branches, so it is
            // always appended.
            val msg = LiveRoomMsg().also {
                it.content = content
                it.fromUser = msgUserBean
                it.chatRoomId = chatRoomId
                it.mItemType = 4
            }
            onIncomingMessage(msg)
        }
    }

    fun showGiftMessage(giftMsgBean: GiftBean) {
        // Posts only while the list is empty and a user is logged in. The message goes through
        // onIncomingMessage with mItemType 12, so it is appended, not merged.
        if (messages.size == 0) {
            val userInfo = AppRouter.getLoginService().userInfo ?: return
            val msgUserBean = MsgUserBean().also {
                it.avatar = userInfo.avatar
                it.name = userInfo.nickname
                it.userId = userInfo.id
            }
            val msg = LiveRoomMsg().also {
                it.giftMsgBean= giftMsgBean
                it.chatRoomId = chatRoomId
                it.mItemType = 12
            }
            onIncomingMessage(msg)
        }
    }
}
