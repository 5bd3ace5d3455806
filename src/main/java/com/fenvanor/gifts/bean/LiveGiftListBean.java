/*
 * Serializable wish list gift entry; the two-argument constructor fills only giftId and wish,
 * leaving the gift, ids and counters at their default values.
 */
package com.fenvanor.gifts.bean;

import com.fenvanor.common.bean.GiftBean;

import java.io.Serializable;

public class LiveGiftListBean implements Serializable {
    public String giftId;
    public int wish;
    public GiftBean gift;
    public String userId;
    public int acquired;
    public int status;
    public String liveId;


    public LiveGiftListBean() {
    }

    public LiveGiftListBean(String giftId, int wish) {
        this.giftId = giftId;
        this.wish = wish;
    }
}
