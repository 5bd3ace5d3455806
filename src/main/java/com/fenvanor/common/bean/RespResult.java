/*
 * Wraps the outcome of a call with data on success, or an error code, message or Throwable on
 * failure. Callers build one through the static factories, which set mIsSuccess to match.
 * isLoadMore and isNoMoreData are never set by these factories, so callers must assign them
 * directly.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

/**
 * 返回数据
 */
public class RespResult<T> {

    public T data;
    public Throwable e;
    public int errorCode;
    public boolean isLoadMore;
    public boolean isNoMoreData;
    public boolean mIsSuccess;
    public String msg;
    public String status;

    /**
     * Marks an exception-derived failure with the fixed code -1000. status and msg stay null.
     */
    public static <T> RespResult<T> error(Throwable e) {
        RespResult result = new RespResult();
        result.e = e;
        result.errorCode = -1000;
        result.mIsSuccess = false;
        return result;
    }

    /**
     * Sets only the code. status, msg and e stay null.
     */
    public static <T> RespResult<T> fail(int errorCode) {
        RespResult result = new RespResult();
        result.errorCode = errorCode;
        result.mIsSuccess = false;
        return result;
    }

    public static <T> RespResult<T> fail(int errorCode, String status, String msg) {
        RespResult result = new RespResult();
        result.errorCode = errorCode;
        result.status = status;
        result.msg = msg;
        result.mIsSuccess = false;
        return result;
    }

    /**
     * errorCode stays 0, and data may be null if null is passed.
     */
    public static <T> RespResult<T> success(T data) {
        RespResult result = new RespResult();
        result.data = data;
        result.mIsSuccess = true;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints data and e through their own toString methods. A null prints as "null".
        return "RespResult{" +
                "errorCode=" + errorCode +
                ", mIsSuccess=" + mIsSuccess +
                ", data=" + data +
                ", isLoadMore=" + isLoadMore +
                ", isNoMoreData=" + isNoMoreData +
                ", status='" + status + '\'' +
                ", e=" + e +
                ", msg=" + msg +
                '}';
    }
}
