/*
 * Seat roles, looked up from an integer by ordinal.
 */
package com.fenvanor.common.bean

enum class LiveRoomSeatRole {
    BROADCAST, // 主播
    AUDIENCE, // 观众
    ANCHOR; // 嘉宾
    companion object {
        @JvmStatic
        fun getLiveRoomSeatRole(roomSeatRole: Int) : LiveRoomSeatRole {
            // 0 gives BROADCAST and 2 gives ANCHOR; 1 and any other number give AUDIENCE.
            return when (roomSeatRole) {
                BROADCAST.ordinal -> BROADCAST
                ANCHOR.ordinal -> ANCHOR
                else -> AUDIENCE
            }
        }
    }
}
