/*
 * Holds one call response: channel and chat-room ids, call type and scene, countdown and
 * keep-alive numbers, do-not-disturb settings and both parties' CallUserInfo.
 */
package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** The server's answer to a call request, also delivered to the callee: channel, type, the other user. */
class CallRespData : Serializable {
    @JvmField var channelName: String? = null
    @JvmField var chatRoomId: String? = null
    @JvmField var type: Int = 0
    @JvmField var scene: Int = 0
    @JvmField var countdown: Int = 0
    @JvmField var join: Boolean = false
    @JvmField var coinStatus: String? = null
    @JvmField var minKeepAlive: Int = 0
    @JvmField var vendor: Int = 0
    @JvmField var style: Int = 0
    @JvmField var vipFirst: String? = null
    /**
     * A nullable Boolean, so a missing value stays distinct from false.
     */
    @JvmField var canSetDisturb: Boolean? = null
    @JvmField var disturbInterval: Int = 0
    @JvmField var status: String? = null
    @JvmField var me: CallUserInfo? = null
    @JvmField var other: CallUserInfo? = null

    /**
     * Lists only five fields; the users and the rest are left out.
     */
    override fun toString(): String = "CallRespData(channelName=$channelName, type=$type, scene=$scene, countdown=$countdown, join=$join)"
}
