/*
 * Launch screen that decides where the app goes next. If it opens on top of an existing task, it
 * forwards any push payload and finishes without routing. Otherwise, on first resume, it makes
 * sure a registration-language record is cached in MMKV, fetching it when absent. It switches to
 * English when that record's flag is set and no user id is stored, then routes to login, the
 * registration steps, an ad screen or the main screen, and finishes in every case.
 * parseNotificationPayload serves both the forwarding path and the main-screen path.
 */
package com.fenvanor.login.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.core.listener.HttpCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.EnRegisterBean;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.AdManager;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.R;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.locale.LocaleManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Set;

public class SplashActivity extends AppActivity {
	/**
	 * Cleared in onCreate when the activity finishes early, so onFirstResume does not route a
	 * second time.
	 */
	private boolean shouldCheckLaunch = true;

	@Override
	protected int getLayoutId() {
		return R.layout.signin_activity_splash;
	}

	@Override
	protected boolean isCallServiceEnabled() {
		return false;
	}

	@Override
	protected boolean isFloatingEnabled() {
		return false;
	}

	@Override
	public void hideKeyboard(View v) {
		KeyboardUtils.hideKeyboard(this, v);
	}

	@Override
	public void onClick(View v) {
		ViewClicks.bindView(this, v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isTaskRoot()) {
			// 不在根任务中，转发推送内容后关闭
			shouldCheckLaunch = false;

			launchPushActivity();

			finish();
		}
	}

	@Override
	public void onFirstResume() {
		if (!shouldCheckLaunch) {
			return;
		}

		MMKV mmkv = MMKV.defaultMMKV();
		// Returns null on the first launch or whenever nothing has been cached under this key.
		EnRegisterBean registerBean = mmkv.decodeParcelable("app_enRegister", EnRegisterBean.class);
		LogUtils.verbose("---EnRegisterBean==" + registerBean);
		LogUtils.verbose("---LoginUserInfoManager.getUserId()==" + LoginInfoManager.getUserId());
		if (registerBean == null) {
			UserApi.getRegisterLanguage(this, new HttpCallback<HttpData<EnRegisterBean>>() {
				@Override
				public void onSucceed(HttpData<EnRegisterBean> data) {
					if (data != null && data.isRequestSucceed() && data.getData() != null) {
						// Cached so that later launches take the else-branch and skip the request.
						mmkv.encode("app_enRegister", data.getData());

						// English is forced only while no user id is stored, so a logged-in user
						// keeps the current language.
						if (data.getData().enRegister && TextUtils.isEmpty(LoginInfoManager.getUserId())) {
							LocaleManager.setLanguage(SplashActivity.this, "en");
						}
					}

					checkUserAndRoute();
				}

				// Routing also runs on failure, so the splash screen is not left waiting on the
				// network.
				@Override
				public void onFail(int code, String msg) {
					checkUserAndRoute();

				}
			});
		} else {
			if (registerBean.enRegister && TextUtils.isEmpty(LoginInfoManager.getUserId())) {
				LogUtils.verbose("---registerBean.enRegister==" + registerBean.enRegister);
				LocaleManager.setLanguage(this, "en");
			}

			checkUserAndRoute();
		}
	}

	@Override
	public void showKeyboard(View v) {
		KeyboardUtils.showKeyboard(this, v);
	}

	@Override
	public void toggleSoftInput(View v) {
		KeyboardUtils.toggleKeyboard(this, v);
	}

	private void checkUserAndRoute() {
		FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
		// Any one missing piece sends the user to login; for example, stored info with an empty
		// imToken still opens the login screen.
		if (AppRouter.getNimService() == null || userInfo == null || TextUtils.isEmpty(userInfo.imToken)) {
			AppRouter.openLogin();// 跳转登录
		} else {
			// Restores the token header and user info before any screen that may need them is
			// opened.
			AppRouter.getLoginService().autoLogin();
			// 前往注册页面
			boolean goRegister = userInfo.needSetGender //
					|| userInfo.needSetLikeLanguage //
					|| userInfo.needSetLikeTag //
					|| userInfo.needSetLikeGenre;
			if (!goRegister) {
				routeToMainOrGuide();
			} else {
				// Each flag is passed separately; for example, with only needSetLikeLanguage true,
				// goRegister is true and only that flag is passed as true.
				AppRouter.openRegisterOrHome( //
						userInfo.needSetGender //
						, userInfo.needSetLikeLanguage //
						, userInfo.needSetLikeTag //
						, userInfo.needSetLikeGenre);
			}
		}

		// Reached in every branch, so the splash screen never stays on the back stack.
		finish();
	}

	/**
	 * 前往启动页
	 */
	private void routeToMainOrGuide() {
		boolean hasAd = false;
		// The launch resource is treated as a local file path, which the exists() check below
		// relies on.
		String adImageUrl = AdManager.getInstance().getLaunchRes();
		if (adImageUrl != null && !adImageUrl.isEmpty()) {
			adImageUrl = AdManager.getInstance().getLaunchRes();

			Bundle pushExtras = parseNotificationPayload();
			// 无推送，跳转到广告界面
			if (!TextUtils.isEmpty(adImageUrl) && new File(adImageUrl).exists() && pushExtras == null) {
				AppRouter.openAdLaunch();
				hasAd = true;
			} else {
				AppRouter.openMainWithExtras(pushExtras);
			}
		} else {
			AppRouter.openMainWithExtras(parseNotificationPayload());
		}

		if (!hasAd) {// 广告已缓存无需拉取
			AdManager.getInstance().fetchAdConfig();
		}
	}

	@Nullable
	private Bundle parseNotificationPayload() {
		Bundle basicBundle = getIntent().getExtras();
		if (basicBundle != null) {
			// Both the message id key and the payload key must be present before the extras are
			// treated as a push.
			Set<String> keys = basicBundle.keySet();
			boolean pushMessageId = keys.contains("google.message_id") //
					&& keys.contains("payload");
			if (pushMessageId) {
				String payload = basicBundle.getString("payload");
				// Only payloads wrapped in braces are parsed. For example,
				// {"sessionType":"0","sessionID":"42"} yields a bundle with both strings, while
				// one with either field missing or empty yields null.
				if (payload != null && payload.startsWith("{") && payload.endsWith("}")) {
					JSONObject jsonObject = JSON.parseObject(payload);
					String sessionTypeStr = jsonObject.containsKey("sessionType") ? jsonObject.getString("sessionType") : null;
					String sessionID = jsonObject.containsKey("sessionID") ? jsonObject.getString("sessionID") : null;
					if (!TextUtils.isEmpty(sessionID) && !TextUtils.isEmpty(sessionTypeStr)) {
						Bundle extras = new Bundle();
						extras.putString("sessionType", sessionTypeStr);
						extras.putString("sessionID", sessionID);
						return extras;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 启动推送更深一层的Activity
	 */
	@SuppressLint("QueryPermissionsNeeded")
	private void launchPushActivity() {
		Bundle fcmPayload = parseNotificationPayload();
		if (fcmPayload != null) {
			Intent intent = new Intent();
			// An explicit package and class name target a single activity, which is started only
			// if it resolves.
			intent.setPackage(getPackageName());
			intent.setClassName(this, "com.fenvanor.nim.push.FenvanorPushActivity");
			intent.putExtra("com.fenvanor.msg.EXTRA.PUSH_CONTENT", fcmPayload);

			if (intent.resolveActivityInfo(getPackageManager(), 0) != null) {
				// Start failures are ignored, so onCreate still goes on to finish this activity.
				try {
					startActivity(intent);
				} catch (Exception e) {
					// not care
				}
			}
		}
	}
}
