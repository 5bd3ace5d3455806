// Stand-in for the NetEase IM SDK: the SDK entry point.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.chatroom.ChatRoomServer;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static NimStrings strings = new NimStrings();
    private static boolean notificationEnabled;

    /** Starts the SDK; with login info it logs in at once (auto-login), as the SDK does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImServer.get().init(context, options == null ? new SDKOptions() : options, info);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(ImServer.get())) {
            return (T) ImServer.get();
        }
        if (clazz.isInstance(ChatRoomServer.get())) {
            return (T) ChatRoomServer.get();
        }
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return ImServer.get().getStatus();
    }

    /**
     * This only stores the flag, and nothing here shows or hides status-bar notifications, which
     * the SDK switches on or off with this call.
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }

    public static NimStrings getStrings() {
        return strings;
    }
}
