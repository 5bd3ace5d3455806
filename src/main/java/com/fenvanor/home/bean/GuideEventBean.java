package com.fenvanor.home.bean;

/**
 *    desc   : 首页引导事件
 */
public class GuideEventBean {
}
