/*
 * Holds one page of visits: a total and entries, each with an info text, an update time, an
 * anonymous flag and the visitor's id, name and avatar; there are no setters.
 */
package com.fenvanor.like.bean;

import java.util.List;

/** A page of profile visits, newest first. */
public class VisitorBean {
    private int total;
    private List<ListEntity> list;

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String info;
        /**
         * The unit of updateTime is not fixed here, while TimeUtils.formatTimeAgo expects
         * milliseconds.
         */
        private long updateTime;
        private boolean isAnonymous;
        private UserEntity user;

        public String getInfo() {
            return info;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isIsAnonymous() {
            return isAnonymous;
        }

        public UserEntity getUser() {
            return user;
        }
    }

    public static class UserEntity {
        private String id;
        private String name;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
