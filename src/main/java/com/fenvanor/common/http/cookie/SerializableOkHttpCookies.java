/*
 * Wraps an OkHttp Cookie so it can go through Java serialization for persistent cookie storage.
 * writeObject writes the wrapped cookie's fields one by one. readObject reads them back in the
 * same order and rebuilds a Cookie with Cookie.Builder. getCookie returns the rebuilt cookie after
 * deserialization and the original otherwise.
 */
package com.fenvanor.common.http.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * 保存cookie的类，用于cookie的持久化
 */
public class SerializableOkHttpCookies implements Serializable {
    /**
     * Marked transient because Cookie is written field by field in writeObject; after
     * deserialization this final field stays null.
     */
    private final transient Cookie cookie;
    /**
     * Filled only by readObject; stays null on instances built through the constructor.
     */
    private transient Cookie decodedCookie;

    public SerializableOkHttpCookies(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * The reads must match the order and types of the writes in writeObject exactly, or the fields
     * will be misread.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        String name = (String) ois.readObject();
        String value = (String) ois.readObject();
        long expiresAt = ois.readLong();
        String domain = (String) ois.readObject();
        String path = (String) ois.readObject();
        boolean secure = ois.readBoolean();
        boolean httpOnly = ois.readBoolean();
        boolean hostOnly = ois.readBoolean();
        boolean persistent = ois.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        // Non-persistent cookies skip expiresAt, so the rebuilt cookie keeps the builder's default
        // expiry and stays a session cookie.
        builder = persistent ? builder.expiresAt(expiresAt) : builder;
        // hostOnly decides between hostOnlyDomain and domain, keeping whether subdomains receive
        // the cookie.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        decodedCookie = builder.build();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(cookie.name());
        oos.writeObject(cookie.value());
        oos.writeLong(cookie.expiresAt());
        oos.writeObject(cookie.domain());
        oos.writeObject(cookie.path());
        oos.writeBoolean(cookie.secure());
        oos.writeBoolean(cookie.httpOnly());
        oos.writeBoolean(cookie.hostOnly());
        oos.writeBoolean(cookie.persistent());
    }

    /**
     * Prefers the decoded cookie because cookie is null on a deserialized instance.
     */
    public Cookie getCookie() {
        return decodedCookie != null ? decodedCookie : cookie;
    }
}
