/*
 * Integer-keyed PK states with a lookup that returns null instead of a default.
 */
package com.fenvanor.common.bean

/**
 * pk底部
 */

enum class PKState constructor(val key: Int) {
    PK_INIT(0), PK_RUNNING(1), PK_END(2),
    PK_ERROR_END(3), PK_CLOSE(4);

    companion object {
        @JvmStatic
        fun getPKState(value: Int): PKState? {
            // Keys run 0 to 4 (PK_ERROR_END is 3, PK_CLOSE is 4); 5 or -1 returns null for callers
            // to handle.
            return when (value) {
                PK_INIT.key -> PK_INIT
                PK_RUNNING.key -> PK_RUNNING
                PK_END.key -> PK_END
                PK_CLOSE.key -> PK_CLOSE
                PK_ERROR_END.key -> PK_ERROR_END
                else -> null
            }
        }
    }
}
