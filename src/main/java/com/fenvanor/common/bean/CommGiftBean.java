/*
 * Public-field gift record with int coin and id and string chatOpen and icon; toString lists the
 * four fields alphabetically and puts quotes even around the two ints.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

public class CommGiftBean {
    public int coin;
    public String chatOpen;
    public int id;
    public String icon;
    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CommGiftBean{");
        sb.append("chatOpen='").append(chatOpen).append('\'');
        sb.append(", coin='").append(coin).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
