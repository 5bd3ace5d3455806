/*
 * Holds one int, duration, and toString prints it as the only field.
 */
package com.fenvanor.live.bean;

import androidx.annotation.NonNull;

public class PkExtraBean {

    /**
     * PK结束剩余时间
     */
    public int duration;

    @NonNull
    @Override
    public String toString() {
        return "PkExtraBean{" +
                "duration=" + duration +
                '}';
    }
}
