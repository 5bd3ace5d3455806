/*
 * Holds a user's display details, plus flags for payment, VIP and selection, behind getters and
 * setters. It is Serializable.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

/**
 * 用户信息
 */

public class SayHiBean implements Serializable {
    /**
     * 头像
     */
    private String avatar;
    /**
     * 性别 0-未知 1-男 2-女
     */
    private int gender;

    /**
     * A string form of gender kept separately from the int gender. Setting one does not update the
     * other.
     */
    private String gender_;
    /**
     * 用户id
     */
    private String id;
    /**
     * 名称
     */
    private String name;

    /**
     * Payment-required flag. It defaults to false.
     */
    private boolean needPay;
    private boolean vip;
    /**
     * Starts as true, so every new instance is selected until setSelect(false) is called.
     */
    private boolean isSelect = true;

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getGender_() {
        return gender_;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGender_(String gender_) {
        this.gender_ = gender_;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
