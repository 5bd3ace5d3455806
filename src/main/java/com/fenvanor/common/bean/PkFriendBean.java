/*
 * One page of LiveUserinfoBean friends with its paging counters and an offset.
 */
package com.fenvanor.common.bean;

import java.util.List;

public class PkFriendBean {
    public int current;     //当前页
    public List<LiveUserinfoBean> list;
    public int offset;
    public int size;     //每页大小
    public int total;      //总数
}
