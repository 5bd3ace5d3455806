// Stand-in for the NetEase IM UIKit: display names.
package com.netease.nim.uikit.business.info;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** The team name for a team session, else the user's name; the id when nothing is known. */
    public static String getUserDisplayName(String account, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamByIdFromCache(account);
            return team == null || team.getName() == null ? account : team.getName();
        }
        return getUserDisplayName(account);
    }

    public static String getUserDisplayName(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info == null || info.getName() == null ? account : info.getName();
    }
}
