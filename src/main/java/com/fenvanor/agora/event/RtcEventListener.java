package com.fenvanor.agora.event;

import com.fenvanor.zego.data.LocalStreamState;
import com.fenvanor.zego.data.RemoteStreamState;
import com.fenvanor.zego.data.ZegoRoomUserInfo;
import com.fenvanor.zego.data.ZegoStreamData;

import java.util.List;

/**
 * Implementers must supply every callback, both the uid-keyed ones and the user id or room id
 * keyed ones. RtcEventNotifier offers empty versions with the listener as first argument.
 */
public interface RtcEventListener {

    void onRtcConnectionLost();

    void onRtcConnectionStateChanged(int state, int reason);

    void onRtcFirstLocalVideoFrame(int width, int height, int elapsed);

    /**
     * uid is the engine's int read as unsigned, so it is never negative.
     */
    void onRtcFirstRemoteVideoFrame(long uid, int width, int height, int elapsed);

    void onRtcJoinChannelSuccess(String channel, long uid, int elapsed);

    void onRtcLeaveChannel();

    void onLocalAudioStateChanged(int state, int error);

    void onRtcLocalVideoStateChanged(int state, int error);

    void onRtcRejoinChannelSuccess(String channel, long uid, int elapsed);

    void onRtcRemoteVideoStateChanged(long uid, int state, int reason, int elapsed);

    void onRtcRequestToken();

    /**
     * This uid is the raw signed int, so it can be negative for large uids.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    void onRtcTokenPrivilegeWillExpire(String token);

    void onRtcUserJoined(long uid, int elapsed);

    void onRtcUserOffline(long uid, int reason);

    /**
     * These overloads are told apart by parameter types alone: long uid with elapsed time, or user
     * id with a stream list.
     */
    void onRtcUserJoined(String userId, List<ZegoStreamData> streams);

    void onRtcUserOffline(String userId, List<ZegoStreamData> streams);

    void onRoomUserAdd(String roomId, List<ZegoRoomUserInfo> users);

    void onRoomUserLeave(String roomId, List<ZegoRoomUserInfo> users);

    void onRtcConnectionStateChanged(String roomId, int state, int reasonCode);

    void onRoomOnlineUserCountUpdate(String roomId, int streamCount);

    void onRoomStreamExtraInfoUpdate(String roomId, List<ZegoStreamData> streamList);

    void onCapturedVideoFirstFrame(int streamIndex);

    void onRtcTokenPrivilegeWillExpire(String token, int errorCode);

    void onPublisherStateUpdate(String streamId, LocalStreamState state);

    void onPublisherQualityUpdate(String streamId, int errorCode);

    void onPublisherVideoSizeChanged(int streamIndex, int width, int height);

    void onPlayerStateUpdate(String streamId, RemoteStreamState state);

    void onPlayerQualityUpdate(String streamId, int errorCode, double width, double height);

    void onPlayerVideoSizeChanged(String streamId, int width, int height);

    void onNetworkQuality(String userId, int width, int height);

    void onNetworkStateChanged(boolean openCamera);

    void onRemoteCameraState(String userId, boolean openCamera);

    void onRemoteMicState(String userId, boolean openCamera);

    void onRemoteCameraMuteState(String muted);

    void onRtcLoginRoomSuccess(String streamType);
}
