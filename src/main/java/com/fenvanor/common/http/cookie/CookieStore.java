/*
 * Stores OkHttp cookies per request host, both in memory and in shared preferences, under the key
 * "host|name@domain". The constructor rebuilds the in-memory map from the stored entries. add
 * either stores a cookie or deletes it when it has already expired, while get returns only
 * unexpired cookies that match the URL.
 */
package com.fenvanor.common.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host, kept in memory and in shared preferences (each cookie serialized with
 * SerializableOkHttpCookies), so a session survives a restart. Expired cookies are not returned.
 */
public class CookieStore {
    private static final String PREFS = "http_cookies";

    private final SharedPreferences prefs;
    /**
     * The outer key is the request URL's host. The inner key is name@domain, so two cookies with
     * the same name but different domains can live side by side. Concurrent maps allow calls from
     * several network threads.
     */
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            String key = entry.getKey();
            if (cookie != null) {
                // The stored key is split at its first '|', with the host before it and
                // name@domain after it. Entries that fail to decode are skipped but stay in
                // preferences.
                hostCookies(key.substring(0, key.indexOf('|'))).put(key.substring(key.indexOf('|') + 1), cookie);
            }
        }
    }

    private Map<String, Cookie> hostCookies(String host) {
        return cookies.computeIfAbsent(host, h -> new ConcurrentHashMap<>());
    }

    public void add(HttpUrl url, Cookie cookie) {
        String name = cookie.name() + "@" + cookie.domain();
        String key = url.host() + "|" + name;
        // An expiry time already in the past is treated as a delete, which is how a server clears
        // a cookie.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies(url.host()).remove(name);
            prefs.edit().remove(key).apply();
        } else {
            hostCookies(url.host()).put(name, cookie);
            prefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : hostCookies(url.host()).values()) {
            // Expiry is checked again on read, so a cookie that lapsed after it was stored is left
            // out of the result, though it is not removed.
            if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    public void removeAll() {
        cookies.clear();
        // Clears every host at once, both in memory and on disk.
        prefs.edit().clear().apply();
    }

    private static String encode(Cookie cookie) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.flush();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // On a serialization failure, an empty string is stored in place of the cookie.
            return "";
        }
    }

    private static Cookie decode(String text) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
