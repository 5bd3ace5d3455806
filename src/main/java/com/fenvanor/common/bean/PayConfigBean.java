/*
 * Serializable record of one payment option, holding its id, name and two int codes.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

public class PayConfigBean implements Serializable {
    public String id;
    public String name;
    public int platform;
    public int pay;
}
