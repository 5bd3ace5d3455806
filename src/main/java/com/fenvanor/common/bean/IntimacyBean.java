/*
 * Holds an intimacy score, level, rule list and target user, plus a customTip string whose exact
 * value decides whether a tip is shown.
 */
package com.fenvanor.common.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class IntimacyBean {

    public int intimacy;
    public int level;
    public String customTip;//Is there a prompt
    public List<IntimacyRules> rules;
    public UserSimpleBean toUser;
    
    public boolean showTips() {
        // Returns true only when customTip is exactly "true". TextUtils.equals treats null as
        // unequal, so a null, "TRUE" or "1" value gives false.
        return TextUtils.equals("true", customTip);
    }
    
    @NonNull
    @Override
    public String toString() {
        return "IntimacyBean{"
                + "intimacy=" + intimacy
                + ", rules=" + rules
                + '}';
    }
}
