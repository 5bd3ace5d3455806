package com.fenvanor.chat.group.bean;

/** The "add member" tile in the group detail member grid. */
public class GroupMemberAddBean {
}
