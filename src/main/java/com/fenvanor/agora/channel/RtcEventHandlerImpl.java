/*
 * Receives engine events as the RtcEventListener that RtcChannel.prepareAndJoin registers. Most
 * callbacks are passed straight to RtcEventNotifier with this handler as the source.
 * Connection-state, token and local-audio callbacks are instead posted to the main executor and
 * sent back to the channel held by AgoraEngine. Expiring or rejected tokens cause a renewal fetch,
 * a failed join causes notifyRejoin, and a second token failure causes notifyTokenExpired. The
 * counters belong to each instance, so a handler created after leave starts over.
 */
package com.fenvanor.agora.channel;

import com.fenvanor.agora.AgoraEngine;
import com.fenvanor.agora.event.RtcEventListener;
import com.fenvanor.agora.event.RtcEventNotifier;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.zego.data.LocalStreamState;
import com.fenvanor.zego.data.RemoteStreamState;

import io.agora.rtc.Constants;

import java.util.List;

/**
 * 通过RtcEventListener接口的方法类
 * 处理渠道内部事件
 */
class RtcEventHandlerImpl implements RtcEventListener {
    /**
     * Shared by the token-expired, invalid-token and invalid-app-id branches; this class only ever
     * increments it.
     */
    private int tokenErrorCount;

    /**
     * Set by RtcChannel to its token string and sent as the second argument of fetchRtcToken.
     */
    private String channelName;

    /**
     * Set on a successful join; it is cleared after a disconnect, reconnect or failure, and is
     * only read in a log line.
     */
    private boolean joinSuccess;



    public RtcEventHandlerImpl() {

    }


    private void requestTokenRenewal() {
        // false tells the callback that this is a renewal, not the fetch made before a first join.
        AgoraEngine.getInstance().getChannel().fetchRtcToken(false, channelName);
    }

    /**
     * Cases that return leave joinSuccess as it is; cases that break reach the reset at the end.
     */
    private void handleConnectionState(int state, int reason) {
        switch (state) {
            case Constants.CONNECTION_STATE_DISCONNECTED: // 1
                LogUtils.debug("rtc", "onRtcConnectionStateChanged 网络连接断开== reason=>" + reason);
                break;
            case Constants.CONNECTION_STATE_CONNECTING: // 2
                LogUtils.debug("rtc", "onRtcConnectionStateChanged 建立网络连接中== reason=>" + reason);
                return;
            case Constants.CONNECTION_STATE_CONNECTED: // 3
                LogUtils.debug("rtc", "onRtcConnectionStateChanged 网络已连接== reason=>" + reason);
                if (reason == Constants.CONNECTION_CHANGED_JOIN_SUCCESS) {
                    joinSuccess = true;
                }
                return;
            case Constants.CONNECTION_STATE_RECONNECTING: // 4
                LogUtils.debug("rtc", "onRtcConnectionStateChanged 重新建立网络连接中== reason=>" + reason);
                break;
            case Constants.CONNECTION_STATE_FAILED: // 5
                LogUtils.debug("rtc", "onRtcConnectionStateChanged 网络连接失败== reason=>" + reason + ": mJoinRtcSuccess=" + joinSuccess);
                if (reason == Constants.CONNECTION_CHANGED_JOIN_FAILED) {
                    AgoraEngine.getInstance().getChannel().notifyRejoin();
                } else if (reason == Constants.CONNECTION_CHANGED_TOKEN_EXPIRED) {
                    // Worked example: the first expiry makes the count 1 and asks for renewal, the
                    // second makes it 2 and reports expiry, and a third makes it 3, which asks for
                    // renewal again because the test is equality.
                    tokenErrorCount++;
                    LogUtils.verbose("rtcConnectionStateChanged CONNECTION_CHANGED_TOKEN_EXPIRED ===" + tokenErrorCount);
                    if (tokenErrorCount == 2) {
                        AgoraEngine.getInstance().getChannel().notifyTokenExpired();
                    } else {
                        onRtcRequestToken();
                    }
                } else if (reason == Constants.CONNECTION_CHANGED_INVALID_APP_ID
                        || reason == Constants.CONNECTION_CHANGED_INVALID_TOKEN) {
                    // Uses the same counter as the expiry branch, so one expiry followed by one
                    // invalid token also reaches 2.
                    tokenErrorCount++;
                    LogUtils.verbose("rtcConnectionStateChanged CONNECTION_CHANGED_INVALID_TOKEN===" + tokenErrorCount + ";reason=" + reason);
                    if (tokenErrorCount == 2) {
                        AgoraEngine.getInstance().getChannel().notifyTokenExpired();
                    } else {
                        onRtcRequestToken();
                    }
                } else if (reason == Constants.CONNECTION_CHANGED_BANNED_BY_SERVER) {
                    // Hands the channel's stored token to onTokenRequested rather than fetching a
                    // new one.
                    AgoraEngine.getInstance().getChannel().requestToken();
                }
                break;
            default:
                return;
        }

        // Reached only from the disconnected, reconnecting and failed cases.
        joinSuccess = false;
    }

