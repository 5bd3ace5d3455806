/*
 * Carries one sent-gift message: the recipient nickname, count, amount, event type and whether it
 * is playing. It also has the same gift fields as GiftBean, but without that class's gift type,
 * equality or selection logic.
 */
package com.fenvanor.common.bean;

public class GiftMsgBean {
    /**
     * 赠送给谁
     */
    public String toNickname;
    public int num;
    /**
     * 礼物有无在播放
     */
    public boolean play;
    public int eventType;
    /**
     * 金额
     */
    public int amount;
    /**
     * Defaults to -1, matching GiftBean.backpackId, so an unset value can be told apart from zero.
     */
    public int backpackId = -1;

    /**
     * 礼物价格
     */
    public int coin;
    /**
     * 礼物标签
     */
    public String iconTag;
    /**
     * 礼物分类id
     */
    public int giftCategoryId;
    /**
     * 礼物id
     */
    public int id;
    /**
     * 礼物名称
     */
    public String name;
    /**
     * 是否全场广播
     */
    public int isBroadcast;
    /**
     * 礼物icon
     */
    public String icon;
    /**
     * URL地址
     */
    public String url;
    /**
     * 礼物赠送数量
     */
    public int giftNum;
    
    /**
     * 礼物 - 活动专用
     **/
    public int actIsScreen;
    public String actImg;
    public String actUrl;
    public int isDbClick;
    public int isAvgView;
}
