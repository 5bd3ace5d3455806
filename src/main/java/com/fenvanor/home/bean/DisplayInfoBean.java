/*
 * Plain holder of display fields; every field is public and starts as zero, false or null.
 */
package com.fenvanor.home.bean;

public class DisplayInfoBean {
    public String name;
    public boolean isOpen;
    public String openSummary;
    public String summary;
    public long coin;
    public int multiple;
    public long perTime;
    public long recUpExpireTime;
}
