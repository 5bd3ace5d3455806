package com.fenvanor.nim.team.helper;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.chat.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.info.UserInfoHelper;

import android.text.TextUtils;

public class NickNameHelper {
    /**
     * The name shown for the account: its user name, or the account itself when no profile is
     * held. Team sessions (isTeam) and one-to-one sessions show the same name.
     */
    public static String getNickName(String sessionId, String account, boolean isTeam) {
        return account == null ? "" : UserInfoHelper.getUserDisplayName(account);
    }

    /** As getNickName, but "you" for the logged-in user. */
    public static String getTeamMemberDisplayNameYou(String teamId, String account, boolean isTeam) {
        if (account != null && TextUtils.equals(account, NimUIKit.getAccount())) {
            return BaseApplication.getInstance().getString(R.string.chat_you);
        }
        return getNickName(teamId, account, isTeam);
    }
}
