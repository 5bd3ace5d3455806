/*
 * Holds one recharge product as a mutable bean: base and bonus coin counts, VIP days and VIP
 * coins, prices and currency kept as strings, an id, a tag and a selection flag. No method
 * computes anything. Each getter returns its field, and each setter stores its argument. Totals
 * such as totalFreeCoin are only what a caller stores, not sums of the other counts.
 */
package com.fenvanor.common.bean;

public class ProductBean {

    //赠送的金币
    private int actSendCoin;

    /**算的单位*/
    private String code;

    /**
     * Base coin count. It is kept apart from freeCoin, rechargeDiscount and actSendCoin, and
     * nothing here adds them together.
     */
    private int coin;

    /**
     * Two currency strings are stored separately. Neither getter falls back to the other, so a
     * caller reading one gets null if only the other was set.
     */
    private String currency;

    private String currency_;

    /**赠送的金币*/
    private int freeCoin;

    //new price
    private String googlePrice;

    /**
     * Product id as a long. It defaults to 0 until setId is called.
     */
    private long id;
    /**
     * Selection state for list display. It defaults to false and is read through isSelect() and
     * written through setSelect(boolean).
     */
    private boolean isSelect;

    /**
     * Price is kept as a String rather than a number, so it keeps whatever formatting it was
     * given. googlePrice is a separate string with no link to this one.
     */
    private String price;

    /**额外赠送的金币*/
    private int rechargeDiscount;

    /**
     * Label text, null until setTag is called.
     */
    private String tag;

    //共赠送了多少金币
    private int totalFreeCoin;

    //累计充值金额
    private int totalRechargeCoin;

    //vip天数
    private int vipDays;

    //充值多少得到的vip币
    private int vipFreeCoin;

    public int getActSendCoin() {
        return actSendCoin;
    }

    public String getCode() {
        return code;
    }

    public int getCoin() {
        return coin;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_() {
        return currency_;
    }

    public int getFreeCoin() {
        return freeCoin;
    }

    public String getGooglePrice() {
        return googlePrice;
    }

    public long getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public int getRechargeDiscount() {
        return rechargeDiscount;
    }

    public String getTag() {
        return tag;
    }

    public int getTotalFreeCoin() {
        return totalFreeCoin;
    }

    public int getTotalRechargeCoin() {
        return totalRechargeCoin;
    }

    public int getVipDays() {
        return vipDays;
    }

    public int getVipFreeCoin() {
        return vipFreeCoin;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_(String currency_) {
        this.currency_ = currency_;
    }

    public void setFreeCoin(int freeCoin) {
        this.freeCoin = freeCoin;
    }

    public void setGooglePrice(String googlePrice) {
        this.googlePrice = googlePrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRechargeDiscount(int rechargeDiscount) {
        this.rechargeDiscount = rechargeDiscount;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotalFreeCoin(int totalFreeCoin) {
        this.totalFreeCoin = totalFreeCoin;
    }

    public void setTotalRechargeCoin(int totalRechargeCoin) {
        this.totalRechargeCoin = totalRechargeCoin;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setVipFreeCoin(int vipFreeCoin) {
        this.vipFreeCoin = vipFreeCoin;
    }
}
