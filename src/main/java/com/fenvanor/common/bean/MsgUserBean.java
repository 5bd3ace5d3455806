/*
 * Serializable holder for a message user's two ids, name, avatar and int role. toString prints
 * userId, name under the label nickname, and avatar.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class MsgUserBean implements Serializable {
    public String userId;
    public String name;
    public String avatar;
    public String id;
    public int role;

    @NonNull
    @Override
    public String toString() {
        return "MsgUserBean{" +
                "userId='" + userId + '\'' +
                ", nickname='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
