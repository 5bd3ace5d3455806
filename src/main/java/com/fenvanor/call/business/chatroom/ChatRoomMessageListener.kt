/*
 * Declares the callbacks a chat room sends out: room closing, notices, toasts, mic seat invites
 * and updates, gifts, timely and chat messages, kicks, and each PK stage. Every event method has
 * an empty default body, so an implementer overrides only the events it handles. isChatEnabled is
 * the one query, and it answers false unless overridden, so chat sending stays off by default.
 */
package com.fenvanor.call.business.chatroom

import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.bean.LiveRoomTimelyMsg
import com.fenvanor.common.bean.MicUserBean
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.gifts.bean.LiveGiftListBean

/**
 * 语聊房向外回调消息接口
 */
interface ChatRoomMessageListener {
    /**
     * roomId is nullable, so an implementation must cope with a close event that carries no room
     * id.
     */
    fun onRoomClosed(roomId: String?) {}

    /**
     * The notice and toast texts are nullable as well, and the default bodies ignore them.
     */
    fun onNoticeShown(noticeContent: String?) {}

    fun onToastShown(message: String?) {}

    // 主播邀请观众上麦消息
    fun onMicUsersInvited(roomId: String?, micUsers: List<MicUserBean>?, stateSeq: Int) {}

    // 上下麦消息通知
    fun onMicUsersUpdated(roomId: String?, micUsers: List<MicUserBean>?, stateSeq: Int) {}

    // 房间焦点消息
    fun onRoomMessage(message: LiveRoomMsg) {}

    // 房间礼物消息
    fun onGiftSent(gift: GiftData?, chatRoomId: String?, totalCoin: Int?) {}

    // 房间礼物总飘屏消息
    fun onGiftListUpdated(wishList: List<LiveGiftListBean>?, chatRoomId: String?, status: Int?, newWish: Boolean?) {}

    // 房间及时消息
    fun onTimelyMessage(msg: LiveRoomTimelyMsg?) {}

    // 聊天消息
    fun onChatMessage(info: ChatRoomMsgInfo) {}

    // 是否可以发送聊天消息
    fun isChatEnabled(): Boolean = false

    // 用户被踢出事件
    fun onUserKicked(roomId: String?, chatRoomId: String?, stateSeq: Int) {}

    // pk开始
    fun onPkStarted(pkMessageData: LivePkMessageData) {}

    // pk结束
    fun onPkEnded(pkMessageData: LivePkMessageData) {}

    // pk进度
    fun onPkProgress(pkMessageData: LivePkMessageData) {}

    // pk结果
    fun onPkResult(pkMessageData: LivePkMessageData) {}

    // pk邀请
    fun onPkInvite(pkMessageData: LivePkMessageData) {}

}
