/*
 * Holds a label and value pair as public fields.
 */
package com.fenvanor.common.bean;

public class Rules {
    public String label;
    public String value;
}
