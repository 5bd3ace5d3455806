/*
 * Translates ZEGO Express engine callbacks into calls on every registered RtcEventListener,
 * turning SDK enums, quality objects and stream or user lists into plain ints and data objects
 * first. Several callbacks, such as audio route, local device errors, first video frame and room
 * extra info, are only logged and reach no listener. Listeners live in one copy-on-write list that
 * registerEvent and unregisterEvent change while engine callbacks read it. An event that arrives
 * before any listener is registered is dropped after its log line.
 */
package com.fenvanor.zego.event

import com.fenvanor.agora.event.RtcEventListener
import com.fenvanor.base.log.LogUtils.verbose
import com.fenvanor.zego.data.LocalStreamState
import com.fenvanor.zego.data.RemoteStreamState
import com.fenvanor.zego.data.ZegoRoomUserInfo
import com.fenvanor.zego.data.ZegoStreamData

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoAudioRoute
import im.zego.zegoexpress.constants.ZegoDeviceExceptionType
import im.zego.zegoexpress.constants.ZegoDeviceType
import im.zego.zegoexpress.constants.ZegoNetworkMode
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

class ZegoEventHandlerImpl : IZegoEventHandler() {
    /**
     * forEach walks a snapshot of this list, so a listener that unregisters itself during dispatch
     * causes no ConcurrentModificationException and still receives the event in progress.
     */
    private val mHandlers = CopyOnWriteArrayList<RtcEventListener>()

    override fun onAudioRouteChange(route: ZegoAudioRoute?) {
        verbose("onAudioRouteChange audioRoute=$route")
    }

    override fun onLocalDeviceExceptionOccurred(
        exceptionType: ZegoDeviceExceptionType?,
        deviceType: ZegoDeviceType?,
        deviceID: String?
    ) {
        verbose("onLocalDeviceExceptionOccurred deviceID=$deviceID;deviceType=$deviceType;exceptionType=$exceptionType")
    }

    override fun onNetworkModeChanged(mode: ZegoNetworkMode?) {
        mHandlers.forEach {
            // The mode becomes a yes/no flag: every mode other than OFFLINE, including null, is
            // reported as connected.
            it.onNetworkStateChanged(mode != ZegoNetworkMode.OFFLINE)
        }
    }

    override fun onNetworkQuality(
        userID: String,
        upstreamQuality: ZegoStreamQualityLevel,
        downstreamQuality: ZegoStreamQualityLevel
    ) {
        mHandlers.forEach {
            // Both directions go through getLevel, so GOOD upstream with BAD downstream arrives as
            // 1 and 3.
            it.onNetworkQuality(
                userID,
                getLevel(upstreamQuality),
                getLevel(downstreamQuality)
            )
        }
    }

    override fun onPlayerQualityUpdate(streamID: String, quality: ZegoPlayStreamQuality) {
        mHandlers.forEach {
            val level = quality.level
            // Only the mapped level and the received audio and video byte counts are passed on;
            // the other fields of the quality object are dropped.
            it.onPlayerQualityUpdate(
                streamID,
                getLevel(level),
                quality.audioRecvBytes,
                quality.videoRecvBytes
            )
        }
    }

    override fun onPlayerRecvVideoFirstFrame(streamID: String?) {
        verbose("onPlayerRecvVideoFirstFrame=$streamID")
    }

    override fun onPlayerStateUpdate(
        streamID: String,
        state: ZegoPlayerState,
        errorCode: Int,
        extendedData: JSONObject
    ) {
        verbose("onPlayerStateUpdate streamID=$streamID; state=$state; errorCode=$errorCode")
        mHandlers.forEach {
            // A fresh RemoteStreamState is built for each listener, so no two listeners share one
            // mutable object.
            val streamState = RemoteStreamState()
            streamState.errorCode = errorCode
            streamState.streamId = streamID
            when (state) {
                // Player states become codes 0 for not playing, 1 for requesting and 2 for
                // playing.
                ZegoPlayerState.NO_PLAY -> streamState.state = 0
                ZegoPlayerState.PLAY_REQUESTING -> streamState.state = 1
                ZegoPlayerState.PLAYING -> streamState.state = 2
            }
            it.onPlayerStateUpdate(streamID, streamState)
        }
    }

