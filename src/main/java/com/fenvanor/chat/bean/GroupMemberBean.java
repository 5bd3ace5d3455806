/*
 * Holds one public userId string, which toString prints.
 */
package com.fenvanor.chat.bean;

import androidx.annotation.NonNull;

public class GroupMemberBean {

    public String userId;

    @Override
    public @NonNull String toString() {
        return "GroupMemberBean{" +
                "userId=" + userId +
                '}';
    }
}
