/*
 * Outcome of a billing operation, with public flags, a code, a message and an optional raw object;
 * callers read the fields directly.
 */
package com.fenvanor.pay.core.billing.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PayControlResult {
    @Nullable
    public Object baseObj;
    public boolean isCancel = false;
    public boolean isError = false;
    /**
     * Defaults to true, and PayManager drops a failed purchase result only when this is false.
     */
    public boolean isErrorOwned = true;
    public boolean isSuccess = false;
    @Nullable
    public String responseCode;
    @Nullable
    public String responseMsg;

    public PayControlResult() {
    }

    public static PayControlResult create(boolean isSuccess, int responseCode, String responseMsg, Object baseObj) {
        PayControlResult result = new PayControlResult();
        result.isSuccess = isSuccess;
        result.responseMsg = responseMsg;
        // The code is kept as a string, for example 0 becomes "0"; isCancel and isError keep their
        // false defaults and isErrorOwned stays true.
        result.responseCode = responseCode + "";
        result.baseObj = baseObj;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "PayControlResult{" +
                "isSuccess=" + isSuccess +
                ", isCancel=" + isCancel +
                ", isError=" + isError +
                ", isErrorOwned=" + isErrorOwned +
                ", responseMsg='" + responseMsg + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", baseObj=" + baseObj +
                '}';
    }
}
