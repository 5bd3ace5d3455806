/*
 * Serializable PK detail that holds both sides as PkDetailTotalBean, together with a sum,
 * duration, follow flag, result data and a raw status with its sequence number.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PkDetailBean implements Serializable {
    public PkDetailTotalBean me;
    public PkDetailTotalBean to;
    public int sum;
    public long duration;
    public boolean isFollowed;
    public LivePkMessageData pkResultVO;
    public int status;
    public int stateSeq;

    /**
     * Converts the raw status int through PKState.getPKState on every call, and toString prints
     * this converted state rather than the number.
     */
    public PKState getPKState() {
        return PKState.getPKState(status);
    }

    @NonNull
    @Override
    public String toString() {
        return "PkDetailBean{" +
                "me=" + me +
                ", to=" + to +
                ", sum=" + sum +
                ", duration=" + duration +
                ", isFollowed=" + isFollowed +
                ", pkResultVO=" + pkResultVO +
                ", status=" + getPKState() +
                ", stateSeq=" + stateSeq +
                '}';
    }
}
