/*
 * Holds the single url string returned for a cash check.
 */
package com.fenvanor.mine.bean;

public class CheckCashBean {
    public String url;
}
