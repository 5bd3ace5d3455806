/*
 * Groups static methods, one for each RtcEventListener callback, each taking the listener first
 * and then that callback's own parameter types. All 36 bodies are empty: none calls the listener
 * or reads an argument, so each call returns at once with no effect. Stream and user lists are
 * declared as raw List, which accepts a list of any element type without a compiler check.
 */
package com.fenvanor.agora.event;

import com.fenvanor.zego.data.LocalStreamState;
import com.fenvanor.zego.data.RemoteStreamState;

import java.util.List;

/**
 * Default no-op implementations of the RtcEventListener callbacks.
 */
public final class RtcEventNotifier {

    /**
     * Nothing is passed to the listener, so a null listener or a null channel here causes no
     * error.
     */
    public static void onRtcRejoinChannelSuccess(RtcEventListener listener, String channel, long uid, int elapsed) {
    }

    public static void onRtcRemoteVideoStateChanged(RtcEventListener listener, long uid, int state, int reason, int elapsed) {
    }

    public static void onRtcRequestToken(RtcEventListener listener) {
    }

    /**
     * The one-argument and two-argument token forms mirror the two listener overloads and differ
     * only by the trailing error code.
     */
    public static void onRtcTokenPrivilegeWillExpire(RtcEventListener listener, String token) {
    }

    public static void onRtcTokenPrivilegeWillExpire(RtcEventListener listener, String token, int errorCode) {
    }

    public static void onRtcUserJoined(RtcEventListener listener, long uid, int elapsed) {
    }

    /**
     * The String id and raw List set this overload apart from the long-and-int form above.
     */
    public static void onRtcUserJoined(RtcEventListener listener, String userId, List streams) {
    }

    public static void onRtcUserOffline(RtcEventListener listener, long uid, int reason) {
    }

    public static void onRtcUserOffline(RtcEventListener listener, String userId, List streams) {
    }

    public static void onStreamMessage(RtcEventListener listener, int uid, int streamId, byte[] data) {
    }

    public static void onCapturedVideoFirstFrame(RtcEventListener listener, int streamIndex) {
    }

    public static void onLocalAudioStateChanged(RtcEventListener listener, int state, int errorState) {
    }

    /**
     * The parameter names differ from the listener's version, but the types match: a String
     * followed by two ints.
     */
    public static void onNetworkQuality(RtcEventListener listener, String userId, int txQuality, int rxQuality) {
    }

    public static void onNetworkStateChanged(RtcEventListener listener, boolean connected) {
    }

    /**
     * Takes the same types as onPlayerQualityUpdate on the listener, a String, an int and two
     * doubles, and uses none of them.
     */
    public static void onPlayerQualityUpdate(RtcEventListener listener, String streamId, int quality, double videoKbps, double audioKbps) {
    }

    public static void onPlayerStateUpdate(RtcEventListener listener, String streamId, RemoteStreamState state) {
    }

    public static void onPlayerVideoSizeChanged(RtcEventListener listener, String streamId, int width, int height) {
    }

    public static void onPublisherQualityUpdate(RtcEventListener listener, String streamId, int quality) {
    }

    public static void onPublisherStateUpdate(RtcEventListener listener, String streamId, LocalStreamState state) {
    }

    public static void onPublisherVideoSizeChanged(RtcEventListener listener, int streamIndex, int width, int height) {
    }

    /**
     * Takes one String after the listener, matching the single String that the listener's form
     * takes.
     */
    public static void onRemoteCameraMuteState(RtcEventListener listener, String userId) {
    }

    public static void onRemoteCameraState(RtcEventListener listener, String userId, boolean opened) {
    }

    public static void onRemoteMicState(RtcEventListener listener, String userId, boolean started) {
    }

    public static void onRoomOnlineUserCountUpdate(RtcEventListener listener, String roomId, int count) {
    }

    public static void onRoomStreamExtraInfoUpdate(RtcEventListener listener, String roomId, List streams) {
    }

    public static void onRoomUserAdd(RtcEventListener listener, String roomId, List users) {
    }

    public static void onRoomUserLeave(RtcEventListener listener, String roomId, List users) {
    }

    public static void onRtcConnectionLost(RtcEventListener listener) {
    }

    public static void onRtcConnectionStateChanged(RtcEventListener listener, int state, int reason) {
    }

    /**
     * The room id String before the two ints sets this apart from the channel form just above.
     */
    public static void onRtcConnectionStateChanged(RtcEventListener listener, String roomId, int state, int reason) {
    }

    public static void onRtcFirstLocalVideoFrame(RtcEventListener listener, int width, int height, int elapsed) {
    }

    public static void onRtcFirstRemoteVideoFrame(RtcEventListener listener, long uid, int width, int height, int elapsed) {
    }

    public static void onRtcJoinChannelSuccess(RtcEventListener listener, String channel, long uid, int elapsed) {
    }

    public static void onRtcLeaveChannel(RtcEventListener listener) {
    }

    public static void onRtcLocalVideoStateChanged(RtcEventListener listener, int state, int error) {
    }

    /**
     * Last of the set; like every other method here, it returns without touching its arguments.
     */
    public static void onRtcLoginRoomSuccess(RtcEventListener listener, String roomId) {
    }
}
