/*
 * Serializable public-field holder for a user's profile summary; toString prints all eleven
 * fields.
 */
package com.fenvanor.chat.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Fields start as null, 0 or false, and nothing checks values when they are assigned.
 */
public class MsgSimpleUserInfo implements Serializable {

    //昵称
    public String nickname;
    //用户ID
    public String id;
    //星座
    public String constellation;
    //母语
    public String likeLanguageAbbr;
    //国籍
    public String national;
    //接通率
    public int dialRate;
    //生日时间戳
    public long birthday;
    //是否实名认证
    public boolean isRealName;

    //是否真人认证
    public boolean isRealAuth;
    //性别
    public int gender;
    //相册
    public List<String> album;

    @NonNull
    @Override
    public String toString() {
        // album prints through the list's own toString, or as null when unset; gender and dialRate
        // print as raw ints.
        return "MsgSimpleUserInfo{" +
                "nickname='" + nickname + '\'' +
                ", id='" + id + '\'' +
                ", constellation='" + constellation + '\'' +
                ", likeLanguageAbbr='" + likeLanguageAbbr + '\'' +
                ", national='" + national + '\'' +
                ", dialRate=" + dialRate +
                ", birthday=" + birthday +
                ", isRealName=" + isRealName +
                ", isRealAuth=" + isRealAuth +
                ", gender=" + gender +
                ", album=" + album +
                '}';
    }
}
