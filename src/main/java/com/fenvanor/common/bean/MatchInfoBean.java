/*
 * Holds a match card's data: avatar, age, gender, countdown, slogan, name, ice-breaking index,
 * flag, RTC channel, region, plus coinStatus and isAvatared kept as strings.
 */
package com.fenvanor.common.bean;

public class MatchInfoBean {

    public String avatar;
    public int age;
    public int gender;
    public int countdownTime;
    public String slogan;
    public String name;
    public int iceBreakingIndex;
    public String nationalFlag;
    public String rtcChannelName;
    public String coinStatus;
    public String region;
    public String isAvatared;
    public int type;
}
