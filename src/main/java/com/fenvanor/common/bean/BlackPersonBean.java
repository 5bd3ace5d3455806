/*
 * Holds an entry id and a nested FollowedBean of profile fields such as avatar, name, gender, age,
 * level and vip; followed stays null until assigned.
 */
package com.fenvanor.common.bean;

public class BlackPersonBean {
    public String id;
    public FollowedBean followed;

    public static class FollowedBean {
        public String id;
        public String avatar;
        public String name;
        public int gender;
        public int age;
        public int level;
        public boolean vip;
    }
}
