package com.fenvanor.zego.data

/** A user who entered or left a Zego room. */
data class ZegoRoomUserInfo(val userID: String, val userName: String?, val roomID: String)
