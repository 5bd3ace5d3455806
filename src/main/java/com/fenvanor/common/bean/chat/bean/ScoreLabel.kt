package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** A tag the user can pick when rating a call. */
class ScoreLabel : Serializable {
    var label: String? = null
    var labelId: String? = null
    var isSelected: Boolean = false
}
