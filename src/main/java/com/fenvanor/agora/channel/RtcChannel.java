/*
 * Manages one channel session on the shared engine from AgoraEngine. Callers store name, token and
 * role with setChannelInfo, then prepareAndJoin registers an RtcEventHandlerImpl, sets a custom
 * video source, role and audio profile, and joins, or asks the RtcEventCallback for a token when
 * name or token is empty. The callback set by setEventCallback gets token, rejoin, audio-failure
 * and join-failure notices, many of them triggered by RtcEventHandlerImpl. leave undoes the
 * registration, drops the callback and video source, and calls leaveChannel only after a join.
 */
package com.fenvanor.agora.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import com.fenvanor.agora.AgoraEngine;
import com.fenvanor.agora.channel.video.CustomVideoSource;
import com.fenvanor.agora.view.CameraTextureView;
import com.fenvanor.base.log.LogUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcChannel {
    private long uid;
    private String channelName;
    private boolean joined = false;
    private String token;
    private int role;
    private RtcEventHandlerImpl eventHandler;
    private RtcEventCallback eventCallback;

    public RtcChannel() {

    }

    /**
     * Looked up on each call; before AgoraEngine.init has run the engine is null, so every method
     * that uses it throws NullPointerException.
     */
    private RtcEngine getEngine() {
        return AgoraEngine.getInstance().getRtcEngine();
    }

    /**
     * Re-applied on every joinChannel call, before joining.
     */
    private void configureVideoEncoder() {
        getEngine().setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(

                        VideoEncoderConfiguration.VD_840x480,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
    }

    /**
     * Hands the stored token to onTokenRequested; does nothing when no callback is set.
     */
    public void requestToken() {
        if (eventCallback != null)
            eventCallback.onTokenRequested(token);
    }

    /**
     * Called with true from prepareAndJoin and with false from RtcEventHandlerImpl when a token
     * must be renewed; the second argument is passed on unchanged.
     */
    public void fetchRtcToken(boolean isJoinChannel, String channelName) {
        LogUtils.debug("rtc", "fetchRtcToken rtc token joinChannel=" + isJoinChannel);
        if (eventCallback != null) {
            eventCallback.onFetchTokenRequested(isJoinChannel, channelName);
        } else {
            LogUtils.debug("rtc", "mRtcEvent= null" + isJoinChannel);
        }
    }


    /**
     * Only stores the values; prepareAndJoin and joinChannel read them later.
     */
    public void setChannelInfo(String channelName, String token, int role) {
        this.token = token;
        this.channelName = channelName;
        this.role = role;
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * 是否是扬声器
     */
    public boolean isSpeakerphoneEnabled() {
        return getEngine().isSpeakerphoneEnabled();
    }


    public void prepareAndJoin() {
        if (eventHandler == null) {
            eventHandler = new RtcEventHandlerImpl();
        }
        // The handler is given the stored token, and that value is what it later passes to
        // fetchRtcToken when it asks for renewal.
        eventHandler.setChannelName(token);
        getEngine().setVideoSource(new CustomVideoSource());
        // Removing before adding means a repeated prepareAndJoin does not register the same
        // handler twice.
        AgoraEngine.getInstance().removeEventHandler(eventHandler);
        AgoraEngine.getInstance().addEventHandler(eventHandler);

        getEngine().setClientRole(role);
        getEngine().setAudioProfile(Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY,
                Constants.AUDIO_SCENARIO_GAME_STREAMING);

        // If either value is empty, for example channelName "", no join happens here; a token
        // fetch is requested with isJoinChannel true instead.
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(token))
            fetchRtcToken(true, token);
        else {
            joinChannel();
        }
    }

    public void leave() {
        if (eventHandler != null) {
            AgoraEngine.getInstance().removeEventHandler(eventHandler);
            // Clearing the handler means the next prepareAndJoin builds a new one, whose token
            // error count and join flag start over.
            eventHandler = null;
        }
        // After leave, every notification to the callback is skipped until setEventCallback is
        // called again.
        eventCallback = null;

        getEngine().setVideoSource(null);

        // leaveChannel is called only when joinChannel has run since the last leave.
        if (joined) {
            LogUtils.debug("rtc", "leaveChannel code=" + getEngine().leaveChannel());
            joined = false;
        } else {
            LogUtils.debug("rtc", "leaveRtcChannel mIsJoinChannel= false");
        }
    }

    /**
     * RtcEventHandlerImpl calls this with a code it has built from the audio state and error.
     */
    public void reportLocalAudioFailure(int errCode) {
        LogUtils.verbose("localAudioStateFail errCode=" + errCode);
        if (eventCallback != null)
            eventCallback.onLocalAudioFailed(errCode);
    }


    public int muteLocalAudio(boolean mute) {
        // Returns the SDK result code unchanged.
        return getEngine().muteLocalAudioStream(mute);
    }

    public void notifyRejoin() {
        if (eventCallback != null) {
            eventCallback.onRejoinRequested(token);
        }
    }

    public void notifyTokenExpired() {
        if (eventCallback != null) {
            eventCallback.onTokenExpired();
        }
    }

    /**
     * 创建视频视图（本地/远程）
     */
    public View createVideoView(Context context, String uid, boolean isLocal) {
        final TextureView surface;
        if (isLocal) {
            surface = new CameraTextureView(context);
        } else {
            // A uid that is not numeric throws NumberFormatException; the int cast below keeps
            // only the low 32 bits.
            long rtcUid = Long.parseLong(uid);
            surface = RtcEngine.CreateTextureView(context);
            VideoCanvas canvas = new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, (int) rtcUid, 0);
            getEngine().setupRemoteVideo(canvas);
        }
        return surface;
    }

    public void joinChannel() {
        configureVideoEncoder();
        // uid stays 0 unless setUid was called first.
        int code = getEngine().joinChannel(channelName, token, null, (int) uid);

            LogUtils.debug("rtc", "joinChannel code=" + code);

        // Set even when code is negative, so a later leave still calls leaveChannel after a failed
        // join.
        this.joined = true;
        if (code < 0) {
            if (eventCallback != null)
                eventCallback.onJoinChannelFailed(token, code);
        }
    }

    public void setEventCallback(RtcEventCallback callback) {
        this.eventCallback = callback;
    }

    public void setupRemoteVideo(long remoteUid) {
        // Zero or negative uids are ignored; the canvas gets no view.
        if (remoteUid <= 0) {
            return;
        }
        VideoCanvas canvas = new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, (int) remoteUid);
        getEngine().setupRemoteVideo(canvas);
    }
    public void renewToken(String token) {
        getEngine().renewToken(token);
    }
    public void setSpeakerphoneEnabled(boolean enabled) {
        getEngine().setEnableSpeakerphone(enabled);
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }

}
