/*
 * Serializable tag record with a string id, an image, a name and a selection flag.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

public class UserTagBean implements Serializable {
    public String id;
    public String image;
    public String name;
    public boolean isSelect;
}
