/*
 * Drives the screen where the user types the verification code sent to an email address or phone
 * number, then either logs in, binds the account, or checks a password-reset code. onPostCreate
 * finds the views, onFirstResume reads the launch extras and stored location and starts the
 * 60-second resend countdown, and onResumeDelayed wires the code field, resend text and verify
 * button. The fields filled from the extras (email, phone, bindMode, forgetPassword, signInWay)
 * choose the endpoint and parameters for every request. A successful login stores the token and
 * user info, fetches the IM token, may open the socket, and routes to the next screen.
 */
package com.fenvanor.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.http.NetworkManager;
import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.ui.view.SplitEditText;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.websocket.config.IMSConnectStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hjq.shape.view.ShapeButton;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Verification-code screen; the fields below are filled in onFirstResume and read by the request
 * methods and click handlers.
 */
public class EmailCodeActivity extends AppActivity {

    private SplitEditText codeEdit;
    private TextView resendTimeView;
    private ShapeButton verifyButton;

    private TextView hintView;
    private String email, phone;
    /**
     * resendCooling is true while the countdown runs and blocks resending; bindMode and
     * forgetPassword come from the "isBind" and "forgetPwd" extras and pick which verification
     * request runs.
     */
    private boolean bindMode, resendCooling, forgetPassword;
    private int signInWay; //0:邮箱登陆  1：手机号登陆
    private FirebaseAnalytics analytics;
    private Disposable countdownDisposable;
    /**
     * Latest advertising id from the LiveData in observeAdvertId, sent with login requests only
     * when non-empty.
     */
    private String advertId;

    /**
     * Location read from MMKV; 0.0 is the default for a missing entry and means the value is left
     * out of the login request.
     */
    private double longitude;
    private double latitude;
    private String countryCode;

