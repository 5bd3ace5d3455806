/*
 * Plain holder of an unread count, an int event type code and a long time value, each exposed
 * through a getter and setter with no checks or conversions.
 */
package com.fenvanor.moments.entity;

/**
 * <pre>
 *     desc   : 未读消息通知
 * </pre>
 */
public class MomentsNoticeUnreadEntity {

    private int unread;
    private int eventType;
    private long time;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
