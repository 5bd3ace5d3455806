/*
 * Gathers the room event, chat message, seat and PK status listener interfaces, together with many
 * extra room, stream, gift, link-mic, PK and user hooks, into one callback type. An implementation
 * overrides only the hooks it needs. Several hooks share a signature but are separate methods, so
 * overriding one never receives calls made to the other.
 */
package com.fenvanor.live.business

import com.fenvanor.call.business.chatroom.ChatRoomMessageListener
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveLinkMicBean
import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.common.bean.LivePkToastBean
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.zego.data.LocalStreamState
import com.fenvanor.zego.data.RemoteStreamState
import com.fenvanor.zego.data.ZegoStreamData

/**
 * Live room callbacks; every event has an empty default, so listeners only override what they need.
 */
interface LiveRoomCallback :
    LiveRoomEventListener,
    ChatRoomMessageListener,
    RoomSeatListener,
    PkStatusListener {

    fun onRoomEvent(event: String?, data: String?) {}

    /**
     * Only userId may be null; streamId is always non-null.
     */
    fun onStreamDeviceChanged(userId: String?, streamId: String, isOpen: Boolean) {}

    fun onSeatUpdated(roomId: String, count: Int) {}

    fun onStreamSizeChanged(streamId: String, width: Int, height: Int) {}

    fun onRoomSwitchChanged(roomId: String, isOpen: Boolean) {}

    fun onRefresh() {}

    fun onRemoteStreamsAdded(roomId: String, streamData: List<ZegoStreamData>) {}

    fun onUserSwitchChanged(userId: String?, isOpen: Boolean) {}

    fun onChatRoomStateChanged(chatRoomId: String, success: Boolean, code: Int) {}

    /**
     * Same parameters as onRoomMessageReceived; the two are separate hooks.
     */
    fun onRoomMessage(roomId: String, info: LiveRoomMsg) {}

    fun onConnectionChanged(connected: Boolean) {}

    /**
     * Same parameter as onGiftReceived; overriding one does not cover the other.
     */
    fun onGiftMessage(giftMsgBean: GiftBean) {}

    fun onPkStarted(roomId: String) {}

    fun onPkEnded(roomId: String) {}

    fun onRemoteStreamsRemoved(roomId: String, streamData: List<ZegoStreamData>) {}

    fun onRoomClosed2(roomId: String) {}

    /**
     * data may be null, while code is always given.
     */
    fun onRoomCode(data: String?, code: Int) {}

    fun onRemoteStreamStateChanged(streamId: String, state: RemoteStreamState) {}

    /**
     * Every parameter is nullable, so implementations must handle a missing status or newWish.
     */
    fun onGiftListUpdated(
        roomId: String?,
        wishList: List<LiveGiftListBean>?,
        status: Int?,
        newWish: Boolean?
    ) {}

    fun onChatRoomUpdate(chatRoomId: String) {}

    fun onPublisherQualityUpdate(streamId: String, quality: Int) {}

    fun onValueChanged(first: Int, second: Int) {}

    fun onLocalStreamStateChanged(streamId: String, state: LocalStreamState) {}

    /**
     * Takes a non-null roomId, whereas onRoomUpdated accepts null.
     */
    fun onRoomUpdate(roomId: String) {}

    fun onRoomLockChanged(roomId: String, isLocked: Boolean) {}

    fun onRoomFollowChanged(roomId: String, isFollowed: Boolean) {}

    fun onTextMessage(text: String?) {}

    /**
     * roomId, data and count may all be null.
     */
    fun onGiftSent(roomId: String?, data: GiftData?, count: Int?) {}

    fun onNotice(text: String?) {}

    fun onAudioStateChanged(roomId: String, muted: Boolean) {}

    fun onCameraStateChanged(roomId: String?, opened: Boolean) {}

    fun onChatRoomCountChanged(roomId: String?, count: Int) {}

    /**
     * data is non-null here, unlike the nullable toast beans of the PK hooks.
     */
    fun onForcedExit(data: LiveDataResp) {}

    /**
     * Same nullable parameters as onGiftSent, but a separate hook.
     */
    fun onGiftDataReceived(roomId: String?, data: GiftData?, count: Int?) {}

    fun onGiftReceived(giftMsgBean: GiftBean) {}

    fun onLinkMicAgreed(data: LiveLinkMicBean, isInvite: Boolean) {}

    /**
     * data is nullable here, unlike onLinkMicAgreed, so a change can arrive without link-mic
     * details.
     */
    fun onLinkMicChanged(data: LiveLinkMicBean?) {}

    fun onLinkMicClosed(chatRoomId: String) {}

    /**
     * roomId may be null; streamId is required.
     */
    fun onLinkMicStateChanged(roomId: String?, streamId: String, hasLiveSeat: Boolean) {}

    fun onLiveDataChanged(data: LiveDataResp) {}

    fun onLiveEnded() {}

    fun onMicInvited(roomId: String) {}

    fun onMuteChanged(roomId: String, action: Boolean) {}

    fun onNetworkChanged(connected: Boolean) {}

    /**
     * The toast bean may be null, as it may for onPkInviteRejected and onPkRandomMatch.
     */
    fun onPkBlacklisted(data: LivePkToastBean?) {}

    fun onPkInvite(userBean: LiveUserinfoBean) {}

    fun onPkInviteRejected(data: LivePkToastBean?) {}

    fun onPkRunning(message: LivePkMessageData) {}

    fun onPkScoreUpdated(streamId: String, leftScore: Int, rightScore: Int) {}

    fun onPkStateChanged(chatRoomId: String, success: Boolean, errorCode: Int) {}

    fun onPkRandomMatch(toast: LivePkToastBean?) {}

    fun onRoomDisconnected(roomId: String?) {}

    fun onRoomJoined(roomId: String) {}

    fun onRoomMessageReceived(roomId: String, info: LiveRoomMsg) {}

    fun onRoomNotice(roomId: String?) {}

    fun onRoomTextUpdated(roomId: String?, ownerId: String?) {}

    fun onRoomUpdated(roomId: String?) {}

    /**
     * Same parameters as onSeatUpdated; overriding one does not cover the other.
     */
    fun onSeatCountChanged(roomId: String, count: Int) {}

    fun onSeatSwapped(width: Int, height: Int) {}

    fun onVideoStateChanged(roomId: String, enabled: Boolean) {}

    /**
     * Counterpart of onUserBecomeAudience; neither passes a user or room id.
     */
    fun onUserBecomeBroadcast() {}

    fun onUserKicked(roomId: String) {}

    /**
     * userId may be null for both entering and leaving users.
     */
    fun onUserEntered(userId: String?) {}

    fun onUserLeft(userId: String?) {}

    fun onUserBecomeAudience() {}
}
