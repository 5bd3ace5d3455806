/*
 * Holds five conversion strings: account, amount, calcFormula, currency and integralToCurrency.
 */
package com.fenvanor.mine.bean;

public class IntegralChangeBean {

    public String account;
    public String amount;
    public String calcFormula;
    public String currency;
    public String integralToCurrency;
}
