/*
 * Maps integer keys to three lock states.
 */
package com.fenvanor.chat.bean

enum class LockState(val key: Int) {

    NONE(-1), LOCK(0), UNLOCK(1);

    companion object {
        @JvmStatic
        fun getLockState(key: Int): LockState? {
            return when (key) {
                NONE.key -> NONE
                LOCK.key -> LOCK
                UNLOCK.key -> UNLOCK
                else -> null
            }
        }
    }
}
