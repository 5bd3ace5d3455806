/*
 * Joins the call's chat room only for video calls, creating one handler and one message buffer on
 * the first join and making the buffer the handler's message listener. Sending goes through the
 * handler and reading goes through the buffer, so both return null until joinChatRoom has run with
 * a non-null room id. destroy releases both and clears the fields, so a later join builds a fresh
 * pair.
 */
package com.fenvanor.call.business

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.chatroom.ChatRoomHandler
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo

/**
 * 通话房间管理类
 */
abstract class BaseChatRoomCall : AgoraCallView{

    protected abstract val chatRoomId: String?

    private var chatRoomHandler: ChatRoomHandler? = null
    private var msgCache: ChatRoomMessageBuffer? = null

    override fun sendChatMessage(text: String, msgSeq: String?): LiveData<Boolean>? {
        return chatRoomHandler?.sendMessageWithResult(text, msgSeq)
    }


    @CallSuper
    override fun destroy() {
        chatRoomHandler?.destroy()
        chatRoomHandler = null
        msgCache?.release()
        msgCache = null
    }

    protected fun joinChatRoom() {
        if (controller.isVideoCall()) {
            LogUtils.verbose("joinChatRoom---> mCallData.chatRoomId$chatRoomId")
            chatRoomId?.also { id ->
                if (null == chatRoomHandler) {
                    chatRoomHandler = ChatRoomHandler().also { handler ->
                        msgCache = ChatRoomMessageBuffer(id).also { buffer ->
                            handler.messageListener = buffer
                        }
                    }
                }
                // Runs on every call, so a repeated join re-enters the same room with the existing
                // handler.
                chatRoomHandler?.enterChatRoom(id)
            }
        }
    }

    override fun getMessages(): List<ChatRoomMsgInfo>? {
        // Null entries in the buffer are dropped from the returned copy.
        return msgCache?.messages?.filterNotNull()
    }
}
