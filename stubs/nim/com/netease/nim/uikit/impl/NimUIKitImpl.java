// Stand-in for the NetEase IM UIKit: UIKit state.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;

public final class NimUIKitImpl {
    static Context context;
    private static UIKitOptions options;
    public static String account;
    public static MsgRevokeFilter msgRevokeFilter;
    public static OnlineStateContentProvider onlineStateContentProvider;
    public static CustomPushContentProvider customPushContentProvider;
    public static final TeamProvider teamProvider = new TeamProvider();
    public static final IUserInfoProvider userInfoProvider = new IUserInfoProvider();
    public static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    public static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();

    /**
     * Only the context and options are kept; the UIKit's init also sets up its data caches and the
     * SDK observers that feed them.
     */
    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        context = appContext.getApplicationContext();
        options = uiKitOptions == null ? new UIKitOptions() : uiKitOptions;
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        if (options == null) {
            options = new UIKitOptions();
        }
        return options;
    }
}
