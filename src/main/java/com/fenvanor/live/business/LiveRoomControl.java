/*
 * Declares the calls a live room controller offers: entering chat and live rooms, playback and
 * stream control, audio and mute switches, link-mic and broadcast changes, reading room state and
 * data, and leaving. It holds no state, so any order these calls need is set by the class that
 * implements it.
 */
package com.fenvanor.live.business;

import android.content.Context;
import android.view.View;

import com.fenvanor.common.bean.LiveRoomData;
import com.fenvanor.common.bean.LiveRoomState;

/**
 * 直播房间控制接口
 */
public interface LiveRoomControl {

    void joinChatRoom();

    void joinLiveRoom();

    boolean checkPkMessageSeq(int position);

    boolean isLinkMicActive();

    void stopPlayback();

    void setRoomToken(String userId);

    boolean sendTextMessage(String userId);

    void stopOwnerPlayerStream();

    void pauseStream();

    void refreshRoom();

    void setUserMuted(String userId, boolean isMute);

    void muteLocalAudio(boolean enabled);

    LiveRoomState getLiveRoomState();

    LiveRoomData getRoomData();

    /**
     * Returns a View built from the text, context, user id and flag; how each is used rests with
     * the implementation.
     */
    View prepareVideoCanvas(String text, Context mContext, String userId, boolean enabled);

    void joinLiveRoomWithoutPublish();

    void onUserEnterLiveRoom();

    long getElapsedTime();

    boolean isLive();

    void setPreviewVisible(boolean visible);

    void setStreamExtraInfo(String userId);

    void userActiveEndLinkMic(String userId);

    void setSpeakerEnabled(boolean speakerOn);

    void becomeBroadcast(String userId, boolean open);

    void closeLive(String userId, boolean open);

    void leaveRoom();
}