    /**
     * 监听广告 ID，登录时随请求一并提交。
     */
    private void observeAdvertId() {
        // The LiveData may be null, in which case advertId stays null; the observer is bound to
        // this activity's lifecycle, so it stops receiving updates once the activity is destroyed.
        LiveData<String> advertIdLiveData = com.fenvanor.common.navigation.AppRouter.getAppReportEventService().observeAdid(getApplicationContext());
        if (advertIdLiveData != null) {
            advertIdLiveData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String advertId) {
                    LogUtils.info(advertId);
                    EmailCodeActivity.this.advertId = advertId;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_email_code;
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
    public void onPostCreate() {
        // Views must be looked up here because onFirstResume and onResumeDelayed use them without
        // null checks.
        hintView = findViewById(R.id.sign_in_email_code_hint);
        codeEdit = findViewById(R.id.sign_in_email_verification_code_set);
        resendTimeView = findViewById(R.id.sign_in_email_resend_time_tv);
        verifyButton = findViewById(R.id.sign_in_email_verify_sbtn);
        // Makes the code field focusable and gives it focus so typed digits go straight into it.
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.setFocusable(true);
        codeEdit.requestFocus();
    }

    @Override
    public void onFirstResume() {
        analytics = FirebaseAnalytics.getInstance(this);
        Intent intent = getIntent();
        // Absent extras leave email and phone null, both flags false and signInWay 0, which is
        // treated as email.
        email = intent.getStringExtra("email");
        phone = intent.getStringExtra("phone");
        bindMode = intent.getBooleanExtra("isBind", false);
        forgetPassword = intent.getBooleanExtra("forgetPwd", false);
        signInWay = intent.getIntExtra("signInWay", 0);
        // Only phone mode changes the hint; email mode keeps the layout's text.
        if (signInWay == 1) {
            hintView.setText(getString(R.string.signin_phone_verification_code));
        }
        // The countdown starts on entry because the caller has already requested a code, as
        // EmailSignInActivity does before opening this screen.
        startResendCountdown();
        observeAdvertId();
        MMKV mmkv = MMKV.defaultMMKV();
        longitude = mmkv.decodeDouble("user_longitude", 0.0);
        latitude = mmkv.decodeDouble("user_latitude", 0.0);
        countryCode = mmkv.decodeString("user_country_code", null);
    }

    /**
     * 开始倒计时
     */
    private void startResendCountdown() {
        // intervalRange(0, 61, 0, 1s) emits 0 first at once, then 1 through 60 one second apart,
        // so the label reads 60, 59, ... 0 and the stream completes about 60 seconds after entry.
        countdownDisposable = io.reactivex.Flowable.intervalRange(0, 61, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Set on every tick so resend stays blocked for the whole run.
                        resendCooling = true;
                        resendTimeView.setText(getString(R.string.signin_email_resend_time, 60 - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // On completion resending is allowed again and the label switches to the
                        // resend text.
                        resendCooling = false;
                        resendTimeView.setText(getText(R.string.signin_resend).toString());
                    }
                }).subscribe();
    }

    @Override
    public void onResumeDelayed() {
        // Listeners are attached here, after the views and extras are ready.
        codeEdit.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextChange(String text) {
            }

            @Override
            public void onInputComplete(String s, int i) {
                // The verify button is enabled only when the second argument equals 4; any other
                // value disables it again.
                verifyButton.setEnabled(i == 4);
            }
        });
        resendTimeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // During the cooldown a toast is shown instead of sending a new code.
                if (resendCooling) {
                    ToastUtils.showToast(getString(R.string.signin_pls_try_again_later));
                } else {
                    if (signInWay == 1) {
                        sendPhoneCode();
                    } else {
                        sendEmailCode();
                    }
                }

            }
        });

        verifyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Password-reset mode checks the code against the reset endpoint; otherwise the
                // code is submitted for login or binding.
                if (forgetPassword) {
                    resetPasswordVerify();
                } else {
                    submitVerification();
                }
            }
        });

    }


    /**
     * 重新发送验证码
     */
    private void sendEmailCode() {
        Map<String, Object> params = new HashMap<>();
        // The code is requested for password recovery ("findPwd") or login ("tryLogin"), matching
        // the mode this screen was opened in.
        params.put("bizType", forgetPassword ? "findPwd" : "tryLogin");
        params.put("email", email);
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.sendCaptchaPath)
                .setParams(params);
        HttpDispatcher.requestByKeyFlag(this, builder, true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                // The countdown restarts only after the server accepts the request; on failure the
                // resend text stays clickable.
                startResendCountdown();
            }
        });
    }

    /**
     * 重新发送手机验证码
     */
    private void sendPhoneCode() {
        Map<String, Object> params = new HashMap<>();
        // Same parameters as the email resend, but keyed by "phone" and sent to the SMS endpoint.
        params.put("bizType", forgetPassword ? "findPwd" : "tryLogin");
        params.put("phone", phone);
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.sendSmsCaptchaPath)
                .setParams(params);
        HttpDispatcher.requestByKeyFlag(this, builder, true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int code, String message) {
                Map<String, String> data = new HashMap<>();
                data.put(AnalyticsEvents.backResultEvent, "失败");
                TrackingHelper.trackEventWithParamsDirect(signInWay == 1 ? AnalyticsEvents.phoneCodeSendResultEvent : AnalyticsEvents.emailCodeSendResultEvent, data);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsEvents.backResultEvent, "成功");
                TrackingHelper.trackEventWithParamsDirect(signInWay == 1 ? AnalyticsEvents.phoneCodeSendResultEvent : AnalyticsEvents.emailCodeSendResultEvent, map);
                // As with email, cooldown restarts only on success; both outcomes are reported to
                // analytics.
                startResendCountdown();
            }
        });
    }

    /**
     * 提交验证码
     */
    private void submitVerification() {
        // Every branch of both callbacks below calls dismissLoading, so the loading indicator
        // never outlives the request.
        showLoadingDefault();
        String url = HttpsConfig.tryLoginPath;
        Map<String, Object> params = new HashMap<>();
        // Example: bindMode with signInWay 1 posts newPhone=phone plus captcha to bindPhonePath;
        // with signInWay 0 it posts newEmail=email to bindEmailPath.
        if (bindMode) {
            url = signInWay == 1 ? HttpsConfig.bindPhonePath : HttpsConfig.bindEmailPath;
            String key = signInWay == 1 ? "newPhone" : "newEmail";
            String value = signInWay == 1 ? phone : email;
            params.put(key, value);
        } else {
            // Login posts the email or phone as username, optional advertising ids, adType "AF",
            // and location and country only when they are set.
            params.put("username", signInWay == 1 ? phone : email);
            if (!TextUtils.isEmpty(advertId)) {
                params.put("advertId", advertId);
            }
            String adid = com.fenvanor.common.navigation.AppRouter.getAppReportEventService().getAdid();
            if (!TextUtils.isEmpty(adid)) {
                params.put("adid", adid);
            }
            params.put("adType", "AF");
            // A stored coordinate of exactly 0.0 is indistinguishable from "not stored" and is
            // omitted.
            if (longitude != 0) {
                params.put("lon", longitude);
            }
            if (latitude != 0) {
                params.put("lat", latitude);
            }
            if (!TextUtils.isEmpty(countryCode)) {
                params.put("country", countryCode);
            }
        }
        // The entered code is trimmed and added in both login and bind modes.
        params.put("captcha", codeEdit.getText().toString().trim());
        RequestBuilder builder = RequestBuilder.ofApi(url)
                .setParams(params);
        HttpDispatcher.requestByKeyGroup(this, builder, new HttpCallback<HttpData<FenvanorUserInfo>>() {

            @Override
            public void onFail(int code, String message) {
                dismissLoading();
                Map<String, String> data = new HashMap<>();
                data.put(AnalyticsEvents.backResultEvent, "失败");
                TrackingHelper.trackEventWithParamsDirect(signInWay == 1 ? AnalyticsEvents.phoneCodeVerifyResultEvent : AnalyticsEvents.emailCodeVerifyResultEvent, data);
            }

            @Override
            public void onSucceed(HttpData<FenvanorUserInfo> data) {
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsEvents.backResultEvent, "成功");
                TrackingHelper.trackEventWithParamsDirect(signInWay == 1 ? AnalyticsEvents.phoneCodeVerifyResultEvent : AnalyticsEvents.emailCodeVerifyResultEvent, map);

                // A bind only needs the server's success: it shows a toast and closes without
                // touching the session or user data.
                if (bindMode) {
                    dismissLoading();
                    ToastUtils.showToast(getString(R.string.signin_bind_success));
                    finish();
                    return;
                }

                // A null response sends the user back to the login route.
                if (data == null) {
                    dismissLoading();
                    com.fenvanor.common.navigation.AppRouter.openLogin();
                    return;
                }
                FenvanorUserInfo info = data.getData();
                // A response without success or user data just clears the loading indicator and
                // leaves the user on this screen.
                if (!data.isRequestSucceed() || info == null) {
                    dismissLoading();
                    return;
                }

                // First-time accounts are reported as a registration to the tracker, to Firebase
                // Analytics with the sign-in method, and to Crashlytics as the user id.
                if (data.getData().isRegister) { // 上报注册成功
                    TrackingHelper.trackCustomerUserId("af_complete_registration", info.id);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.METHOD, signInWay == 1 ? "phone" : "email");
                    analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                    FirebaseCrashlytics.getInstance().setUserId(info.id);
                }

                // Stored identifiers are reused later, for example "user_email" pre-fills
                // EmailSignInActivity's field.
                if (!TextUtils.isEmpty(email)) {
                    PrefsUtils.putPref("user_email", email);
                }
                if (!TextUtils.isEmpty(phone)) {
                    PrefsUtils.putPref("user_phone", phone);
                }

                LogUtils.info(info.username);
                // The token becomes the Authorization header for later requests before login info
                // is saved.
                NetworkManager.getInstance().setHeader("Authorization", data.getData().token);
                LocaleManager.setLanguage(EmailCodeActivity.this, info.language);
                LoginInfoManager.saveLoginInfo(data.getData());

                INimService timService = AppRouter.getNimService();
                // Without an IM service or IM token, user info is still stored, but the login
                // route is opened instead of home.
                if (timService == null || TextUtils.isEmpty(info.imToken)) {
                    dismissLoading();
                    UserInfoManager.getInstance().setUserInfo(info);
                    com.fenvanor.common.navigation.AppRouter.openLogin();
                    finish();
                    return;
                }

                // IM login result is observed on this activity's lifecycle; the callback decides
                // where to go next and closes this screen.
                timService.fetchImToken(info.id, info.imToken)
                        .observe(EmailCodeActivity.this, new Observer<RespResult<String>>() {
                            @Override
                            public void onChanged(RespResult<String> stringBaseResp) {
                                LogUtils.warn("nim", stringBaseResp.data + "====" + stringBaseResp.mIsSuccess + "===" + stringBaseResp.errorCode);
                                if (stringBaseResp.mIsSuccess) {
                                    // The socket is initialised only when it is not already
                                    // connected and a non-empty session URL can be built from the
                                    // response URL.
                                    if (SocketManager.getInstance().getConnectStatus() != IMSConnectStatus.Connected) {
                                        String header = SessionCookieJar.getInstance(BaseApplication.getInstance()).buildSessionUrl(data.getHttpUrl());
                                        if (!TextUtils.isEmpty(header)) {
                                            SocketManager.getInstance().init(BaseApplication.getInstance(), header);
                                        }
                                    }
                                    UserInfoManager.getInstance().setUserInfo(info);

                                    // Routing order: a new registration goes to set-password with
                                    // mode 0; an existing user with forceSetTag and any missing
                                    // preference goes to the profile flow with those flags;
                                    // everyone else goes home.
                                    if (info.isRegister) {
                                        com.fenvanor.common.navigation.AppRouter.openSetPassword(signInWay == 1 ? phone : email, 0);
                                    } else if (info.forceSetTag) {
                                        // 用户已经登陆, 且需要单项选择资料
                                        if (info.needSetGender || info.needSetLikeLanguage || info.needSetLikeTag || info.needSetLikeGenre) {
                                            com.fenvanor.common.navigation.AppRouter.openRegisterOrHome(
                                                    info.needSetGender, info.needSetLikeLanguage, info.needSetLikeTag, info.needSetLikeGenre);
                                        } else {
                                            com.fenvanor.common.navigation.AppRouter.openHome();
                                        }
                                    } else {
                                        com.fenvanor.common.navigation.AppRouter.openHome();
                                    }
                                    // Removes SignInActivity from the activity stack so it is not
                                    // left behind the new screen.
                                    com.fenvanor.common.ActivityStackManager.getInstance().finishActivityByClassName(SignInActivity.class.getName());
                                } else {
                                    // If IM login fails, the user is sent to the login route.
                                    com.fenvanor.common.navigation.AppRouter.openLogin();
                                }
                                dismissLoading();
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the ticker so no callback updates resendTimeView after destruction.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Verifies a password-reset code: the account is the email when signInWay is 0 and the phone
     * otherwise, and success opens set-password with mode 1 (registration uses 0).
     */
    private void resetPasswordVerify() {
        String account = signInWay == 0 ? email : phone;
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", "findPwd");
        params.put("captcha", codeEdit.getText().toString().trim());
        params.put("credential", account);
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.smsCheckPath)
                .setParams(params);
        HttpDispatcher.requestByKeyFlagGroup(this, builder, true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onSucceed(HttpData<String> data) {
                com.fenvanor.common.navigation.AppRouter.openSetPassword(account, 1);
                finish();
            }
        });
    }
}
