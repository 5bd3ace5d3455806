// Stand-in for the NetEase IM SDK: chat rooms, in process. deliverChatRoomMessage() plays the other users.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.SimpleFuture;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatRoomServer implements ChatRoomService, ChatRoomServiceObserver {
    private static final ChatRoomServer INSTANCE = new ChatRoomServer();

    private final Set<String> entered = new HashSet<>();
    private final Map<String, List<ChatRoomMessage>> history = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> statusObservers = new CopyOnWriteArrayList<>();

    public static ChatRoomServer get() {
        return INSTANCE;
    }

    /** Another user's message in a room the logged-in user is in. */
    public void deliverChatRoomMessage(String fromAccount, ChatRoomMessage message) {
        // the SDK calls its observers on the main thread, whichever thread the server's push came in on
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> deliverChatRoomMessage(fromAccount, message));
            return;
        }
        synchronized (this) {
            if (!entered.contains(message.getSessionId())) {
                return;
            }
            message.setFromAccount(fromAccount);
            message.setDirect(MsgDirectionEnum.In);
            message.setStatus(MsgStatusEnum.success);
            message.setTime(System.currentTimeMillis());
            roomHistory(message.getSessionId()).add(message);
        }
        for (Observer<List<ChatRoomMessage>> o : messageObservers) {
            o.onEvent(Collections.singletonList(message));
        }
    }

    /** The server closes a room: whoever is in it is put out (KICKOUT), after the messages sent before. */
    public void closeRoom(String roomId) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> closeRoom(roomId));
            return;
        }
        synchronized (this) {
            if (!entered.remove(roomId)) {
                return;
            }
        }
        for (Observer<ChatRoomStatusChangeData> o : statusObservers) {
            o.onEvent(new ChatRoomStatusChangeData(roomId, StatusCode.KICKOUT));
        }
    }

    public synchronized List<ChatRoomMessage> roomHistory(String roomId) {
        List<ChatRoomMessage> list = history.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            history.put(roomId, list);
        }
        return list;
    }

    public synchronized boolean isInRoom(String roomId) {
        return entered.contains(roomId);
    }

    /**
     * retryCount is ignored, and entering succeeds at once for any room id while an account is
     * logged in. The SDK asks the server instead and retries up to retryCount times.
     */
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (ImServer.get().getAccount() == null) {
            return SimpleFuture.failed(1000);
        }
        synchronized (this) {
            entered.add(data.getRoomId());
        }
        for (Observer<ChatRoomStatusChangeData> o : statusObservers) {
            o.onEvent(new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED));
        }
        return SimpleFuture.success(new EnterChatRoomResultData(data.getRoomId()));
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (this) {
            entered.remove(roomId);
        }
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        return isInRoom(roomId) ? 200 : 0;
    }

    /**
     * resend is ignored, and the message only goes into this room's history. Unlike the SDK, which
     * sends it to the room's other members, no other client ever receives it.
     */
    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        synchronized (this) {
            if (!entered.contains(message.getSessionId())) {
                message.setStatus(MsgStatusEnum.fail);
                return SimpleFuture.failed(13002);
            }
            message.setStatus(MsgStatusEnum.success);
            roomHistory(message.getSessionId()).add(message);
        }
        return SimpleFuture.success(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            messageObservers.add(observer);
        } else {
            messageObservers.remove(observer);
        }
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }
}
