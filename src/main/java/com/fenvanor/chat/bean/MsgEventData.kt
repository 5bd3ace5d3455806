/*
 * Carries the fields of a message event. @JvmOverloads lets Java callers omit trailing arguments;
 * topState, addTopTime and teamMember default to -1.
 */
package com.fenvanor.chat.bean

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class MsgEventData @JvmOverloads constructor(
    val type: Int = 0,
    val topState: Int = -1,
    val addTopTime: Long = -1,
    val sessionId: String? = null,
    val msgUid: String? = null,
    val teamMsgNotifyState: Int = 1,
    val sessionTypeEnum: SessionTypeEnum? = null,
    val teamMember: Int = -1
) {

}
