// Stand-in for Zego Express ZegoExpressEngine (its native engine can't run here): rooms and streams in process, remote users come only through deliverRemoteUser.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoPublisherSetStreamExtraInfoCallback;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoTrafficControlFocusOnMode;
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps rooms, the published stream and played streams as in-process state and posts every event
 * to the main looper. Unlike Zego Express, no audio or video is captured, sent or played, and the
 * stream this engine publishes reaches no other engine. Remote users and streams exist only
 * through deliverRemoteUser and deliverRemoteUserLeft. These are kept per room in a static map
 * shared by whichever engine exists, so a room logged into later still hears streams delivered
 * earlier. A played stream turns PLAYING once it is delivered in one of this engine's rooms.
 */
public class ZegoExpressEngine {
    /** Remote streams delivered per room (stream id to user id), as the Zego server would know them. */
    private static final Map<String, Map<String, String>> remoteStreams = new HashMap<>();
    private static ZegoRoomMode roomMode = ZegoRoomMode.SINGLE_ROOM;
    private static ZegoExpressEngine engine;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IZegoEventHandler events;
    private final ZegoEngineProfile profile;
    /** Rooms logged into, with their tokens. */
    private final Map<String, String> rooms = new LinkedHashMap<>();
    /** Streams being played, with their canvas (null when played without a view). */
    private final Map<String, ZegoCanvas> playing = new HashMap<>();
    private final Set<String> mutedPlayAudio = new HashSet<>();
    private String publishingStream;
    private ZegoCanvas preview;
    private boolean previewing;
    private boolean videoSourceStarted;
    private boolean cameraEnabled = true;
    private boolean frontCamera = true;
    private boolean micMuted;
    private boolean speakerMuted;
    private boolean publishVideoMuted;
    private ZegoAudioRoute audioRoute = ZegoAudioRoute.RECEIVER;
    private ZegoScenario scenario;
    private ZegoVideoConfig videoConfig;
    private ZegoVideoMirrorMode mirrorMode;
    private boolean trafficControl;
    private int trafficControlProperty;
    private int minVideoBitrate;
    private ZegoTrafficControlMinVideoBitrateMode minVideoBitrateMode;
    private ZegoTrafficControlFocusOnMode trafficControlFocusOn;
    private boolean customCapture;
    private boolean customProcessing;
    private IZegoCustomVideoCaptureHandler captureHandler;
    private IZegoCustomVideoProcessHandler processHandler;
    private String streamExtraInfo;
    private String dummyCaptureImagePath;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler events) {
        this.profile = profile;
        this.events = events;
        scenario = profile.scenario;
        videoConfig = new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P);
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        synchronized (ZegoExpressEngine.class) {
            if (engine == null) {
                engine = new ZegoExpressEngine(profile, eventHandler);
            }
            return engine;
        }
    }

    /**
     * Only drops the singleton and posts the completion. The library also logs out of rooms and
     * stops publishing and playing, while here no logout or player and publisher state events are
     * sent for them.
     */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        synchronized (ZegoExpressEngine.class) {
            ZegoExpressEngine old = engine;
            engine = null;
            Handler handler = old != null ? old.mainHandler : new Handler(Looper.getMainLooper());
            if (callback != null) {
                handler.post(callback::onDestroyCompletion);
            }
        }
    }

    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void setRoomMode(ZegoRoomMode mode) {
        roomMode = mode;
    }

    /** Test entry point: a remote user enters a room and publishes a stream; engines in that room hear the user and stream added. */
    public static void deliverRemoteUser(String roomID, String userID, String streamID) {
        synchronized (ZegoExpressEngine.class) {
            Map<String, String> streams = remoteStreams.get(roomID);
            if (streams == null) {
                streams = new LinkedHashMap<>();
                remoteStreams.put(roomID, streams);
            }
            streams.put(streamID, userID);
            if (engine != null && engine.rooms.containsKey(roomID)) {
                engine.reportRemote(roomID, ZegoUpdateType.ADD, streamID, userID);
                if (engine.playing.containsKey(streamID)) {
                    engine.reportPlaying(streamID);
                }
            }
        }
    }

    /** Test entry point: a remote user stops its stream and leaves a room; engines in that room hear both deleted. */
    public static void deliverRemoteUserLeft(String roomID, String userID, String streamID) {
        synchronized (ZegoExpressEngine.class) {
            Map<String, String> streams = remoteStreams.get(roomID);
            if (streams != null && streams.remove(streamID) != null && engine != null && engine.rooms.containsKey(roomID)) {
                engine.reportRemote(roomID, ZegoUpdateType.DELETE, streamID, userID);
            }
        }
    }

    private void reportRemote(String roomID, ZegoUpdateType type, String streamID, String userID) {
        ZegoStream stream = new ZegoStream();
        stream.streamID = streamID;
        stream.user = new ZegoUser(userID);
        ArrayList<ZegoUser> users = new ArrayList<>();
        users.add(stream.user);
        ArrayList<ZegoStream> streamList = new ArrayList<>();
        streamList.add(stream);
        mainHandler.post(() -> {
            events.onRoomUserUpdate(roomID, type, users);
            events.onRoomStreamUpdate(roomID, type, streamList, new JSONObject());
        });
    }

    /** A delivered stream plays; with a view its first frame and size are reported too. */
    private void reportPlaying(String streamID) {
        boolean withView = playing.get(streamID) != null;
        mainHandler.post(() -> {
            events.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject());
            if (withView) {
                events.onPlayerRecvVideoFirstFrame(streamID);
                // With no remote video received, the size reported is this engine's own encode
                // size from setVideoConfig.
                events.onPlayerVideoSizeChanged(streamID, videoConfig.encodeWidth, videoConfig.encodeHeight);
            }
        });
    }

    private boolean isDelivered(String streamID) {
        for (String room : rooms.keySet()) {
            Map<String, String> streams = remoteStreams.get(room);
            if (streams != null && streams.containsKey(streamID)) {
                return true;
            }
        }
        return false;
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        synchronized (ZegoExpressEngine.class) {
            rooms.put(roomID, config != null ? config.token : null);
            // Login succeeds at once, with no server check of the token, and is reported only as
            // LOGINED, without the library's earlier LOGINING state.
            mainHandler.post(() -> events.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject()));
            Map<String, String> streams = remoteStreams.get(roomID);
            if (streams != null) {
                for (Map.Entry<String, String> stream : streams.entrySet()) {
                    reportRemote(roomID, ZegoUpdateType.ADD, stream.getKey(), stream.getValue());
                }
            }
        }
    }

    public void logoutRoom(String roomID) {
        synchronized (ZegoExpressEngine.class) {
            if (rooms.containsKey(roomID)) {
                rooms.remove(roomID);
                mainHandler.post(() -> events.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
            }
        }
    }

    public void renewToken(String roomID, String token) {
        synchronized (ZegoExpressEngine.class) {
            if (rooms.containsKey(roomID)) {
                // The token is only stored; nothing checks it or reports that it will expire.
                rooms.put(roomID, token);
            }
        }
    }

    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, null, ZegoPublishChannel.MAIN);
    }

    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        publishingStream = streamID;
        // Publishing is reported as PUBLISHING at once, without the library's PUBLISH_REQUESTING
        // step.
        mainHandler.post(() -> events.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        startVideoSource();
    }

    public void stopPublishingStream() {
        String streamID = publishingStream;
        if (streamID != null) {
            publishingStream = null;
            mainHandler.post(() -> events.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
            stopVideoSourceIfIdle();
        }
    }

    public void startPreview() {
        startPreview(preview);
    }

    /** Starts the local video; with the camera on, its first frame and size are reported. */
    public void startPreview(ZegoCanvas canvas) {
        preview = canvas;
        previewing = true;
        startVideoSource();
        if (cameraEnabled) {
            final int width = videoConfig.encodeWidth;
            final int height = videoConfig.encodeHeight;
            mainHandler.post(() -> {
                events.onPublisherCapturedVideoFirstFrame(ZegoPublishChannel.MAIN);
                events.onPublisherVideoSizeChanged(width, height, ZegoPublishChannel.MAIN);
            });
        }
    }

    public void stopPreview() {
        previewing = false;
        stopVideoSourceIfIdle();
    }

    private void startVideoSource() {
        if (!videoSourceStarted) {
            videoSourceStarted = true;
            IZegoCustomVideoCaptureHandler capture = customCapture ? captureHandler : null;
            IZegoCustomVideoProcessHandler process = customProcessing ? processHandler : null;
            mainHandler.post(() -> {
                if (capture != null) capture.onStart(ZegoPublishChannel.MAIN);
                if (process != null) process.onStart(ZegoPublishChannel.MAIN);
            });
        }
    }

    private void stopVideoSourceIfIdle() {
        if (videoSourceStarted && !previewing && publishingStream == null) {
            videoSourceStarted = false;
            IZegoCustomVideoCaptureHandler capture = customCapture ? captureHandler : null;
            IZegoCustomVideoProcessHandler process = customProcessing ? processHandler : null;
            mainHandler.post(() -> {
                if (capture != null) capture.onStop(ZegoPublishChannel.MAIN);
                if (process != null) process.onStop(ZegoPublishChannel.MAIN);
            });
        }
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, null);
    }

    /** Plays a stream; it reaches PLAYING only once delivered in a room this engine is in. */
    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        synchronized (ZegoExpressEngine.class) {
            playing.put(streamID, canvas);
            mainHandler.post(() -> events.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
            if (isDelivered(streamID)) {
                reportPlaying(streamID);
            }
        }
    }

    public void stopPlayingStream(String streamID) {
        synchronized (ZegoExpressEngine.class) {
            if (playing.containsKey(streamID)) {
                playing.remove(streamID);
                mainHandler.post(() -> events.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
            }
        }
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
        if (mute) {
            mutedPlayAudio.add(streamID);
        } else {
            mutedPlayAudio.remove(streamID);
        }
    }

    /**
     * Like the other setters here, this only records the value and changes no video, since none is
     * produced.
     */
    public void mutePublishStreamVideo(boolean mute) {
        publishVideoMuted = mute;
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void setVideoMirrorMode(ZegoVideoMirrorMode mode) {
        mirrorMode = mode;
    }

    public void setVideoConfig(ZegoVideoConfig config, ZegoPublishChannel channel) {
        videoConfig = config;
    }

    public void enableTrafficControl(boolean enable, int property) {
        trafficControl = enable;
        trafficControlProperty = property;
    }

    public void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode, ZegoPublishChannel channel) {
        minVideoBitrate = bitrate;
        minVideoBitrateMode = mode;
    }

    public void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode) {
        trafficControlFocusOn = mode;
    }

    public void setRoomScenario(ZegoScenario scenario) {
        this.scenario = scenario;
    }

    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config) {
        customCapture = enable;
    }

    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
        captureHandler = handler;
    }

    public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config) {
        enableCustomVideoProcessing(enable, config, ZegoPublishChannel.MAIN);
    }

    public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config, ZegoPublishChannel channel) {
        customProcessing = enable;
    }

    public void setCustomVideoProcessHandler(IZegoCustomVideoProcessHandler handler) {
        processHandler = handler;
    }

    /** No encoder here: a custom-captured frame goes nowhere. */
    public void sendCustomVideoCaptureTextureData(int textureID, int width, int height, long referenceTimeMillisecond) {
    }

    /** No encoder here: a processed frame goes nowhere. */
    public void sendCustomVideoProcessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond) {
    }

    public void muteMicrophone(boolean mute) {
        micMuted = mute;
    }

    public boolean isMicrophoneMuted() {
        return micMuted;
    }

    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    public boolean isSpeakerMuted() {
        return speakerMuted;
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        // The route follows only this flag, where the library also takes connected headsets into
        // account.
        ZegoAudioRoute route = defaultToSpeaker ? ZegoAudioRoute.SPEAKER : ZegoAudioRoute.RECEIVER;
        if (route != audioRoute) {
            audioRoute = route;
            mainHandler.post(() -> events.onAudioRouteChange(route));
        }
    }

    public ZegoAudioRoute getAudioRouteType() {
        return audioRoute;
    }

    public void setStreamExtraInfo(String extraInfo, IZegoPublisherSetStreamExtraInfoCallback callback) {
        streamExtraInfo = extraInfo;
        if (callback != null) {
            // Reports 0, success, on every call, since no server is asked.
            mainHandler.post(() -> callback.onPublisherSetStreamExtraInfoResult(0));
        }
    }

    public void setDummyCaptureImagePath(String filePath, ZegoPublishChannel channel) {
        dummyCaptureImagePath = filePath;
    }

    public ZegoNetworkTimeInfo getNetworkTimeInfo() {
        ZegoNetworkTimeInfo info = new ZegoNetworkTimeInfo();
        // Device clock, not the server-synchronized time the library returns.
        info.timestamp = System.currentTimeMillis();
        return info;
    }
}
