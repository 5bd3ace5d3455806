/*
 * Live room seat, guest, mute, kick and profile-update events, all with empty default bodies, so
 * listeners override only the ones they need.
 */
package com.fenvanor.live.ui.module.listener

import com.fenvanor.common.bean.LiveUserinfoBean

interface LiveRoomUserCallback {
    fun onSeatChanged() {}
    fun onGuestJoined() {}
    fun onGuestLeft() {}
    fun onMuteChanged() {}
    fun onKickedOut() {}
    fun onUserInfoUpdated(liveUserinfoBean: LiveUserinfoBean) {}
}
