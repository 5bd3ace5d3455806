package com.fenvanor.common.bean.chat.bean

import java.io.Serializable

/** Match state from the server: free matches left, the video-match status and its timeout. */
class MatchBean : Serializable {
    var hasFree: Boolean = false
    var videoStatus: Int = 0
    var timeout: Int = 0
}
