package com.fenvanor.zego.data

/** One stream of a Zego room, with the user who publishes it. */
data class ZegoStreamData(val streamID: String, val extraInfo: String?, val userID: String, val userName: String?)
