package com.fenvanor.chat.group.bean;

/** The "remove member" tile in the group detail member grid. */
public class GroupMemberRemoveBean {
}
