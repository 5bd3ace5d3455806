/*
 * Declares each callback the RTC layer can deliver, each with an empty default body, so an
 * implementation overrides only the events it needs. Channel events carry numeric user ids as
 * unsigned longs. A second set, keyed by room id, user id strings and stream lists, covers room
 * events, and several names are overloaded across the two sets.
 */
package com.fenvanor.agora.event;

import com.fenvanor.zego.data.LocalStreamState;
import com.fenvanor.zego.data.RemoteStreamState;
import com.fenvanor.zego.data.ZegoRoomUserInfo;
import com.fenvanor.zego.data.ZegoStreamData;

import java.util.List;

public interface RtcEventListener {

    default void onRtcConnectionLost() {}

    default void onRtcConnectionStateChanged(int state, int reason) {}

    default void onRtcFirstLocalVideoFrame(int width, int height, int elapsed) {}

    /**
     * uid arrives as a long that holds the unsigned 32-bit value produced by RtcEventDispatcher.
     */
    default void onRtcFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {}

    default void onRtcJoinChannelSuccess(String channel, long uid, int elapsed) {}

    default void onRtcLeaveChannel() {}

    default void onLocalAudioStateChanged(int state, int error) {}

    default void onRtcLocalVideoStateChanged(int state, int error) {}

    default void onRtcRejoinChannelSuccess(String channel, long uid, int elapsed) {}

    default void onRtcRemoteVideoStateChanged(long uid, int state, int reason, int elapsed) {}

    default void onRtcRequestToken() {}

    /**
     * Here uid stays an int and is delivered without unsigned conversion.
     */
    default void onStreamMessage(int uid, int streamId, byte[] data) {}

    default void onRtcTokenPrivilegeWillExpire(String token) {}

    default void onRtcUserJoined(long uid, int elapsed) {}

    default void onRtcUserOffline(long uid, int reason) {}

    /**
     * The argument types pick the overload: a String id with a stream list picks this one, and a
     * long id with an int picks the earlier one.
     */
    default void onRtcUserJoined(String userId, List<ZegoStreamData> streams) {}

    default void onRtcUserOffline(String userId, List<ZegoStreamData> streams) {}

    default void onRoomUserAdd(String roomId, List<ZegoRoomUserInfo> users) {}

    default void onRoomUserLeave(String roomId, List<ZegoRoomUserInfo> users) {}

    /**
     * Same name as the two-int callback; the leading room id String selects this overload.
     */
    default void onRtcConnectionStateChanged(String roomId, int state, int reasonCode) {}

    default void onRoomOnlineUserCountUpdate(String roomId, int streamCount) {}

    default void onRoomStreamExtraInfoUpdate(String roomId, List<ZegoStreamData> streamList) {}

    default void onCapturedVideoFirstFrame(int streamIndex) {}

    /**
     * The extra int error code makes this an overload of the one-argument token callback.
     */
    default void onRtcTokenPrivilegeWillExpire(String token, int errorCode) {}

    default void onPublisherStateUpdate(String streamId, LocalStreamState state) {}

    default void onPublisherQualityUpdate(String streamId, int errorCode) {}

    default void onPublisherVideoSizeChanged(int streamIndex, int width, int height) {}

    default void onPlayerStateUpdate(String streamId, RemoteStreamState state) {}

    default void onPlayerQualityUpdate(String streamId, int errorCode, double width, double height) {}

    default void onPlayerVideoSizeChanged(String streamId, int width, int height) {}

    default void onNetworkQuality(String userId, int width, int height) {}

    default void onNetworkStateChanged(boolean openCamera) {}

    default void onRemoteCameraState(String userId, boolean openCamera) {}

    default void onRemoteMicState(String userId, boolean openCamera) {}

    default void onRemoteCameraMuteState(String muted) {}

    default void onRtcLoginRoomSuccess(String streamType) {}
}
