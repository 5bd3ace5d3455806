/*
 * Data holder for one media card; count and total are ints while remain is a string, and
 * expireTime is a long.
 */
package com.fenvanor.mine.bean;

/**
 * 描述：媒体卡
 */
public class MediaCardBean {

    public String userId;
    public String type;
    public int count;
    public String unit;
    public String title;
    public int total;
    public String remain;
    public long expireTime;
}
