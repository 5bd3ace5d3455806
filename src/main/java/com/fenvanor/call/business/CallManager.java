package com.fenvanor.call.business;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvanor.agora.AgoraEngine;
import com.fenvanor.agora.capture.CameraCaptureManager;
import com.fenvanor.agora.capture.CaptureListener;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.call.CallEndActivity;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.bean.chat.bean.CallData;
import com.fenvanor.common.bean.chat.bean.CallDirect;
import com.fenvanor.common.bean.chat.bean.CallEndData;
import com.fenvanor.common.bean.chat.bean.CallRespData;
import com.fenvanor.common.bean.chat.bean.CallStatus;
import com.fenvanor.common.bean.chat.bean.CallUserInfo;
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo;
import com.fenvanor.common.bean.chat.bean.DeviceState;
import com.fenvanor.common.bean.chat.bean.VendorType;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.zego.data.ZegoStreamData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;
import app.video.CameraSetup;

/**
 * The one call in progress: its state (idle, waiting, calling), the RTC engine that carries it
 * (Agora, Zego or a recorded clip), the ring, the waiting countdown and the call clock, the IM
 * registration for call signalling, and the server calls for hang-up and join failures. Screens
 * listen through CallEventListener; the engines report back through the engine-side members.
 */
public class CallManager {
    public static final CallManager instance = new CallManager();

    /** Seconds the caller waits for an answer before the call is given up. */
    static final int WAIT_SECONDS = 60;
    /** End reasons handed to onCallDataUpdated: own hang-up, peer hang-up, no answer, failure. */
    static final int END_HANGUP = 0, END_PEER = 1, END_TIMEOUT = 2, END_FAILED = 3;

    private final CallData callData = new CallData();
    private final CopyOnWriteArrayList<CallEventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CaptureListener> frameListeners = new CopyOnWriteArrayList<>();
    private final MutableLiveData<Long> callDurationLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> callTimer = new MutableLiveData<>();
    private final MutableLiveData<String> callMoveEvent = new MutableLiveData<>();
    private final CallRingtoneController ringtone = new CallRingtoneController("call_ring.mp3");
    private final CallEventHandler eventHandler = new CallEventHandler();
    private AgoraCallView engine;
    private boolean callEnded;
    private boolean websocketRegistered = true;
    private long connectedAt;
    private int waitingLeft;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private CallManager() {
        // call signalling arrives over IM from the first use on
        registerWebSocketListener();
    }

    public static CallManager getInstance() {
        return instance;
    }

    public static boolean isNormalScene() {
        return instance.callData.getScene() == 0;
    }

    // ---- state ----

    public CallData getCallData() {
        return callData;
    }

    public CallUserInfo getMeUserInfo() {
        return callData.getMeUserInfo();
    }

    public CallUserInfo getOtherUserInfo() {
        return callData.getOtherUserInfo();
    }

    /** The stream id Zego plays the other user under, or the other user's RTC uid for Agora. */
    public String getOtherStreamId() {
        CallUserInfo other = callData.getOtherUserInfo();
        if (other == null) return "0";
        return isZegoVendor() && other.getStreamId() != null ? other.getStreamId() : String.valueOf(other.getRtcUid());
    }

    public boolean isIdle() {
        return callData.getCallStatus() == CallStatus.IDLE;
    }

    public boolean isWaiting() {
        return callData.getCallStatus() == CallStatus.WAITING;
    }

    public boolean isCalling() {
        return callData.getCallStatus() == CallStatus.CALLING;
    }

    /** The engine may join the channel: the caller while waiting, both sides once answered. */
    public boolean isInCall() {
        return isCalling() || (isWaiting() && isCaller());
    }

    public boolean isCaller() {
        return callData.getDirect() == CallDirect.CALLER;
    }

    public boolean isVideoCall() {
        return !isIdle() && callData.getCallType() == 3;
    }

    public boolean isVoiceCall() {
        return !isIdle() && callData.getCallType() != 3;
    }

    public boolean isCallEnded() {
        return callEnded;
    }

    public boolean isZoomMode() {
        return callData.getMIsZoomMode();
    }

    public void setZoomMode(boolean zoom) {
        callData.setMIsZoomMode(zoom);
    }

