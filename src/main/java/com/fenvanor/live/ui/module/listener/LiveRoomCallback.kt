package com.fenvanor.live.ui.module.listener

/**
 * Empty defaults, so implementers override only the room events they need.
 */
interface LiveRoomCallback {
    fun onPause2() {}

    fun onResume2() {}

    fun onStop2() {}

    fun onDestroy2() {}

    fun onEnterRoom() {}

    fun onLeaveRoom() {}

    fun onRefresh2() {}

    fun onReconnect() {}
}
