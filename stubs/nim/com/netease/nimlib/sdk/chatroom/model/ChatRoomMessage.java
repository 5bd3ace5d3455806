// Stand-in for the NetEase IM SDK: a chat-room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.session.IMMessageImpl;

public class ChatRoomMessage extends IMMessageImpl {
}
