/*
 * Holds a coin total, a status code and the list of gift list entries.
 */
package com.fenvanor.live.bean;

import com.fenvanor.gifts.bean.LiveGiftListBean;

import java.util.List;

public class LiveWishBean {

    public int coins;
    public int status;
    public List<LiveGiftListBean> data;
}
