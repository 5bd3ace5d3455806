/*
 * Holds end-of-live counts as public ints plus an isInit flag. All fields start at zero or false.
 */
package com.fenvanor.live.bean;

public class LiveEndBean {
    public int commentTimes;
    public int newFollowCount;
    public int contactTimes;
    public int relayTimes;
    public int userCount;
    public int totalCoin;
    public int digCount;
    public boolean isInit;
}
