/*
 * Serializable gift event, with the gift held in either of two fields.
 */
package com.fenvanor.gifts.bean;

import androidx.annotation.NonNull;

import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.common.bean.MsgUserBean;

import java.io.Serializable;

public class GiftData implements Serializable {
    public GiftBean gift;
    public GiftBean giftBean;
    public int amount;
    public int num;
    public int eventType;
    public boolean play;
    public String toNickname;
    public MsgUserBean fromUser;

    /**
     * Falls back to gift when giftBean is unset and copies that reference into giftBean, so later
     * calls and toString see it; returns null when both are null.
     */
    public GiftBean getGiftBean() {
        if (giftBean == null && gift != null) {
            giftBean = gift;
        }
        return giftBean;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads giftBean directly, so it prints null until getGiftBean has copied gift across;
        // fromUser is not printed.
        return "GiftData{" +
                "giftBean=" + giftBean +
                ", amount=" + amount +
                ", num=" + num +
                ", eventType=" + eventType +
                ", play=" + play +
                ", toNickname='" + toNickname + '\'' +
                '}';
    }
}
