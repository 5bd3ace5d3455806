package com.fenvanor.agora.channel;

/**
 * interface RtcEvent
 */
public interface RtcEventCallback {

    void onLocalAudioFailed(int errCode);

    /**
     * joinChannel is true when requested from prepareAndJoin and false for renewals from the event
     * handler.
     */
    void onFetchTokenRequested(boolean joinChannel, String token);

    void onTokenRequested(String token);

    void onJoinChannelFailed(String params, int errCode);

    void onRejoinRequested(String token);

    void onChannelLeft(String errCode);

    void onTokenExpired();

}
