package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** The server's answer to a call request, also delivered to the callee: channel, type, the other user. */
class CallRespData : Serializable {
    var channelName: String? = null
    var type: Int = 0
    var scene: Int = 0
    var countdown: Int = 0
    var join: Boolean = false
    var coinStatus: Int = 0

    @JvmField
    var other: Other? = null

    class Other : Serializable {
        var nickname: String? = null
        var avatar: String? = null
        var age: Int = 0
        var gender: Int = 0
        var region: String? = null
        var isAvatared: Boolean = false
        var slogan: String? = null
        var nationalFlag: String? = null
        var iceBreakingIndex: Int = 0
    }

    override fun toString(): String = "CallRespData(channelName=$channelName, type=$type, scene=$scene, countdown=$countdown, join=$join)"
}
