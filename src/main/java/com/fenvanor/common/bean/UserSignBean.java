/*
 * Holds sign-in state: whether signing is allowed, a consecutive count, a message and a name, and
 * a list of entries, each with a title, number, signed flag and icon.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;
import java.util.List;

public class UserSignBean implements Serializable {
    public String msg;
    public boolean canSign;
    public int continuousSignCount;
    public String name;
    public List<SignEntryBean> signEntry;

    public static class SignEntryBean implements Serializable {
        public String title;
        public int num;
        public boolean signed;
        public String icon;
    }
}
