/*
 * Holds two int settings flags and prints both for logging.
 */
package com.fenvanor.mine.bean;

public class ConfigData {
    public int giftAnonymous;  //是否打开匿名送礼

    public int likeOnlineNotice;  //喜欢的人上线提醒
    @Override
    public String toString() {
        return "ConfigData{" +
                "giftAnonymous=" + giftAnonymous +
                ", likeOnlineNotice=" + likeOnlineNotice +
                '}';
    }
}
