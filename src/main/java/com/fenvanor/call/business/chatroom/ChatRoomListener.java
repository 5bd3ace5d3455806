/*
 * Callbacks for room login state with an error code, members entering or leaving by id, and
 * incoming message text.
 */
package com.fenvanor.call.business.chatroom;

/**
 * 聊天室监听器接口
 */
public interface ChatRoomListener {

    void onRoomStateChanged(String uid, boolean isLoggedIn, int errorCode);

    void onUserEntered(String memberId);

    void onUserLeft(String memberId);

    void onMessageReceived(String msg);
}
