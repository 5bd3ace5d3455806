/*
 * Backpack gift entry that pairs a GiftBean with its remaining count, id and expiry time; toString
 * prints all four fields.
 */
package com.fenvanor.gifts.bean;

import androidx.annotation.NonNull;

import com.fenvanor.common.bean.GiftBean;

/**
 * 背包礼物实体
 */
public class BackpackData {
    public int remain;
    public int id;
    public long expireTime;
    public GiftBean gift;

    @NonNull
    @Override
    public String toString() {
        return "BackpackData{" +
                "remain=" + remain +
                ", id=" + id +
                ", expireTime=" + expireTime +
                ", gift=" + gift +
                '}';
    }
}
