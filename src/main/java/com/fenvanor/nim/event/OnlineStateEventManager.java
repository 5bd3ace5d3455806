package com.fenvanor.nim.event;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Online states of contacts, as last reported. Cleared whenever the own login ends, since the
 * reports are no longer current then.
 */
public class OnlineStateEventManager {
    private static final Map<String, Boolean> states = new ConcurrentHashMap<>();

    private static final Observer<StatusCode> loginObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status != StatusCode.LOGINED) {
                states.clear();
            }
        }
    };

    public static void init() {
        states.clear();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginObserver, true);
    }

    public static void setOnline(String account, boolean online) {
        states.put(account, online);
    }

    /** Null when nothing was reported for the account. */
    public static Boolean isOnline(String account) {
        return account == null ? null : states.get(account);
    }
}
