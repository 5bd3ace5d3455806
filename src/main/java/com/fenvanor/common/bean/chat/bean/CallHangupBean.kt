package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** Payload of the other side's hang-up message. */
class CallHangupBean : Serializable {
    var channelName: String? = null
    var toUserId: String? = null
    var needEval: Boolean = false
    var riskIntercept: Boolean = false
    var type: Int = 0
    var state: String? = null
    var ts: Long = 0
}
