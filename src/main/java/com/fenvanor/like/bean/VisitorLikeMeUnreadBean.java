package com.fenvanor.like.bean;

/** Unread counts of the like pages: new visitors and new people who like me. */
public class VisitorLikeMeUnreadBean {
    private int total;
    private int followedCount;

    public int getTotal() {
        return total;
    }

    public int getFollowedCount() {
        return followedCount;
    }
}
