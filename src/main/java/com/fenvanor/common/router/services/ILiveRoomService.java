package com.fenvanor.common.router.services;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.bean.LiveDataResp;

/**
 * liveroom
 */
public interface ILiveRoomService extends IProvider {
    void updateRoomState(LiveDataResp liveDataResp, boolean isRoomliving);

    boolean isLiveStarted();

    boolean isLiveOpen();

    boolean canStartLive();

    /**
     * Callers pass a LiveSource key as from, for example LiveSource.LIVE_LIST.getKeyVal().
     */
    LiveData<LiveDataResp> fetchRoomInfo(String userId, int from);

    void leaveRoom();

    boolean isInRoom();

    void setMuted(boolean isMuted);

    void logout();

    /** Enables or disables the start-live entry while a start is pending. */
    void setEntryEnabled(boolean enabled);

    /** Opens the anchor's live preview to start broadcasting. */
    void startLive();

}
