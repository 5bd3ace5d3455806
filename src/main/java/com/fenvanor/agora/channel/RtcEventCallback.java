/*
 * Every method has an empty default, so an implementer overrides only the RtcChannel notifications
 * it needs.
 */
package com.fenvanor.agora.channel;

/**
 * interface RtcEvent
 */
public interface RtcEventCallback {

    default void onLocalAudioFailed(int errCode) {}

    default void onFetchTokenRequested(boolean joinChannel, String token) {}

    default void onTokenRequested(String token) {}

    default void onJoinChannelFailed(String params, int errCode) {}

    default void onRejoinRequested(String token) {}

    default void onChannelLeft(String errCode) {}

    default void onTokenExpired() {}

}
