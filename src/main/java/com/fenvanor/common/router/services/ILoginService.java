package com.fenvanor.common.router.services;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.bean.FenvanorUserInfo;

/**
 * Login service found through ARouter. User info is offered both as LiveData and by direct getter.
 */
public interface ILoginService extends IProvider {

    LiveData<FenvanorUserInfo> observeUserInfo();

    FenvanorUserInfo getUserInfo();

    void logout();

    void refreshToken();

    void clearLoginState();

    /** Signs in again with the stored login info (debug start screen). */
    void autoLogin();

    /** Fetches the signed-in user's info from the server and posts it to observeUserInfo. */
    void refreshUserInfo();

    /** Opens sign-in when no user is signed in. */
    void requireLogin();

    /** Posts the stored login info again to observeUserInfo after it was changed in place. */
    void notifyLoginInfoChanged();
}
