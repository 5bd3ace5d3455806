/*
 * Mutable settings for a gift panel: an optional host FrameLayout, a dialog flag off by default, a
 * scene defaulting to CHAT, and nullable ids.
 */
package com.fenvanor.gifts.bean

import android.widget.FrameLayout

class GiftPanelData(
    var container: FrameLayout? = null,
) {
    var showInDialog: Boolean = false
    var scenes: GiftsScenes = GiftsScenes.CHAT
    var sendUserId: String? = null
    var toUserId: String? = null
    var channelName: String? = null
    var liveId: String? = null
    var appTeamId: String? = null
}
