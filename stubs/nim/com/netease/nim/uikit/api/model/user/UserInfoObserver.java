// Stand-in for the NetEase IM UIKit: user profile changes.
package com.netease.nim.uikit.api.model.user;

import java.util.Set;

public interface UserInfoObserver {
    void onUserInfoChanged(Set<String> accounts);
}