    override fun onPlayerVideoSizeChanged(streamID: String?, width: Int, height: Int) {
        verbose("onPlayerVideoSizeChanged=$streamID;width=$width;height=$height")
        mHandlers.forEach {
            it.onPlayerVideoSizeChanged(streamID, width, height)
        }
    }

    override fun onPublisherCapturedVideoFirstFrame(channel: ZegoPublishChannel) {
        verbose("onPublisherCapturedVideoFirstFrame channel" + channel.value() + ";")
        // The publish channel is passed on as its numeric value.
        mHandlers.forEach { it.onCapturedVideoFirstFrame(channel.value()) }
    }

    override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality) {
        mHandlers.forEach {
            val level = quality.level
            // Only the mapped level is forwarded, not the rest of the publish quality.
            it.onPublisherQualityUpdate(streamID, getLevel(level))
        }
    }

    override fun onPublisherStateUpdate(
        streamID: String,
        state: ZegoPublisherState,
        errorCode: Int,
        extendedData: JSONObject
    ) {
        verbose("onPublisherStateUpdate streamID=$streamID; state=$state; errorCode=$errorCode")
        mHandlers.forEach {
            // Each listener gets its own LocalStreamState; the publisher codes 0, 1 and 2 match
            // the player codes above.
            val streamState = LocalStreamState()
            streamState.errorCode = errorCode
            streamState.streamId = streamID
            when (state) {
                ZegoPublisherState.NO_PUBLISH -> streamState.state = 0
                ZegoPublisherState.PUBLISH_REQUESTING -> streamState.state = 1
                ZegoPublisherState.PUBLISHING -> streamState.state = 2
            }
            it.onPublisherStateUpdate(streamID, streamState)
        }
    }

    override fun onPublisherVideoSizeChanged(
        width: Int,
        height: Int,
        channel: ZegoPublishChannel?
    ) {
        // A null channel is reported as channel 0.
        mHandlers.forEach { it.onPublisherVideoSizeChanged(width, height, channel?.value() ?: 0) }
    }

    override fun onRemoteCameraStateUpdate(streamID: String, state: ZegoRemoteDeviceState) {
        verbose("onRemoteCameraStateUpdate streamID=$streamID;state=" + state.value())
        mHandlers.forEach {
            // MUTE goes to its own callback; every other state becomes open or closed, so only
            // OPEN yields true and, for example, DISABLE yields false.
            if (state == ZegoRemoteDeviceState.MUTE) {
                it.onRemoteCameraMuteState(streamID)
            } else {
                it.onRemoteCameraState(streamID, state == ZegoRemoteDeviceState.OPEN)
            }
        }
    }

    override fun onRemoteMicStateUpdate(streamID: String, state: ZegoRemoteDeviceState) {
        verbose("onRemoteMicStateUpdate streamID=" + streamID + ";state=" + state.value())
        mHandlers.forEach {
            // The mic has no separate mute branch, so MUTE is reported like any other non-OPEN
            // state, as false.
            it.onRemoteMicState(streamID, state == ZegoRemoteDeviceState.OPEN)
        }
    }

    override fun onRoomExtraInfoUpdate(roomID: String, roomExtraInfoList: ArrayList<ZegoRoomExtraInfo>) {
        // Room extra info is only logged and not forwarded.
        verbose("onRoomExtraInfoUpdate roomID=$roomID;roomExtraInfoList=$roomExtraInfoList")
    }

    override fun onRoomOnlineUserCountUpdate(roomID: String, count: Int) {
        mHandlers.forEach { event -> event.onRoomOnlineUserCountUpdate(roomID, count) }
    }

    override fun onRoomStateChanged(
        roomID: String?,
        reason: ZegoRoomStateChangedReason?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        // The login callback runs for all listeners before the general state event, so each
        // listener sees login success first and then the same change again through
        // onRtcConnectionStateChanged.
        if (reason == ZegoRoomStateChangedReason.LOGINED) {
            mHandlers.forEach {
                it.onRtcLoginRoomSuccess(roomID)
            }
        }
        mHandlers.forEach {
            // A null reason is passed on as 0; otherwise the enum's numeric value is sent.
            val stateChangedReason = reason?.value() ?: 0
            it.onRtcConnectionStateChanged(roomID, stateChangedReason, errorCode)
        }
    }

    override fun onRoomStreamExtraInfoUpdate(roomID: String, streamList: ArrayList<ZegoStream>) {
        // The list is built once and the same MutableList instance goes to every listener, so a
        // listener that changes it changes what later listeners receive.
        val list: MutableList<ZegoStreamData> = ArrayList(streamList.size)
        for (zs in streamList) {
            verbose("onRoomStreamExtraInfoUpdate==>$roomID; zs.extraInfo=" + zs.extraInfo)
            val user = zs.user
            // Stream id, extra info and the publishing user's id and name are copied into one flat
            // record.
            val data = ZegoStreamData(zs.streamID, zs.extraInfo, user.userID, user.userName)
            list.add(data)
        }
        mHandlers.forEach { event ->
            event.onRoomStreamExtraInfoUpdate(roomID, list)
        }
    }

    override fun onRoomStreamUpdate(
        roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject
    ) {
        verbose("onRoomStreamUpdate==>$roomID; streamList=$streamList;updateType=$updateType")
        // This list is built the same way as for extra-info updates and is likewise shared by all
        // listeners.
        val list: MutableList<ZegoStreamData> = ArrayList(streamList.size)
        for (zs in streamList) {
            verbose("onRoomStreamUpdate==>$roomID; zs.streamID=" + zs.streamID)
            val user = zs.user
            val data = ZegoStreamData(zs.streamID, zs.extraInfo, user.userID, user.userName)
            list.add(data)
        }
        mHandlers.forEach { event ->
            when (updateType) {
                ZegoUpdateType.ADD -> event.onRtcUserJoined(roomID, list)
                ZegoUpdateType.DELETE -> event.onRtcUserOffline(roomID, list)
            }
        }
    }

    override fun onRoomTokenWillExpire(roomID: String, remainTimeInSecond: Int) {
        verbose("onRoomTokenWillExpire roomID=$roomID; remainTimeInSecond=$remainTimeInSecond")
        // The remaining seconds are forwarded unchanged, so listeners must renew the token within
        // that time.
        mHandlers.forEach { event ->
            event.onRtcTokenPrivilegeWillExpire(roomID, remainTimeInSecond)
        }
    }

    override fun onRoomUserUpdate(
        roomID: String,
        updateType: ZegoUpdateType,
        userList: ArrayList<ZegoUser>
    ) {
        val list: MutableList<ZegoRoomUserInfo> = ArrayList(userList.size)
        for (user in userList) {
            // Each user is tagged with the room ID from the callback, since the SDK user object
            // does not carry it.
            val userInfo = ZegoRoomUserInfo(user.userID, user.userName, roomID)
            list.add(userInfo)
        }
        mHandlers.forEach {
            // ADD and DELETE map to the user add and leave callbacks, and nothing else is
            // dispatched.
            when (updateType) {
                ZegoUpdateType.ADD -> it.onRoomUserAdd(roomID, list)
                ZegoUpdateType.DELETE -> it.onRoomUserLeave(roomID, list)
            }
        }
    }

    /*****管理监听器 *****/
    fun registerEvent(eventHandlerImpl: RtcEventListener) {
        // The contains check uses equals, so a listener registered twice still gets each event
        // once.
        if (!mHandlers.contains(eventHandlerImpl)) {
            mHandlers.add(eventHandlerImpl)
        }
    }

    fun unregisterEvent(eventHandlerImpl: RtcEventListener) {
        // Removing a listener that was never registered does nothing.
        mHandlers.remove(eventHandlerImpl)
    }

    /**** 将Zego的质量等级和Agora的统一 ****/
    private fun getLevel(level: ZegoStreamQualityLevel): Int {
        // Known levels map to 1 for good up to 4 for dead, with 5 for unknown, so MEDIUM yields 2;
        // any other value gives 0.
        return when (level) {
            ZegoStreamQualityLevel.UNKNOWN -> 5
            ZegoStreamQualityLevel.GOOD -> 1
            ZegoStreamQualityLevel.MEDIUM -> 2
            ZegoStreamQualityLevel.BAD -> 3
            ZegoStreamQualityLevel.DIE -> 4
            else -> 0
        }
    }

}
