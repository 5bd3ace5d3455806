/*
 * Public-field holder for one visitor event entry with a message, an unread count and a time.
 */
package com.fenvanor.chat.bean;

import androidx.annotation.NonNull;

public class VisitorMsgData {
    public String id;
    public String avatar;
    public String msg;
    public int eventType;//事件类型
    /**
     * unread and eventType are raw ints, with no checks when they are set.
     */
    public int unread;
    public long time;

    @NonNull
    @Override
    public String toString() {
        // Prints every field except id.
        return "VisitorMsgData{" +
                "avatar='" + avatar + '\'' +
                ", msg='" + msg + '\'' +
                ", eventType=" + eventType +
                ", unread=" + unread +
                ", time=" + time +
                '}';
    }
}
