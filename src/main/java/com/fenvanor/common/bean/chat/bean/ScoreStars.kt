package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** One star of a call rating. */
class ScoreStars : Serializable {
    var isSelected: Boolean = false
}
