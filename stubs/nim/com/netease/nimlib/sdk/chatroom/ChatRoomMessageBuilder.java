// Stand-in for the NetEase IM SDK: builds chat-room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    private static ChatRoomMessage create(String roomId, MsgTypeEnum type) {
        ChatRoomMessage message = new ChatRoomMessage();
        message.setSessionId(roomId);
        message.setMsgType(type);
        message.setFromAccount(ImServer.get().getAccount());
        return message;
    }
}
