/*
 * Holds one country or region entry as public fields: label, value, flag and selection state. It
 * is Serializable.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

/**
 * 国家地区
 */
public class RegionsBean implements Serializable {
    public boolean isSelect;
    public String label;
    public String nationalFlag;
    public String value;
}
