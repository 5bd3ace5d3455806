// Stand-in for Agora RTC 3.x RtcEngine (its native engine can't run here): joins and leaves in process, remote users come only through deliverRemoteUser.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngine {
    /** Remote users delivered per channel, as the RTC server would know them. */
    private static final Map<String, Set<Integer>> remoteUsers = new HashMap<>();
    private static RtcEngine current;
    private static int nextUid = 10001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler events;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private String channel;
    private int localUid;
    private String token;
    private boolean videoEnabled;
    private boolean dualStream;
    private boolean speakerphone;
    private boolean localAudioMuted;
    private int channelProfile;
    private int clientRole;
    private int audioProfile;
    private int audioScenario;
    private VideoEncoderConfiguration encoderConfiguration;
    private IVideoSource videoSource;

    private RtcEngine(IRtcEngineEventHandler events) {
        this.events = events;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        synchronized (RtcEngine.class) {
            current = new RtcEngine(handler);
            return current;
        }
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    /** Test entry point: a remote user enters the channel; joined engines hear onUserJoined. */
    public static void deliverRemoteUser(String channelName, int uid) {
        synchronized (RtcEngine.class) {
            Set<Integer> users = remoteUsers.get(channelName);
            if (users == null) {
                users = new LinkedHashSet<>();
                remoteUsers.put(channelName, users);
            }
            if (users.add(uid) && current != null && channelName.equals(current.channel)) {
                current.reportRemoteUser(uid);
            }
        }
    }

    /** Test entry point: a remote user quits the channel; joined engines hear onUserOffline (reason 0, quit). */
    public static void deliverRemoteUserLeft(String channelName, int uid) {
        synchronized (RtcEngine.class) {
            Set<Integer> users = remoteUsers.get(channelName);
            if (users != null && users.remove(uid) && current != null && channelName.equals(current.channel)) {
                RtcEngine engine = current;
                engine.remoteCanvases.remove(uid);
                engine.mainHandler.post(() -> engine.events.onUserOffline(uid, 0));
            }
        }
    }

    private void reportRemoteUser(int uid) {
        mainHandler.post(() -> events.onUserJoined(uid, 0));
        if (remoteCanvases.containsKey(uid)) {
            reportFirstRemoteFrame(uid);
        }
    }

    private void reportFirstRemoteFrame(int uid) {
        // The size reported is this engine's own encoder setting, or 840x480 without one, where
        // the SDK reports the remote stream's decoded size.
        VideoEncoderConfiguration.VideoDimensions size = encoderConfiguration != null
                ? encoderConfiguration.dimensions : VideoEncoderConfiguration.VD_840x480;
        mainHandler.post(() -> events.onFirstRemoteVideoFrame(uid, size.width, size.height, 0));
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (channelName == null || channelName.isEmpty()) {
                return -2;
            }
            if (channel != null) {
                return -17;
            }
            // The token is stored unchecked; the SDK validates it with the server and reports an
            // invalid or expired one through onConnectionStateChanged.
            this.token = token;
            channel = channelName;
            localUid = optionalUid != 0 ? optionalUid : nextUid++;
            final int uid = localUid;
            // Success is reported at once with no server contact, and the state goes straight to
            // connected, where the SDK first reports connecting.
            mainHandler.post(() -> {
                events.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                events.onJoinChannelSuccess(channelName, uid, 0);
            });
            Set<Integer> users = remoteUsers.get(channelName);
            if (users != null) {
                for (int remote : new ArrayList<>(users)) {
                    reportRemoteUser(remote);
                }
            }
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                channel = null;
                remoteCanvases.clear();
                mainHandler.post(() -> events.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
            }
            return 0;
        }
    }

    /** A canvas with a view binds that plain view to the uid; a null view unbinds it. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        synchronized (RtcEngine.class) {
            if (canvas.view == null) {
                remoteCanvases.remove(canvas.uid);
                return 0;
            }
            remoteCanvases.put(canvas.uid, canvas);
            Set<Integer> users = channel == null ? null : remoteUsers.get(channel);
            if (users != null && users.contains(canvas.uid)) {
                reportFirstRemoteFrame(canvas.uid);
            }
            return 0;
        }
    }

    public int renewToken(String token) {
        this.token = token;
        return 0;
    }

    /**
     * This and the settings below are only stored and change nothing, where the SDK applies them
     * to capture, encoding and audio routing.
     */
    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setVideoSource(IVideoSource source) {
        videoSource = source;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }
}
