package com.fenvanor.chat.group.bean;

import java.util.List;

/**
 * A page of users who can be invited to a group: id, name, avatar, gender and age; select is
 * local state.
 */
public class MemberBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String nickname;
        private String avatar;
        private int gender;
        private int age;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
