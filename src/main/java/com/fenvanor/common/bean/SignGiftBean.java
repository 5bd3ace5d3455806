/*
 * Describes the sign-in page: whether signing is allowed, the streak count, a message, and the
 * list of daily entries. Each entry is Serializable.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;
import java.util.List;

//包含签到页面一些字段
public class SignGiftBean implements Serializable {
    public boolean canSign;
    public int continuousSignCount;
    public String msg; // 用于弹三倍弹窗--已获得XX,做单独判断,如果为空--不处理,不为空--走弹窗
    public String name;
    public List<SignEntryBean> signEntry;

    public static class SignEntryBean implements Serializable {
        public String icon;
        public boolean isCheked;
        public boolean isFlag;
        public int num;
        public int pos;
        public String title;
        /**
         * An int image reference that only the constructor sets. All other entry fields keep their
         * defaults (null, false or 0) until assigned.
         */
        public int imagPath;

        public SignEntryBean(int imagPath) {
            this.imagPath = imagPath;
        }
    }
}
