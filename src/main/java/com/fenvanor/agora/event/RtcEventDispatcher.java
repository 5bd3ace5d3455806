/*
 * Receives the RTC engine's callbacks and passes each one on to every registered RtcEventListener,
 * in the order they were registered. For the joined, offline, first remote frame, remote video
 * state, join and rejoin events, the int user ids are widened to unsigned longs before delivery.
 * Stream messages keep the raw int id, and the leave callback drops its statistics.
 */
package com.fenvanor.agora.event;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEventDispatcher extends IRtcEngineEventHandler {

    /**
     * Copy-on-write list: each loop walks a snapshot, so a listener may add or remove listeners
     * inside a callback without a ConcurrentModificationException, and a listener removed that way
     * still gets the event already in progress.
     */
    private final CopyOnWriteArrayList<RtcEventListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Reads the 32 bits as unsigned, e.g. an int uid of -1 becomes 4294967295 and -2147483648
     * becomes 2147483648, so ids above Integer.MAX_VALUE stay positive.
     */
    private long asUnsignedUid(int uid) {
        return uid & 0xFFFFFFFFL;
    }

    public void addListener(RtcEventListener listener) {
        // The contains check stops a listener from being registered twice and getting each event
        // twice; matching uses the listener's equals.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(RtcEventListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        mListeners.remove(listener);
    }

    @Override
    public void onConnectionLost() {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcConnectionLost();
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcConnectionStateChanged(state, reason);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcFirstRemoteVideoFrame(asUnsignedUid(uid), width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcJoinChannelSuccess(channel, asUnsignedUid(uid), elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (RtcEventListener listener : mListeners) {
            // The RtcStats argument is not passed on; listeners learn only that the channel was
            // left.
            listener.onRtcLeaveChannel();
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int errorState) {
        for (RtcEventListener listener : mListeners) {
            listener.onLocalAudioStateChanged(state, errorState);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcLocalVideoStateChanged(localVideoState, error);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcRejoinChannelSuccess(channel, asUnsignedUid(uid), elapsed);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcRemoteVideoStateChanged(asUnsignedUid(uid), state, reason, elapsed);
        }
    }

    @Override
    public void onRequestToken() {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcRequestToken();
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        for (RtcEventListener listener : mListeners) {
            // Unlike the other user events, the uid is passed on as a signed int, so ids above
            // Integer.MAX_VALUE arrive negative here.
            listener.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcTokenPrivilegeWillExpire(token);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcUserJoined(asUnsignedUid(uid), elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RtcEventListener listener : mListeners) {
            listener.onRtcUserOffline(asUnsignedUid(uid), reason);
        }
    }
}
