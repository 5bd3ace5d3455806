/*
 * A device state with an integer key. getDeviceState maps a key back to its state, for example 2
 * to MUTE_STATE, and returns null for an unknown key such as 5.
 */
package com.fenvanor.common.bean.chat.bean

enum class DeviceState(private val key: Int) {
    NONE(-1),
    CLOSE_STATE(0),
    OPEN_STATE(1),
    MUTE_STATE(2);

    companion object {
        @JvmStatic
        fun getDeviceState(type: Int): DeviceState? {
            return when (type) {
                NONE.key -> NONE
                MUTE_STATE.key -> MUTE_STATE
                OPEN_STATE.key -> OPEN_STATE
                CLOSE_STATE.key -> CLOSE_STATE
                else -> null
            }
        }
    }
}
