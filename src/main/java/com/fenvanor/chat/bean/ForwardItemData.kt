/*
 * Tracks one forward target by sessionId, with mutable selected and disabled flags that default to
 * false.
 */
package com.fenvanor.chat.bean

import com.netease.nimlib.sdk.msg.model.RecentContact

class ForwardItemData(
    val sessionId: String,
    var selected: Boolean = false,
    val recentContact: RecentContact? = null,
    var disabled: Boolean = false
)
