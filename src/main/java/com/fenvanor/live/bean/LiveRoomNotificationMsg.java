/*
 * Java-serializable message with an int code, a text and an int type. toString prints msg without
 * quotes.
 */
package com.fenvanor.live.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class LiveRoomNotificationMsg implements Serializable {
    public int code;
    public String msg;
    public int type;

    @NonNull
    @Override
    public String toString() {
        return "LiveRoomNotificationMsg{" +
                "code=" + code +
                ", msg=" + msg +
                ", type=" + type +
                '}';
    }
}
