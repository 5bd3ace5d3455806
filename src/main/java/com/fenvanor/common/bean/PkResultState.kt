/*
 * PK outcomes keyed 1, 0 and -1; looking up any other value, such as 2, returns null.
 */
package com.fenvanor.common.bean

/**
 * PK比赛胜利 1，比赛平局 0，比赛失败 -1
 */
enum class PkResultState(val key: Int) {
    WIN(1),
    DRAW(0),
    LOSE(-1);

    companion object {
        @JvmStatic
        fun getPkResultState(value: Int): PkResultState? {
            return when (value) {
                WIN.key -> WIN
                DRAW.key -> DRAW
                LOSE.key -> LOSE
                else -> null
            }
        }
    }
}
