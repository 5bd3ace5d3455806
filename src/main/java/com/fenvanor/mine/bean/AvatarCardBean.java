/*
 * Data holder for an avatar card: an id, an icon, an int master value and a long expireTime.
 */
package com.fenvanor.mine.bean;

/**
 * 描述：头像卡
 */
public class AvatarCardBean {

    public String id;

    public String icon;

    public int master;

    public long expireTime;
}