    /** Quick-match calls (scenes 1 and 2). */
    public boolean isSpeedDating() {
        return callData.getScene() == 1 || callData.getScene() == 2;
    }

    /** Whether an ended call gets the end page: every scene but the inner one (4). */
    public boolean isValidScene(int reason) {
        return callData.getScene() != 4;
    }

    public boolean isZegoVendor() {
        return callData.getVendor() == VendorType.ZEGO;
    }

    /** The app's own camera capture runs the preview (Agora always, Zego when it is set up for it). */
    public boolean isCustomCaptureAvailable() {
        return !isZegoVendor() || CameraSetup.userCustomCapture;
    }

    public boolean isOtherUser(long uid) {
        CallUserInfo other = callData.getOtherUserInfo();
        return other != null && other.getRtcUid() == uid;
    }

    public boolean isOtherUser(String uid) {
        return uid != null && uid.equals(getOtherStreamId());
    }

    /** Seconds of the waiting countdown, then milliseconds of the call clock (the call screen reads it so). */
    public LiveData<Long> getCallDurationLiveData() {
        return callDurationLiveData;
    }

    /** Milliseconds of the call clock, for the floating window. */
    public LiveData<Long> getCallTimer() {
        return callTimer;
    }

    /** Where the floating window was dragged to, as "x,y". */
    public MutableLiveData<String> getCallMoveEvent() {
        return callMoveEvent;
    }

    public CameraCaptureManager getAgoraEngine() {
        return CameraCaptureManager.getInstance();
    }

    public void setNeedReloadRemoteFrame(boolean reload) {
        callData.setNeedReloadRemoteFrame(reload);
    }

