/*
 * Holds a minimal user profile of avatar, id, nickname and gender as public Serializable fields.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 简单的用户信息  用于获取对方信息
 */
public class SimpleUserBean implements Serializable {
    public String avatar;
    public int gender;//0-未知 1-男 2-女
    public String id;
    public String nickname;

    @NonNull
    @Override
    public String toString() {
        // String fields are printed inside single quotes and gender is printed unquoted. A null
        // string shows as 'null'.
        return "SimpleUserBean{" +
                "avatar='" + avatar + '\'' +
                ", id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                '}';
    }
}