    private void runOnWorker(Runnable runnable) {
        // Posts to AppExecutors' main executor, so channel calls run there and not on the thread
        // that delivered the engine event.
        AppExecutors.getInstance().getMainExecutor().execute(runnable);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Like the forwarding methods below, this passes the handler itself as the event source.
     */
    @Override
    public void onCapturedVideoFirstFrame(int elapsed) {
        RtcEventNotifier.onCapturedVideoFirstFrame(this, elapsed);
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        // Only the failed state is reported. The code is the decimal text "10" followed by the
        // state and the error; for example, digits 3 and 2 give 1032. A negative error puts a
        // minus sign inside the text, which parseInt rejects with NumberFormatException.
        if (state == Constants.LOCAL_AUDIO_STREAM_STATE_FAILED) {
            final int finalState = state;
            final int finalError = error;
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    AgoraEngine.getInstance().getChannel().reportLocalAudioFailure(Integer.parseInt("10" + finalState + finalError));
                }
            });

        }

    }

    @Override
    public void onNetworkQuality(String roomId, int txQuality, int rxQuality) {
        RtcEventNotifier.onNetworkQuality(this, roomId, txQuality, rxQuality);
    }

    @Override
    public void onNetworkStateChanged(boolean checked) {
        RtcEventNotifier.onNetworkStateChanged(this, checked);
    }

    @Override
    public void onPlayerQualityUpdate(String streamID, int quality,
                                      double videoFPS, double videoKBS) {
        RtcEventNotifier.onPlayerQualityUpdate(this, streamID, quality, videoFPS, videoKBS);


    }

    @Override
    public void onPlayerStateUpdate(String streamID, RemoteStreamState state) {
        RtcEventNotifier.onPlayerStateUpdate(this, streamID, state);

    }

    @Override
    public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
        RtcEventNotifier.onPlayerVideoSizeChanged(this, streamID, width, height);


    }

    @Override
    public void onPublisherQualityUpdate(String streamID, int quality) {
        RtcEventNotifier.onPublisherQualityUpdate(this, streamID, quality);


    }

    @Override
    public void onPublisherStateUpdate(String streamID, LocalStreamState state) {
        RtcEventNotifier.onPublisherStateUpdate(this, streamID, state);


    }

    @Override
    public void onPublisherVideoSizeChanged(int width, int height, int rotation) {
        RtcEventNotifier.onPublisherVideoSizeChanged(this, width, height, rotation);


    }

    @Override
    public void onRemoteCameraMuteState(String streamId) {
        RtcEventNotifier.onRemoteCameraMuteState(this, streamId);


    }

    @Override
    public void onRemoteCameraState(String streamId, boolean state) {
        RtcEventNotifier.onRemoteCameraState(this, streamId, state);


    }

    @Override
    public void onRemoteMicState(String streamId, boolean state) {
        RtcEventNotifier.onRemoteMicState(this, streamId, state);

    }

    @Override
    public void onRoomOnlineUserCountUpdate(String roomID, int count) {

        RtcEventNotifier.onRoomOnlineUserCountUpdate(this, roomID, count);

    }

    @Override
    public void onRoomStreamExtraInfoUpdate(String roomID, List streamList) {

        RtcEventNotifier.onRoomStreamExtraInfoUpdate(this, roomID, streamList);


    }

    @Override
    public void onRoomUserAdd(String roomID, List userList) {
        RtcEventNotifier.onRoomUserAdd(this, roomID, userList);

    }

    @Override
    public void onRoomUserLeave(String roomID, List userList) {
        RtcEventNotifier.onRoomUserLeave(this, roomID, userList);

    }

    @Override
    public void onRtcConnectionLost() {
        RtcEventNotifier.onRtcConnectionLost(this);

    }

    @Override
    public void onRtcConnectionStateChanged(final int state, final int reason) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Runs on the main executor, where handleConnectionState reads and updates the
                // counters.
                handleConnectionState(state, reason);
            }
        });
    }

    @Override
    public void onRtcConnectionStateChanged(String roomId, int status, int reason) {
        RtcEventNotifier.onRtcConnectionStateChanged(this, roomId, status, reason);

    }

    @Override
    public void onRtcFirstLocalVideoFrame(int w, int h, int elapsed) {
        RtcEventNotifier.onRtcFirstLocalVideoFrame(this, w, h, elapsed);


    }

    @Override
    public void onRtcFirstRemoteVideoFrame(long uid, final int w, final int h, final int elapsed) {
        RtcEventNotifier.onRtcFirstRemoteVideoFrame(this, uid, w, h, elapsed);
    }

    @Override
    public void onRtcJoinChannelSuccess(String channel, long uid, int elapsed) {
        RtcEventNotifier.onRtcJoinChannelSuccess(this, channel, uid, elapsed);

    }

    @Override
    public void onRtcLeaveChannel() {
        RtcEventNotifier.onRtcLeaveChannel(this);


    }

    @Override
    public void onRtcLocalVideoStateChanged(int status, int reason) {
        RtcEventNotifier.onRtcLocalVideoStateChanged(this, status, reason);


    }

    @Override
    public void onRtcLoginRoomSuccess(String userID) {
        RtcEventNotifier.onRtcLoginRoomSuccess(this, userID);


    }

    @Override
    public void onRtcRejoinChannelSuccess(String channel, long uid, int elapsed) {
        RtcEventNotifier.onRtcRejoinChannelSuccess(this, channel, uid, elapsed);

    }

    @Override
    public void onRtcRemoteVideoStateChanged(long uid, int state, int reason, int elapsed) {
        RtcEventNotifier.onRtcRemoteVideoStateChanged(this, uid, state, reason, elapsed);

    }

    @Override
    public void onRtcRequestToken() {
        LogUtils.debug("rtc", "onRtcRequestToken===>");
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                requestTokenRenewal();
            }
        });

    }

    @Override
    public void onRtcTokenPrivilegeWillExpire(String token) {
        LogUtils.debug("rtc", "onRtcTokenPrivilegeWillExpire===>");
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                requestTokenRenewal();
            }
        });

    }

    @Override
    public void onRtcTokenPrivilegeWillExpire(String roomID, int remainSecond) {
        RtcEventNotifier.onRtcTokenPrivilegeWillExpire(this, roomID, remainSecond);
    }

    @Override
    public void onRtcUserJoined(long uid, int elapsed) {
        RtcEventNotifier.onRtcUserJoined(this, uid, elapsed);


    }

    @Override
    public void onRtcUserJoined(String roomID, List userList) {
        RtcEventNotifier.onRtcUserJoined(this, roomID, userList);

    }

    @Override
    public void onRtcUserOffline(long uid, int reason) {
        RtcEventNotifier.onRtcUserOffline(this, uid, reason);

    }

    @Override
    public void onRtcUserOffline(String roomID, List userList) {
        RtcEventNotifier.onRtcUserOffline(this, roomID, userList);

    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        RtcEventNotifier.onStreamMessage(this, uid, streamId, data);

    }
}
