/*
 * Pairs a url with an isText flag, both fixed at construction.
 */
package com.fenvanor.home.bean;

/**
 *    desc   : 动态显示  文本 ： 封面
 */
public class DynamicItemBean {

    public boolean isText;

    public String url;

    public DynamicItemBean(boolean isText, String url) {
        this.url = url;
        this.isText = isText;
    }

}
