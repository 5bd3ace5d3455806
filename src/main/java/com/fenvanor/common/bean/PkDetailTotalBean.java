/*
 * Serializable total for one PK side, holding user id, coins, total, nickname, avatar and a list
 * of PkDetailListBean lines. Nothing here ties coins or total to the sum of those lines.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class PkDetailTotalBean implements Serializable {
    public String userId;
    public int coins;
    public int total;
    public List<PkDetailListBean> detail;
    public String nickname;
    public String avatar;

    @NonNull
    @Override
    public String toString() {
        return "PkDetailTotalBean{" +
                "userId='" + userId + '\'' +
                ", coins=" + coins +
                ", total=" + total +
                ", detail=" + detail +
                ", nickname=" + nickname +
                ", avatar=" + avatar +
                '}';
    }
}
