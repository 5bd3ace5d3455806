/*
 * Holds one group's detail and exposes getters only, so nothing in the shown code changes a field
 * after the object exists. Being Serializable, it can be put into a Bundle or Intent extra as is.
 */
package com.fenvanor.chat.group.bean;

import java.io.Serializable;

/**
 * A group's detail from the group info API: ids, profile, counts, settings, the caller's role
 * (status, see GroupRoleChecker) and the owner's nickname and avatar. Travels in Bundles.
 */
public class GroupDetailBean implements Serializable {
    private String id;
    private String imId;
    private String name;
    private String icon;
    private String intro;
    private String announcement;
    private int applyCount;
    private int count;
    private int maxCount;
    private int manageCount;
    private int muteType;
    private int joinMode;
    /**
     * status starts at -1 instead of Java's default 0, so until a value is set it stays apart from
     * any role coded 0. The remaining ints keep 0 when nothing fills them.
     */
    private int status = -1;
    private int white;
    private String nickname;
    private String avatar;
    private int remind;
    private int top;

    public String getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getManageCount() {
        return manageCount;
    }

    public int getMuteType() {
        return muteType;
    }

    public int getJoinMode() {
        return joinMode;
    }

    public int getStatus() {
        return status;
    }

    public int getWhite() {
        return white;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRemind() {
        return remind;
    }

    public int getTop() {
        return top;
    }
}
