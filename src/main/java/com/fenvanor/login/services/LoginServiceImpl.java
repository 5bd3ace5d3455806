/*
 * Provides login and user-state operations to other modules through a routed ILoginService,
 * delegating almost every call to the UserInfoManager singleton and holding no state of its own.
 * autoLogin and notifyLoginInfoChanged read the stored login record from LoginInfoManager.
 * refreshToken and refreshUserInfo both trigger the same fetchUserInfo call.
 */
package com.fenvanor.login.services;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.http.NetworkManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.login.UserInfoManager;

/**
 * 服务类
 */
@Route(path = "/user_service/login", name = "登录服务")
public final class LoginServiceImpl implements ILoginService {
	@Override
	public LiveData<FenvanorUserInfo> observeUserInfo() {
		return UserInfoManager.getInstance()
				.getUserInfoLiveData();
	}

	@Override
	public void init(Context context) {
		LogUtils.verbose("init=========>");
	}

	@Override
	public void logout() {
		UserInfoManager.getInstance().reset();
	}

	@Override
	public FenvanorUserInfo getUserInfo() {
		return UserInfoManager.getInstance().getUserInfo();
	}

	@Override
	public void refreshToken() {
		UserInfoManager.getInstance().fetchUserInfo();
	}

	@Override
	public void clearLoginState() {
		UserInfoManager.getInstance().refreshUserInfo();
	}

	@Override
	public void autoLogin() {
		FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
		if (info != null) {
			// The Authorization header is installed before setUserInfo, so the token is in place
			// by the time user-info observers react.
			NetworkManager.getInstance().setHeader("Authorization", info.token);
			UserInfoManager.getInstance().setUserInfo(info);
		}
	}

	@Override
	public void refreshUserInfo() {
		UserInfoManager.getInstance().fetchUserInfo();
	}

	@Override
	public void requireLogin() {
		// Opens the login screen only when no user info is held; otherwise it does nothing.
		if (getUserInfo() == null) {
			AppRouter.openLogin();
		}
	}

	@Override
	public void notifyLoginInfoChanged() {
		// getLoginInfo can return null, as the check in autoLogin shows, and that null is passed
		// straight through here.
		UserInfoManager.getInstance().setUserInfo(LoginInfoManager.getLoginInfo());
	}
}
