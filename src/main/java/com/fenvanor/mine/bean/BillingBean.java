/*
 * Public-field holder for one transaction detail row: a long addTime and four amount or type
 * strings.
 */
package com.fenvanor.mine.bean;

/**
 * 描述：交易明细数据 bean
 */
public class BillingBean {
    public long addTime;
    public String freePart;
    public String tradeAmount;
    public String tradeFreePart;
    public String tradeType_;
}
