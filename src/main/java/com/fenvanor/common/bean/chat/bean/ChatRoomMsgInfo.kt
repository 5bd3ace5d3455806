/*
 * One chat room message whose fields are fixed except translateResult and chatRoomId, which can be
 * set later. As a plain class, it compares by identity.
 */
package com.fenvanor.common.bean.chat.bean

class ChatRoomMsgInfo(
    val fromId: String,
    val content: String,
    val avatar: String? = null,
    val msgTime: Long = 0,
    val sendOutMsg: Boolean = false,
    val sessionId: String,
    val msgUUid: String,
    var translateResult: String? = null,
    var chatRoomId: String? = null,
) {

    override fun toString(): String {
        return "ChatRoomMsgInfo(fromId='$fromId', content='$content', avatar=$avatar, sessionId='$sessionId;chatRoomId=${chatRoomId}')"
    }
}
