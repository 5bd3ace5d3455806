package com.fenvanor.live.business;

import android.content.Context;
import android.view.View;

import com.fenvanor.common.bean.LiveRoomData;
import com.fenvanor.common.bean.LiveRoomState;

/**
 * 直播房间控制接口
 */
public interface LiveRoomControl {

    /**
     * Starts the live session; initLive is a separate call, and this interface sets no order
     * between the two.
     */
    void startLive();

    void closeLive();

    boolean isSeatOpen(int position);

    boolean isLinkMicActive();

    void stopPlayback();

    void kickUser(String userId);

    boolean hasLinkMic(String userId);

    void switchCamera();

    void pauseStream();

    void refreshRoom();

    void setUserMuted(String userId, boolean isMute);

    void setLinkMicEnabled(boolean enabled);

    LiveRoomState getRoomState();

    LiveRoomData getRoomData();

    /**
     * Returns a new View, so the caller supplies a Context; text, userId and enabled are its only
     * other inputs.
     */
    View createPreviewView(String text, Context mContext, String userId, boolean enabled);

    void releaseResources();

    void initLive();

    /**
     * Returns the elapsed time as a long; the unit is fixed by the implementation.
     */
    long getElapsedTime();

    boolean isLive();

    void setPreviewVisible(boolean visible);

    void addUser(String userId);

    void removeUser(String userId);

    void setSpeakerEnabled(boolean speakerOn);

    void updateSeatState(String userId, boolean open);

    void updateCameraState(String userId, boolean open);

    void leaveRoom();
}
