/*
 * Callback interface an implementer supplies to receive user actions on chat messages. Most
 * callbacks hand back the NIM IMMessage that was acted on, while link, key/value, live-room share,
 * shared-item and image taps pass the tapped data itself.
 */
package com.fenvanor.chat.adapter.msg;

import com.fenvanor.common.bean.LiveRoomShareBean;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public interface MsgActionListener {
    void onUrlClick(String url);

    void onPairClick(String key, String value);

    void onMessageReply(IMMessage message);

    void onMessageForward(IMMessage message);

    void onMessageCopy(IMMessage message);

    void onMessageRevoke(IMMessage message);

    void onMessageDelete(IMMessage message);

    void onMessageRetry(IMMessage message);

    void onMessageLongPress(IMMessage message);

    void onLiveRoomShareClick(LiveRoomShareBean item);

    void onShareItemClick(String vid, String uniqueId, String type, IMMessage message);

    void onImageClick(ArrayList<String> photoList, int position);
}
