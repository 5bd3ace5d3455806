/*
 * Holds three unread message counters, sums two of them for the recent-contact total and zeroes
 * all three through reset.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

public class MsgUnreadCount {
    public int unreadCount;
    public int teamUnreadCount;
    public int extensionUnreadNum;

    public MsgUnreadCount() {

    }

    /**
     * Sets two counters and leaves teamUnreadCount at 0.
     */
    public MsgUnreadCount(int count, int extensionCount) {
        unreadCount = count;
        extensionUnreadNum = extensionCount;
    }

    /**
     * Adds only unreadCount and extensionUnreadNum: for 3 and 2 it returns 5, whatever
     * teamUnreadCount holds.
     */
    public int getRecentContactTotalUnreadCount() {
        return unreadCount + extensionUnreadNum;
    }


    public int getTeamUnreadCount() {
        return teamUnreadCount;
    }

    public void reset() {
        unreadCount = 0;
        teamUnreadCount = 0;
        extensionUnreadNum = 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "MsgUnreadCount{" +
                "unreadCount=" + unreadCount +
                ", teamUnreadCount=" + teamUnreadCount +
                '}';
    }
}
