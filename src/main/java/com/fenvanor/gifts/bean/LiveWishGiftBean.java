/*
 * Holds a list of LiveGiftListBean wish entries, null until assigned.
 */
package com.fenvanor.gifts.bean;

import java.util.List;

public class LiveWishGiftBean {

    public List<LiveGiftListBean> wish;

}
