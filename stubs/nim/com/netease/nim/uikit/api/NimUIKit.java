// Stand-in for the NetEase IM UIKit: the UIKit entry point.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public class NimUIKit {
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    public static String getAccount() {
        return NimUIKitImpl.account;
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static UIKitOptions getOptions() {
        return NimUIKitImpl.getOptions();
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        NimUIKitImpl.msgRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return NimUIKitImpl.msgRevokeFilter;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        NimUIKitImpl.onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return NimUIKitImpl.onlineStateContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        NimUIKitImpl.customPushContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return NimUIKitImpl.customPushContentProvider;
    }

    public static TeamProvider getTeamProvider() {
        return NimUIKitImpl.teamProvider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.userInfoProvider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return NimUIKitImpl.userInfoObservable;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return NimUIKitImpl.teamChangedObservable;
    }
}
