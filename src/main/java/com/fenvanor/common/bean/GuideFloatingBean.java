/*
 * Pairs a display name with an integral value that is kept as a string.
 */
package com.fenvanor.common.bean;

public class GuideFloatingBean {
    public String name;
    public String integral;
}
