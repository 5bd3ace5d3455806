/*
 * Keeps the latest chat messages of one room, at most 100 of them, and forwards each stored
 * message to CallManager. Outgoing messages are stored at once. Every other message goes to
 * TranslateManager with type 2. It comes back through a permanent observer on MsgHelper's
 * translate LiveData and is stored when its result arrives. The observer is registered in init and
 * stays until release removes it. The remaining listener callbacks only defer to the interface
 * defaults.
 */
package com.fenvanor.call.business

import androidx.lifecycle.Observer
import com.fenvanor.call.business.chatroom.ChatRoomMessageListener
import com.fenvanor.chat.bean.TranslateBean
import com.fenvanor.chat.business.translate.TranslateManager
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.bean.LiveRoomTimelyMsg
import com.fenvanor.common.bean.MicUserBean
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.ui.util.LanguageCodes
import java.util.LinkedList

/**
 * Buffers the chat messages of one room, translating incoming messages
 * before they are stored and passed on to [CallManager].
 */
class ChatRoomMessageBuffer(private val roomId: String?) : ChatRoomMessageListener {

    /**
     * A LinkedList lets poll drop the oldest entry cheaply from the head.
     */
    private val messageList: LinkedList<ChatRoomMsgInfo?> = LinkedList<ChatRoomMsgInfo?>()
    /**
     * Always true, so the direct-store branch in onChatMessage runs only for outgoing messages.
     */
    private val observing: Boolean = true

    /**
     * Returns the same list instance, not a copy. Callers see later additions, and the clear done
     * in release.
     */
    val messages: LinkedList<ChatRoomMsgInfo?>
        get() = messageList

    private val observer = Observer<TranslateBean?> { it: TranslateBean? ->
        if (it != null && it.type == 2 && it.sessionId == roomId && it.obj is ChatRoomMsgInfo) {
            val msg = it.obj as ChatRoomMsgInfo
            // The result is written onto the same message object that was handed to enqueue as its
            // last argument.
            msg.translateResult = it.translateResult
            // Trimming before adding caps the list at 100. For example, with 100 entries, poll
            // leaves 99 and add brings it back to 100.
            trimMessages()
            messageList.add(msg)
            CallManager.getInstance().notifyChatMessage(msg)
        }
    }

    init {
        if (observing) {
            // observeForever has no lifecycle owner, so the observer stays registered until
            // release. LiveData requires this call on the main thread.
            MsgHelper.getTranslateLiveData().observeForever(observer)
        }
    }

    private fun trimMessages() {
        if (messageList.size >= 100) {
            messageList.poll()
        }
    }

    override fun onChatMessage(msg: ChatRoomMsgInfo) {
        super.onChatMessage(msg)
        // Incoming messages are not stored or forwarded here. That happens only when the observer
        // receives their translation result.
        if (observing && !msg.sendOutMsg) {
            // The target language is the tag from LanguageCodes. The message itself goes as the
            // last argument so the observer can recover it.
            TranslateManager.instance.enqueue(
                2,
                msg.msgUUid,
                null,
                LanguageCodes.getLanguageTag(),
                msg.content,
                msg.sessionId,
                msg
            )
        } else {
            trimMessages()
            messageList.add(msg)
            CallManager.getInstance().notifyChatMessage(msg)
        }
    }

    /**
     * These overrides add no behaviour beyond the listener's defaults.
     */
    override fun onMicUsersInvited(roomId:String?,micUsers: List<MicUserBean>?, stateSeq: Int) {
        super.onMicUsersInvited(roomId,micUsers, stateSeq);
    }

    override fun onGiftListUpdated(
        wishList: List<LiveGiftListBean>?,
        chatRoomId: String?,
        status: Int?,
        newWish: Boolean?
    ) {
        super.onGiftListUpdated(wishList, chatRoomId, status, newWish)
    }

    override fun onGiftSent(giftData: GiftData?, chatRoomId: String?, totalCoin: Int?) {
        super.onGiftSent(giftData, chatRoomId, totalCoin)
    }

    override fun onUserKicked(roomId:String?,chatRoomId: String?,stateSeq: Int) {
        super.onUserKicked(roomId,chatRoomId, stateSeq);
    }


    override fun onPkInvite(data: LivePkMessageData) {
        super.onPkInvite(data)
    }

    override fun onPkProgress(data: LivePkMessageData) {
        super.onPkProgress(data)
    }

    override fun onPkStarted(data: LivePkMessageData) {
        super.onPkStarted(data)
    }

    override fun onPkResult(data: LivePkMessageData) {
        super.onPkResult(data)
    }

    override fun onPkEnded(data: LivePkMessageData) {
        super.onPkEnded(data)
    }

    override fun onRoomMessage(msg: LiveRoomMsg) {
        super.onRoomMessage(msg)
    }

    override fun onTimelyMessage(msg: LiveRoomTimelyMsg?) {
        super.onTimelyMessage(msg)
    }

    override fun onMicUsersUpdated(roomId:String?,micUsers: List<MicUserBean>?, stateSeq: Int) {
        super.onMicUsersUpdated(roomId,micUsers, stateSeq)
    }

    override fun isChatEnabled(): Boolean {
        return super.isChatEnabled()
    }

    /**
     * Must be called when the room is left. Otherwise the forever observer keeps this buffer
     * reachable and keeps receiving results.
     */
    fun release() {
        if (observing) {
            MsgHelper.getTranslateLiveData().removeObserver(observer)
        }
        messageList.clear()
    }
}
