package com.fenvanor.nim.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvanor.nim.NimAppHolder;

/**
 * The IM account and token of the last login, kept so the SDK logs in again at the next start.
 */
public class NimAuthCache {
    private static final String PREFS = "nim_auth";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs() {
        return NimAppHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAccount() {
        return prefs().getString(KEY_ACCOUNT, null);
    }

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public static void save(String account, String token) {
        prefs().edit().putString(KEY_ACCOUNT, account).putString(KEY_TOKEN, token).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
