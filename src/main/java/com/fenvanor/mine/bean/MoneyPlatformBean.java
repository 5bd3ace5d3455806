/*
 * Holds one money platform entry with an account, a bind flag, an id, names and an int platform
 * code.
 */
package com.fenvanor.mine.bean;

public class MoneyPlatformBean {

    public String account;
    public boolean bind;
    public String id;
    public String name;
    public int platform;
    public String platformName;
}
