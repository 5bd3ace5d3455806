package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** A custom app message carried over IM: its type code and its JSON payload. */
class AppMessage : Serializable {
    @JvmField
    var type: Int = 0

    @JvmField
    var msg: String? = null

    override fun toString(): String = "AppMessage(type=$type, msg=$msg)"
}
