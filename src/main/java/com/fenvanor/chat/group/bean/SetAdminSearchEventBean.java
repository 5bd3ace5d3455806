package com.fenvanor.chat.group.bean;

import java.util.List;

/** Admins picked on the member search page, handed back to the set-admin page. */
public class SetAdminSearchEventBean {
    private List<GroupMemberBean.ListBean> adminsDatas;

    public List<GroupMemberBean.ListBean> getAdminsDatas() {
        return adminsDatas;
    }

    public void setAdminsDatas(List<GroupMemberBean.ListBean> adminsDatas) {
        this.adminsDatas = adminsDatas;
    }
}
