/*
 * Small user record whose vip and needPay flags are stored as strings; isChargeUser reads needPay
 * as a boolean.
 */
package com.fenvanor.common.bean;

import android.text.TextUtils;

public class UserSimpleBean {
    public String id;
    public String toUserId;
    public String nickname;
    public String vip;
    public String needPay;  // true:收费    false:不收费


    /**
     * 是否是充值用户  (聊天的那个人)
     */
    public boolean isChargeUser() {
        // Only the exact string "true" gives true. Values such as null, "TRUE" or "1" give false,
        // and a null needPay does not throw.
        return TextUtils.equals("true", needPay);
    }

}
