package com.fenvanor.zego.data

/** Play state of a remote stream: 0 none, 1 requesting, 2 playing. */
class RemoteStreamState {
    var errorCode: Int = 0
    var streamId: String? = null
    var state: Int = 0
}
