/*
 * Pairs the int imgInt with a name. The two-argument constructor sets both, while the empty one
 * leaves imgInt at 0 and name null.
 */
package com.fenvanor.common.bean;

public class GuidelineBean {
    public int imgInt;
    public String name;

    public GuidelineBean() {
    }

    public GuidelineBean(int imgInt, String name) {
        this.imgInt = imgInt;
        this.name = name;
    }
}
