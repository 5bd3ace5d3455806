/*
 * Integer-keyed source values with a lookup that restores one from its key.
 */
package com.fenvanor.common.bean

enum class LiveSource constructor(val keyVal: Int) {
    PRELOAD(0), LIVE_LIST(1), SHARE(2), USER_DETAIL(3), CHAT(4), LIST_SLIDE(5);

    companion object {
        @JvmStatic
        fun generateLiveSource(key: Int): LiveSource {
            // PRELOAD has no branch of its own: key 0 and any unmatched key, such as 9, both land
            // in else.
            return when (key) {
                LIVE_LIST.keyVal -> LIVE_LIST
                SHARE.keyVal -> SHARE
                USER_DETAIL.keyVal -> USER_DETAIL
                CHAT.keyVal -> CHAT
                LIST_SLIDE.keyVal -> LIST_SLIDE
                else -> PRELOAD
            }
        }
    }
}
