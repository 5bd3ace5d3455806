/*
 * Plain holder for a selected value and its icon; both fields stay null until their setters run.
 */
package com.fenvanor.home.bean;

/**
 *    desc   : 国家/语言筛选变更事件
 */
public class CountrySelectEventBean {
    private String value;
    private String icon;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
