/*
 * Declares the room event callbacks that LiveRoomMessageDispatcher invokes after parsing an
 * incoming message; every method has an empty default body, so an implementer overrides only the
 * events it handles.
 */
package com.fenvanor.live.business

import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveLinkMicBean
import com.fenvanor.common.bean.LivePkToastBean
import com.fenvanor.common.bean.LiveUserinfoBean

/**
 * 房间内事件监听
 */
interface LiveRoomEventListener {
    fun onNotification(data: String) {}

    fun onLinkMicApply(channelName: String?, count: Int) {}

    fun onLivePkInvite(userBean: LiveUserinfoBean) {}

    fun onLivePkInviteRejected(bean: LivePkToastBean?) {}

    fun onLivePkBlacklisted(bean: LivePkToastBean?) {}

    fun onLivePkRandomMatch(bean: LivePkToastBean?) {}

    /** 房间数据变更 */
    fun onLiveRoomDataChanged(data: LiveDataResp) {}

    /** 同意连麦 */
    fun onAgreeLinkMicEvent(data: LiveLinkMicBean, waitAccept: Boolean = false) {}

    /** 同意连麦，等待接受 */
    fun onLinkMicWaitAccept(data: LiveLinkMicBean) {}

    /** 被强制退房 */
    fun onLiveForcedExit(data: LiveDataResp) {}

    fun onSelfLinkMicChanged(data: LiveLinkMicBean?) {}

    /**
     * type is the raw message type that selected this call, which the dispatcher passes as 3005 or
     * 3006.
     */
    fun onLinkMicStatus(type: Int,data: LiveLinkMicBean?) {}
}
