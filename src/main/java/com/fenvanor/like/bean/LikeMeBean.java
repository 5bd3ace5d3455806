/*
 * Holds one page of follow relations: a total and entries, each with its own id, a tabStatus code
 * and the followed user's id, name, avatar and gender.
 */
package com.fenvanor.like.bean;

import java.util.List;

/**
 * A page of follow relations (people I like, people who like me, friends). tabStatus: 0 none,
 * 1 I like them, 2 they like me, 3 each other.
 */
public class LikeMeBean {
    private int total;
    private List<ListEntity> list;

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String id;
        private int tabStatus;
        private FollowedEntity followed;

        public String getId() {
            return id;
        }

        public int getTabStatus() {
            return tabStatus;
        }

        /**
         * tabStatus is the only field with a setter, so a relation can change in place without
         * replacing the entry.
         */
        public void setTabStatus(int tabStatus) {
            this.tabStatus = tabStatus;
        }

        public FollowedEntity getFollowed() {
            return followed;
        }
    }

    public static class FollowedEntity {
        private String id;
        private String name;
        private String avatar;
        private int gender;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }
    }
}