    public void addListener(CallEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(CallEventListener listener) {
        listeners.remove(listener);
    }

    // ---- starting and answering ----

    /** A call restored by the call screen after the process was recreated. */
    public void initCallData(CallData saved) {
        if (saved == null || !isIdle()) return;
        callData.setCallStatus(saved.getCallStatus());
        callData.setDirect(saved.getDirect());
        callData.setVendor(saved.getVendor());
        callData.setRtcChannelName(saved.getRtcChannelName());
        callData.setChatRoomId(saved.getChatRoomId());
        callData.setMeUserInfo(saved.getMeUserInfo());
        callData.setOtherUserInfo(saved.getOtherUserInfo());
        callData.setCallType(saved.getCallType());
        callData.setScene(saved.getScene());
        callData.setRecordVideo(saved.getRecordVideo());
        callData.setMinKeepAlive(saved.getMinKeepAlive());
        if (!isIdle()) createEngine();
    }

    public void handleIncomingCall(CallRespData resp, CallDirect direct, int type) {
        handleIncomingCall(resp, direct, type, null);
    }

    /** A call the server set up: the caller's answer to /im/media/call, or an IM call for the callee. */
    public void handleIncomingCall(CallRespData resp, CallDirect direct, int type, TriggerScene triggerScene) {
        if (resp == null || resp.other == null || !isIdle()) {
            LogUtils.debug("call", "handleIncomingCall ignored: idle=" + isIdle());
            return;
        }
        callData.reset();
        callEnded = false;
        callData.setDirect(direct);
        callData.setCallType(type);
        callData.setTriggerScene(triggerScene);
        callData.setRtcChannelName(resp.channelName);
        callData.setChatRoomId(resp.chatRoomId != null ? resp.chatRoomId : resp.channelName);
        callData.setMeUserInfo(resp.me);
        callData.setOtherUserInfo(resp.other);
        callData.setScene(resp.scene);
        callData.setMinKeepAlive(resp.minKeepAlive);
        callData.setStyle(resp.style);
        callData.setCanSetDisturb(resp.canSetDisturb);
        callData.setDisturbInterval(resp.disturbInterval);
        callData.setRecordVideo(resp.other.getRecordVideo());
        VendorType vendor = VendorType.Companion.getVendorType(resp.vendor);
        callData.setVendor(vendor == VendorType.NONE ? VendorType.AGORA : vendor);
        callData.setCallStatus(CallStatus.WAITING);
        createEngine();
        ringtone.play(direct == CallDirect.CALLER);
        startWaiting();
        AppRouter.openCall();
        if (direct == CallDirect.CALLER || resp.join) {
            // the caller's engine joins at once; an accepted invite answers straight away
            if (direct == CallDirect.CALLER) engine.joinRtcChannel(); else answerCall(true);
        }
    }

    /** The callee answers, with the camera state the answer button set (on unless "answer with camera off"). */
    public void answerCall(boolean openCamera) {
        if (!isWaiting() || isCaller()) return;
        stopRing();
        callData.setCallStatus(CallStatus.CALLING);
        onPermissionsChecked();
    }

    /** Permissions are granted: the engine joins the channel (once: the screen asks again when it hears the join). */
    public void onPermissionsChecked() {
        if (engine != null && isInCall() && !engine.isStarted()) engine.joinRtcChannel();
    }

    private void createEngine() {
        if (engine != null) engine.destroy();
        Context app = BaseApplication.getInstance();
        if (callData.getRecordVideo() != null) {
            engine = new CallVideoPlayer(callData);
        } else if (isZegoVendor()) {
            String appId = HttpsConfig.appIdPrimary;
            com.fenvanor.zego.ZegoRtcEngine.getInstance().createEngine((android.app.Application) app, appId.isEmpty() ? 0L : Long.parseLong(appId));
            engine = new ZegoCallEngine(callData);
        } else {
            AgoraEngine.getInstance().init(app, HttpsConfig.appIdPrimary);
            engine = new AgoraCallEngine(callData);
        }
        for (CaptureListener l : frameListeners) engine.addEventListener(l, true);
    }

    // ---- ending ----

    /** The user hangs up (or cancels while waiting). */
    public void hangup() {
        finish(END_HANGUP, true);
    }

    public void finishCall() {
        hangup();
    }

    /** The recorded clip ended (isOver) or was stopped. */
    public void hangUp(boolean isOver) {
        finish(isOver ? END_PEER : END_HANGUP, true);
    }

    public void endCallAndNotify() {
        finish(END_HANGUP, true);
    }

    /** The peer hung up (IM 601): only the call on that channel ends; the server knows already. */
    public void hangupChannel(String channelName) {
        if (channelName != null && channelName.equals(callData.getRtcChannelName())) finish(END_PEER, false);
    }

    public void destroyCall() {
        destroyCall(true);
    }

    /** Ends the call without telling the screens; the engine stays when destroyEngine is false. */
    public void destroyCall(boolean destroyEngine) {
        if (isIdle()) return;
        postHangup();
        release(destroyEngine);
    }

    private void finish(int reason, boolean tellServer) {
        if (isIdle()) return;
        long duration = connectedAt > 0 ? System.currentTimeMillis() - connectedAt : 0;
        CallData ended = callData.copy();
        ended.setCallStatus(callData.getCallStatus());
        if (tellServer) postHangup();
        release(true);
        for (CallEventListener l : listeners) l.onCallDataUpdated(true, reason, duration, ended);
    }

    private void release(boolean destroyEngine) {
        stopRing();
        AppExecutors.getInstance().removeMainCallbacks(ticker);
        if (destroyEngine && engine != null) {
            engine.destroy();
            engine = null;
        }
        callEnded = true;
        connectedAt = 0;
        // the screens and the match hear that the call is over (they heard true at the join)
        AppRouter.getCallService().setCallEnabled(false);
        callDurationLiveData.setValue(0L);
        callData.reset();
    }

    private void postHangup() {
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", String.valueOf(callData.getRtcChannelName()));
        HttpDispatcher.requestByKeyGroup(new ApplicationLifecycle(), RequestBuilder.ofApi("/im/media/hangup").setParams(params), new HttpCallback<Object>() {
        });
    }

    /** The RTC join failed: the server hears the channel and the error code. */
    public void reportJoinFail(String channelName, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", String.valueOf(channelName));
        params.put("errorCode", code);
        HttpDispatcher.requestByKeyGroup(new ApplicationLifecycle(), RequestBuilder.ofApi("/im/media/joinFail").setParams(params), new HttpCallback<Object>() {
        });
    }

    public void cancelCall() {
        finish(END_FAILED, true);
    }

    public void interruptCall() {
        finish(END_FAILED, true);
    }

    public void onCallInterrupted() {
        finish(END_FAILED, true);
    }

    public void notifyRejoin() {
        finish(END_FAILED, true);
    }

    public void onRtcFailed(boolean showTips) {
        if (showTips) ToastUtils.showToast(getString(com.fenvanor.chat.R.string.chat_rtc_join_ex));
        finish(END_FAILED, true);
    }

    public void onRtcConnectFail(boolean showTips) {
        onRtcFailed(showTips);
    }

    public void onRemoteOffline(boolean fromRemote) {
        finish(fromRemote ? END_PEER : END_FAILED, true);
    }

    // ---- the clock ----

    private void startWaiting() {
        waitingLeft = WAIT_SECONDS;
        callDurationLiveData.setValue((long) waitingLeft);
        AppExecutors.getInstance().removeMainCallbacks(ticker);
        AppExecutors.getInstance().postMainDelayed(ticker, 1000);
    }

    private void startCallClock() {
        if (connectedAt > 0) return;
        connectedAt = System.currentTimeMillis();
        callDurationLiveData.setValue(0L);
        callTimer.setValue(0L);
    }

    private void tick() {
        if (isIdle()) return;
        if (connectedAt > 0) {
            long ms = System.currentTimeMillis() - connectedAt;
            callDurationLiveData.setValue(ms);
            callTimer.setValue(ms);
        } else if (--waitingLeft <= 0) {
            // no answer in time: the caller gives up, the callee stops ringing
            finish(END_TIMEOUT, isCaller());
            return;
        } else {
            callDurationLiveData.setValue((long) waitingLeft);
        }
        AppExecutors.getInstance().postMainDelayed(ticker, 1000);
    }

    // ---- engine callbacks ----

    public void runInBackground(Runnable task) {
        AppExecutors.getInstance().getMainExecutor().execute(task);
    }

    /** The engine asked to join the channel. */
    public void notifyCallConnected() {
        for (CallEventListener l : listeners) l.onCallStarted();
    }

    /** The engine joined the channel: video calls start the camera when it is on. */
    public void notifyCameraReady() {
        if (engine != null && isVideoCall() && callData.isLocalCameraOpen()) engine.startVideoCapture();
    }

    /** After joining the channel the engine tells the server (/im/media/join). */
    public void acceptCall() {
        if (engine != null) engine.requestJoinMedia(false);
    }

    /** The server took the join: for the callee the call is on from here. */
    public void onCallAccepted() {
        if (!isCaller() && isCalling()) startCallClock();
    }

    public void playCallSound(int callType, boolean outGoing) {
        if (isWaiting() && isCaller()) ringtone.play(outGoing);
    }

    public void stopRing() {
        ringtone.stop();
    }

    public void onRemoteJoined(long uid) {
        onRemoteUserJoined(uid, String.valueOf(uid));
    }

    /** The other side is in the channel: a waiting caller's call is answered. */
    public void onRemoteUserJoined(long uid, String streamId) {
        if (isIdle()) return;
        if (isWaiting()) {
            stopRing();
            callData.setCallStatus(CallStatus.CALLING);
        }
        startCallClock();
        for (CallEventListener l : listeners) l.onCallTimeout(uid);
    }

    public void onRemoteVideoFirstFrame(String streamId, int width, int height) {
        for (CallEventListener l : listeners) l.onStreamStateChanged(streamId, width, height);
    }

    public void notifyRemoteVideoState(String streamId, int width, int height) {
        onRemoteVideoFirstFrame(streamId, width, height);
    }

    public void setupRemoteStream(String streamId, int width, int height) {
        onRemoteVideoFirstFrame(streamId, width, height);
    }

    /** The recorded clip plays as the other user's stream: the other user is in. */
    public void subscribeRemoteVideo(long uid) {
        LogUtils.verbose("subscribeRemoteVideo uid=" + uid);
        onRemoteJoined(uid);
    }

    public void subscribeStream(String streamId) {
        LogUtils.verbose("subscribeStream streamId=" + streamId);
    }

    /** The other side turned the camera on or off. */
    public void notifyMuteState(boolean open) {
        callData.setRemoteCameraState(open ? DeviceState.OPEN_STATE : DeviceState.CLOSE_STATE);
        for (CallEventListener l : listeners) l.onMicStateChanged(open);
    }

    public void notifyStreamsChanged(String roomId, List<ZegoStreamData> streams) {
        for (CallEventListener l : listeners) l.onStreamsAdded(roomId, streams);
    }

    public void notifyStreamsUpdated(String roomId, List<ZegoStreamData> streams) {
        for (CallEventListener l : listeners) l.onRoomStreamsChanged(roomId, streams);
    }

    public void notifyChatMessage(ChatRoomMsgInfo msg) {
        for (CallEventListener l : listeners) l.onChatRoomMessage(msg);
    }

    public String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    // ---- in-call controls ----

    public View createRemoteView(Context context, String streamId, boolean local) {
        return engine == null ? null : engine.prepareRtcVideo(context, streamId, local);
    }

    public void setLocalVideoEnabled(boolean enabled) {
        callData.setLocalCameraState(enabled ? DeviceState.OPEN_STATE : DeviceState.CLOSE_STATE);
        if (engine != null) engine.setVideoCaptureEnabled(enabled);
        for (CallEventListener l : listeners) l.onCameraStateChanged(enabled);
    }

    public void setSpeakerphoneEnabled(boolean enabled) {
        callData.setSpeakerphoneEnabled(enabled);
        if (engine != null) engine.setSpeakerOn(enabled);
    }

    /** Mutes (true) or unmutes the microphone; 0 when the engine took it. */
    public int getEngineState(boolean mute) {
        callData.setAudioMute(mute ? 1 : 0);
        return engine == null ? -1 : engine.muteMic(mute);
    }

    /** Switches the camera. */
    public void releaseEngineResources() {
        if (engine != null) engine.switchCamera();
    }

    /** Back on the call screen: the local preview starts again when the camera is on. */
    public void resumeEngine() {
        if (engine != null && isVideoCall() && callData.isLocalCameraOpen()) engine.startLocalPreview();
    }

    public void addVideoFrameListener(CaptureListener listener, boolean replay) {
        if (!frameListeners.contains(listener)) frameListeners.add(listener);
        if (engine != null) engine.addEventListener(listener, replay);
    }

    public void setRemoteVideoListener(CaptureListener listener, boolean replay) {
        addVideoFrameListener(listener, replay);
    }

    /** Removes a capture listener added through addVideoFrameListener. */
    public void setVideoFrameListener(CaptureListener listener) {
        frameListeners.remove(listener);
        if (engine != null) engine.removeEventListener(listener);
    }

    public LiveData<Boolean> sendTextMessage(String text, String avatar) {
        return engine == null ? null : engine.sendChatMessage(text, avatar);
    }

    public List<ChatRoomMsgInfo> getChatMessages() {
        return engine == null ? null : (List<ChatRoomMsgInfo>) (List<?>) engine.getMessages();
    }

    // ---- pages and dialogs ----

    /** A failed call request or join: no coins opens the recharge dialog, otherwise the message shows. */
    public void showCallError(String status, String msg) {
        FragmentActivity activity = ActivityStackManager.getInstance().getTopFragmentActivity();
        if ("no_coin".equals(status) && activity != null) {
            AppRouter.openRechargeDialog(true, activity.getSupportFragmentManager());
        } else if (msg != null) {
            ToastUtils.showToast(msg);
        }
    }

    /** The end page of a finished call (toScorePage opens the score page instead). */
    public void showCallEndScreen(CallData data, long durationMs, boolean toScorePage) {
        CallUserInfo other = data.getOtherUserInfo();
        CallEndData end = new CallEndData();
        end.setType(data.getCallType());
        end.setCallDuration(durationMs);
        end.setChannelName(data.getRtcChannelName());
        end.setScene(data.getScene());
        if (other != null) {
            end.setUserId(other.getUserId());
            end.setAvatar(other.getAvatar());
            end.setNickname(other.getNickname());
        }
        CallEndActivity.Companion.start(BaseApplication.getInstance(), end, toScorePage);
    }

    public void updateCallData(CallData data, long durationMs) {
        showCallEndScreen(data, durationMs, false);
    }

    // ---- IM registration ----

    public void setWebsocketRegistered(boolean registered) {
        websocketRegistered = registered;
    }

    /** Adds the call signalling handler to IM, or takes it off after sign-out. */
    public void registerWebSocketListener() {
        INimService nim = AppRouter.getNimService();
        if (nim != null) nim.setMessageListener(eventHandler, websocketRegistered);
    }
}
