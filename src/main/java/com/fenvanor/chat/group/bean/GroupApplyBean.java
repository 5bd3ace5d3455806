package com.fenvanor.chat.group.bean;

import java.util.List;

/**
 * A page of join requests to a group: each has its id, the applicant (toId, nickname, avatar),
 * the remark and its status (0 waiting, 1 approved, 2 expired).
 */
public class GroupApplyBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String toId;
        private String nickname;
        private String avatar;
        private String remark;
        private int status;

        public int getId() {
            return id;
        }

        public String getToId() {
            return toId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
