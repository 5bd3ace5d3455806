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
}
