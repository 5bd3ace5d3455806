package com.fenvanor.chat.group.bean;

import java.util.List;

/** Members removed from a group; from is the sender (1 member manager, 2 member search). */
public class MemberRemoveEventBean {
    private List<String> selectIds;
    private int from;

    public List<String> getSelectIds() {
        return selectIds;
    }

    public void setSelectIds(List<String> selectIds) {
        this.selectIds = selectIds;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
