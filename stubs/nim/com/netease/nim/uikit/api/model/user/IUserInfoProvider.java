// Stand-in for the NetEase IM UIKit: user profiles, from the IM server.
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class IUserInfoProvider {
    public UserInfo getUserInfo(String account) {
        return ImServer.get().getUser(account);
    }

    /** Only what is held already, without asking the server. */
    public UserInfo getUserInfoNotFetch(String account) {
        return ImServer.get().getUser(account);
    }

    public void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback) {
        UserInfo info = ImServer.get().getUser(account);
        callback.onResult(info != null, info, info != null ? 200 : 404);
    }
}
