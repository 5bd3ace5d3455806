/*
 * Six independent boolean switches, each with a getter and a setter, all false until set.
 */
package com.fenvanor.home.bean;

/**
 *    desc   : TT白名单状态
 */
public class TTWhiteStatusBean {

    /**
     * isOpenAll is only another stored flag; nothing here makes it imply or override the others.
     */
    private boolean isOpenAll;
    private boolean isFb;
    private boolean isIntegral;
    private boolean isCash;
    /**
     * The _cn fields are separate from isIntegral and isCash, so setting one leaves the other
     * unchanged.
     */
    private boolean isIntegral_cn;
    private boolean isCash_cn;

    public boolean isCash() {
        return isCash;
    }

    public boolean isCash_cn() {
        return isCash_cn;
    }

    public boolean isFb() {
        return isFb;
    }

    public boolean isIntegral() {
        return isIntegral;
    }

    public boolean isIntegral_cn() {
        return isIntegral_cn;
    }

    public boolean isOpenAll() {
        return isOpenAll;
    }

    public void setCash(boolean cash) {
        isCash = cash;
    }

    public void setCash_cn(boolean cash_cn) {
        isCash_cn = cash_cn;
    }

    public void setFb(boolean fb) {
        isFb = fb;
    }

    public void setIntegral(boolean integral) {
        isIntegral = integral;
    }

    public void setIntegral_cn(boolean integral_cn) {
        isIntegral_cn = integral_cn;
    }

    public void setOpenAll(boolean openAll) {
        isOpenAll = openAll;
    }
}
