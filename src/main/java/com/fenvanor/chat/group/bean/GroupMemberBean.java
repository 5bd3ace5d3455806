package com.fenvanor.chat.group.bean;

import java.util.List;

/**
 * A page of group members: each has its user id, name, avatar, gender and age, its role in the
 * group (status, GroupRoleChecker) and whether it is muted (muteType 1); select is local state.
 */
public class GroupMemberBean {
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
        private int status;
        private int muteType;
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

        public int getStatus() {
            return status;
        }

        public int getMuteType() {
            return muteType;
        }

        public void setMuteType(int muteType) {
            this.muteType = muteType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
