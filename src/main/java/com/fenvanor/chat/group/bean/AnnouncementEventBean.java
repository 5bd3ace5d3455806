package com.fenvanor.chat.group.bean;

/**
 * Posted on the default EventBus when a group's announcement was saved; the group screens show the
 * new text.
 */
public class AnnouncementEventBean {
    private String announcement;

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }
}
