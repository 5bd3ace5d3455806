/*
 * Serializable holder for a tip's integral, mode and message strings, with one derived check on
 * mode.
 */
package com.fenvanor.chat.bean;

import android.text.TextUtils;

import java.io.Serializable;

public final class SayHiTips implements Serializable {
    /**
     * A String, so any arithmetic on it needs a parse first.
     */
    private String integral;
    private String mode;
    private String msg;

    public final String getIntegral() {
        return this.integral;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getMsg() {
        return this.msg;
    }

    /**
     * True only for the exact, case-sensitive text "double"; a null mode or "Double" gives false.
     */
    public final boolean isDoubleMode() {
        return TextUtils.equals("double", mode);
    }

    public final void setIntegral(String integral) {
        this.integral = integral;
    }

    public final void setMode(String mode) {
        this.mode = mode;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SayHiTips(integral=" + this.integral + ", mode=" + this.mode + ", msg=" + this.msg + ")";
    }
}
