/*
 * Holds red packet fields as nullable strings, all defaulting to null.
 */
package com.fenvanor.chat.bean

data class RedPacketBean(
    val coin: String? = null,
    val msg: String? = null,
    val status: String? = null,
    val integral: String? = null
)
