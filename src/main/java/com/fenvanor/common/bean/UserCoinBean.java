/*
 * Holds a user's coin balance parts as long amounts, plus an id.
 */
package com.fenvanor.common.bean;

public class UserCoinBean {
    public long activeAmount;
    public long freePart;
    public long frozenAmount;
    public String id;
    public long totalAmount;
}
