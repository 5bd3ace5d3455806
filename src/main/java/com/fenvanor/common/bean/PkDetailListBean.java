/*
 * Serializable line of a PK detail list with one user's id, nickname, avatar and coin count.
 * PkDetailTotalBean keeps a list of these.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PkDetailListBean implements Serializable {
    public String userId;
    public String nickname;
    public String avatar;
    public int coin;

    @NonNull
    @Override
    public String toString() {
        return "PkDetailListBean{" +
                "userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", coin=" + coin +
                '}';
    }
}
