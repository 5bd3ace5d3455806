/*
 * Pairs a paged friend list with a recommend list, and adds the current page and two duration
 * ints.
 */
package com.fenvanor.common.bean;

import java.util.List;

public class PkUserListBean {
    public PkFriendBean friend;
    public List<LiveUserinfoBean> recommend;
    public int current;     //当前页
    public int duration;
    public int durationInvite;
}
