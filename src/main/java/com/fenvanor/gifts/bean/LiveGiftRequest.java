/*
 * Serializable pair of a gift id and an integer wish, set either through the constructor or
 * directly.
 */
package com.fenvanor.gifts.bean;

import java.io.Serializable;

public class LiveGiftRequest implements Serializable {
    public String giftId;
    public int wish;

    public LiveGiftRequest() {
    }

    public LiveGiftRequest(String giftId, int wish) {
        this.giftId = giftId;
        this.wish = wish;
    }
}
