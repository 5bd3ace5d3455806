package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** An RTC token issued by the server. */
class TokenData : Serializable {
    var token: String? = null
}
