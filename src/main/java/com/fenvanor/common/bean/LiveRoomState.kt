/*
 * Room states keyed by an integer, plus a separate pair of leave kinds; getLiveRoomState turns a
 * stored key back into a state.
 */
package com.fenvanor.common.bean

/**
 * 直播间事件管理
 */
enum class LiveRoomState constructor(private val key: Int) {
    IDLE(0),
    FAIL(1),
    JOINING(2),
    JOINED(3),
    END(4),
    BAD(5);

    val value: Int
        get() = key

    enum class LeaveState{
        LEAVE,
        DESTROY
    }
    companion object {
        @JvmStatic
        fun getLiveRoomState(state:Int): LiveRoomState {
            // Unknown keys fall back to IDLE, e.g. 7 or -1 yields IDLE.
            return when (state) {
                IDLE.key -> IDLE
                JOINING.key -> JOINING
                JOINED.key -> JOINED
                END.key -> END
                FAIL.key -> FAIL
                BAD.key -> BAD
                else -> IDLE
            }
        }
    }
}
