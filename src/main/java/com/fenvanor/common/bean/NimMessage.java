/*
 * Plain holder for a message with its text content, sender account, session id, a map payload and
 * an int session type. toString prints every field and shows the map through its own toString.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class NimMessage {
    public String content;
    public String fromAccount;
    public String sessionId;
    public Map<String, Object> payload;
    public int sessionTypeVal;

    @NonNull
    @Override
    public String toString() {
        return "NimMessage{" +
                "content='" + content + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", payload=" + payload +
                ", sessionTypeVal=" + sessionTypeVal +
                '}';
    }
}
