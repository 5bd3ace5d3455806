package com.fenvanor.zego.data

/** Publish state of the local stream: 0 none, 1 requesting, 2 publishing. */
class LocalStreamState {
    var errorCode: Int = 0
    var streamId: String? = null
    var state: Int = 0
}
