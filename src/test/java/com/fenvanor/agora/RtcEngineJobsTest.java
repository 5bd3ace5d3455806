package com.fenvanor.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvanor.agora.channel.RtcChannel;
import com.fenvanor.agora.channel.RtcEventCallback;
import com.fenvanor.agora.event.RtcEventListener;
import com.fenvanor.zego.ZegoRtcEngine;
import com.fenvanor.zego.ZegoRtcWorker;
import com.fenvanor.zego.data.ZegoStreamData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.zego.zegoexpress.ZegoExpressEngine;
import io.agora.rtc.RtcEngine;

/** J11: the RTC engine layer joins a channel or room, hears the remote user and leaves. */
@RunWith(RobolectricTestRunner.class)
public class RtcEngineJobsTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final RtcEventListener listener = new RtcEventListener() {
        @Override
        public void onRtcJoinChannelSuccess(String channel, long uid, int elapsed) {
            events.add("joined " + channel + " " + uid);
        }

        @Override
        public void onRtcUserJoined(long uid, int elapsed) {
            events.add("user " + uid);
        }

        @Override
        public void onRtcUserOffline(long uid, int reason) {
            events.add("offline " + uid + " " + reason);
        }

        @Override
        public void onRtcLeaveChannel() {
            events.add("left");
        }

        @Override
        public void onRtcUserJoined(String roomId, List<ZegoStreamData> streams) {
            events.add("streams " + roomId + " " + streams.get(0).getUserID() + "/" + streams.get(0).getStreamID());
        }
    };

    private final RtcEventCallback noCallback = new RtcEventCallback() {
        public void onLocalAudioFailed(int errCode) {}
        public void onFetchTokenRequested(boolean joinChannel, String token) { events.add("fetch " + joinChannel + " " + token); }
        public void onTokenRequested(String token) {}
        public void onJoinChannelFailed(String params, int errCode) { events.add("failed " + errCode); }
        public void onRejoinRequested(String token) {}
        public void onChannelLeft(String errCode) {}
        public void onTokenExpired() {}
    };

    @Test
    public void agoraChannelJoinsHearsTheRemoteUserAndLeaves() {
        AgoraEngine engine = AgoraEngine.isVideoSetup2Help();
        engine.init(RuntimeEnvironment.getApplication(), "app-id");
        engine.addEventHandler(listener);
        RtcChannel channel = engine.getChannel();
        channel.setEventCallback(noCallback);
        channel.setUid(7);
        // the call engine hands the token first and the channel name second
        channel.setChannelInfo("rtc-token", "ch-1", 1);
        channel.prepareAndJoin();
        RtcEngine.deliverRemoteUser("ch-1", 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(channel.isJoined());
        assertEquals("[joined ch-1 7, user 8]", events.toString());

        RtcEngine.deliverRemoteUserLeft("ch-1", 8);
        channel.leave();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[joined ch-1 7, user 8, offline 8 0, left]", events.toString());

        // without a token nothing joins: the callback is asked to fetch one first
        channel.setEventCallback(noCallback);
        channel.setChannelInfo(null, "ch-2", 1);
        channel.prepareAndJoin();
        assertTrue(events.contains("fetch true ch-2"));
        engine.removeEventHandler(listener);
    }

    @Test
    public void zegoRoomLoginHearsTheRemoteStream() {
        ZegoRtcEngine engine = ZegoRtcEngine.getInstance();
        engine.createEngine(RuntimeEnvironment.getApplication(), 1L);
        engine.registerEventHandler(listener);
        ZegoRtcWorker worker = engine.getZegoRtcWorker();
        worker.setup("room-1", "rtc-token", 7L, "s7", null);
        worker.joinRoom("room-1", false);
        ZegoExpressEngine.deliverRemoteUser("room-1", "8", "s8");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("streams room-1 8/s8"));
        engine.unregisterEventHandler(listener);
        worker.logoutRoom("room-1", true);
    }
}
