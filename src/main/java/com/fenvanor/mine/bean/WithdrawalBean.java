/*
 * Holds one withdrawal record: a long addTime plus amount, integral, currency_ and status_
 * strings.
 */
package com.fenvanor.mine.bean;

/**
 * 提现明细的bean
 */
public class WithdrawalBean {

    public long addTime;
    public String amount;
    public String integral;
    public String currency_;
    public String status_;
}
