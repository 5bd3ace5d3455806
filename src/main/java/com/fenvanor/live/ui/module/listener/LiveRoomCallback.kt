/*
 * Click callbacks for live room controls; each has an empty default body, so implementers override
 * only the clicks they handle.
 */
package com.fenvanor.live.ui.module.listener

interface LiveRoomCallback {
    fun onChatClick() {}

    fun onGiftsClick() {}

    fun onLinkMicClick() {}

    fun onBeautyClick() {}

    fun onOperateClick() {}

    fun onShareClick() {}

    fun onQuickGiftClick() {}

    fun onPkClick() {}
}
