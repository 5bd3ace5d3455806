package com.fenvanor.common.bean;

/**
 *  快速回复
 */
public class SpeedReplyBean {
    //内容
    public String content;
    //性别
    public String gender;
    //内容对应的语言
    public String language;
}
