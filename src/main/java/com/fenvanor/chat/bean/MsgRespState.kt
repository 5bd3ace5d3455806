/*
 * Data class pairing a states string and code with an optional error message.
 */
package com.fenvanor.chat.bean

data class MsgRespState(val states: String?, val code: Int, val errorMsg: String?)
