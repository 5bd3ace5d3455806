/*
 * Public-field data holder with four strings and the boolean canBind; it has no behavior of its
 * own.
 */
package com.fenvanor.common.bean;

public class AccountBindBean {
    public String name;
    public String statusDesc;
    public String icon;
    public String alias;
    public boolean canBind;
}
