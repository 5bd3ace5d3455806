/*
 * Holds one page of records as plain data: the paging counters current, size and total, plus a
 * list of ListEntity items. Each ListEntity links an operation on a moment, given by momentId, to
 * the user who made it. It also carries an AssocEntity with the related post's text and media
 * strings, and a UserEntity with display fields. Every member is a getter/setter pair over one
 * field, with no checks or derived values, so the data is exactly what the filling code sets.
 */
package com.fenvanor.moments.entity;

import java.util.List;

public class MomentNoticeEntity {

    /**
     * The paging counters are stored as given; nothing checks that current, size and total agree
     * with each other or with the list length.
     */
    private int current;
    private int size;
    private int total;
    /**
     * Stays null until setList is called, and getList returns the same reference, so the caller
     * and this object share one list.
     */
    private List<ListEntity> list;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {

        private AssocEntity assoc;
        /**
         * The numeric operateValue and the text operate are stored separately, and no code here
         * keeps them consistent.
         */
        private int operateValue;
        /**
         * id identifies this record, while momentId points at the moment it concerns; the two are
         * separate long values.
         */
        private long id;
        private long momentId;
        private String operate;
        /**
         * Kept as a String alongside user, and nothing here keeps it equal to user.getId().
         */
        private String userId;
        private UserEntity user;

        public AssocEntity getAssoc() {
            return assoc;
        }

        public void setAssoc(AssocEntity assoc) {
            this.assoc = assoc;
        }

        public int getOperateValue() {
            return operateValue;
        }

        public void setOperateValue(int operateValue) {
            this.operateValue = operateValue;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getMomentId() {
            return momentId;
        }

        public void setMomentId(long momentId) {
            this.momentId = momentId;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        /**
         * Fields of the moment that the record refers to, including its own id and author userId.
         */
        public static class AssocEntity {

            private String content;
            /**
             * The field is named isFirstChat, but its accessors are isFirstChat()/setFirstChat
             * under the JavaBean boolean naming.
             */
            private boolean isFirstChat;
            /**
             * Images and videos are each a single String, not a list, so any splitting into
             * separate entries is left to callers.
             */
            private String images;
            private long id;
            private String userId;
            private String videos;
            private boolean open;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isFirstChat() {
                return isFirstChat;
            }

            public void setFirstChat(boolean firstChat) {
                isFirstChat = firstChat;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getVideos() {
                return videos;
            }

            public void setVideos(String videos) {
                this.videos = videos;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }

        /**
         * Display data for the acting user; its id is a String, like ListEntity.userId.
         */
        public static class UserEntity {

            private String name;
            private String avatar;
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
