/*
 * Holds a duration, an inviter flag, a blacklist count and a status code. The constructors set
 * either only duration or duration plus the inviter flag, and leave the other fields at zero or
 * false.
 */
package com.fenvanor.live.bean;

public class PkStatusBean {

    /**
     * PK剩余时间
     */
    public int duration;

    /**
     * 是否是主动邀请PK方
     */
    public boolean isInvitePk;

    /**
     * 黑名单个数
     */
    public int blacklistSize;

    /**
     * PK状态
     */
    public int pkStatus;

    public PkStatusBean() {
    }

    public PkStatusBean(int duration) {
        this.duration = duration;
    }

    public PkStatusBean(int duration, boolean isInvitePk) {
        this.duration = duration;
        this.isInvitePk = isInvitePk;
    }
}
