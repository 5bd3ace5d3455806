/*
 * Signs a user in with a password, using a phone number when loginType is 1 and an email address
 * for any other value. The first resume injects loginType from the route extras, shows the
 * matching input, loads dialing codes whose first entry becomes the default areaCode, and starts
 * observing the advertising id. Submitting posts the account, password and ad identifiers to the
 * login endpoint. A successful reply sets the Authorization header, the language and the saved
 * login info, then fetches the IM token. When that fetch succeeds, the screen starts the socket if
 * needed, stores the user, routes to profile setup or home and closes the other sign-in screens;
 * every other outcome dismisses the loading dialog.
 */
package com.fenvanor.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.http.NetworkManager;
import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.MetasAllBean;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.config.CommonMetas;
import com.fenvanor.common.dialog.CountryCodeSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.ui.view.ClearEditText;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.websocket.config.IMSConnectStatus;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this path so that ARouter navigation to it opens this screen; the name is only
 * a display label.
 */
@Route(path = "/SignIn/SignInPwd", name = "密码登录页面")
public class PwdSignInActivity extends AppActivity {

    private TextView wayText;
    private ClearEditText emailInput;
    private LinearLayout phoneNumberLayout;
    private TextView codeText;
    private ImageView arrowImage;
    private ClearEditText phoneInput;
    private ClearEditText passwordInput;
    private ShapeButton signInButton;
    private ShapeButton codeSignInButton;
    private TextView forgetText;

    /**
     * Read from the "type" extra and marked required. The value 1 selects phone mode and every
     * other value selects email mode, both for the layout and for how submitLogin builds the
     * username.
     */
    @Autowired(name = "type", required = true)
    int loginType;

    /**
     * Latest value emitted by the ad-id LiveData; null until the first emission, and sent as
     * advertId only when non-empty.
     */
    private String advertId;

    /**
     * Dialing code without the plus sign; in phone mode submitLogin refuses to send while it is
     * empty.
     */
    private String areaCode;
    /**
     * Null until a non-empty area list loads; while it is null, the picker reloads instead of
     * opening.
     */
    private List<MetaBean> phoneAreas;

    @Override
    public void initViews() {
        wayText = findViewById(R.id.sign_in_pwd_way);
        emailInput = findViewById(R.id.sign_in_pwd_email_cet);
        phoneNumberLayout = findViewById(R.id.sign_in_pwd_number_ll);
        codeText = findViewById(R.id.sign_in_pwd_code_tv);
        arrowImage = findViewById(R.id.sign_in_pwd_phone_arrow_iv);
        phoneInput = findViewById(R.id.sign_in_pwd_phone_cet);
        passwordInput = findViewById(R.id.sign_in_pwd_password_et);
        forgetText = findViewById(R.id.sign_in_pwd_forget_tv);
        signInButton = findViewById(R.id.sign_in_pwd_signin_btn);
        codeSignInButton = findViewById(R.id.sign_in_pwd_verification_code_signin_btn);
    }

    @Override
    public void onFirstResume() {
        // Must run before loginType is read below; if it is left unset, the int default 0 selects
        // email mode.
        ARouter.getInstance().inject(this);

        // Phone mode shows the area row and focuses the phone field; email mode retitles the page
        // and shows and focuses the email field instead.
        if (loginType == 1) {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            phoneInput.setFocusableInTouchMode(true);
            phoneInput.setFocusable(true);
            phoneInput.requestFocus();

        } else {
            wayText.setText(getString(R.string.signin_email_login));
            emailInput.setVisibility(View.VISIBLE);
            emailInput.setFocusableInTouchMode(true);
            emailInput.setFocusable(true);
            emailInput.requestFocus();
        }

        // Loaded in both modes, though areaCode matters only in phone mode.
        loadPhoneAreas();

        observeAdvertId();
    }

    @Override
    public void onResumeDelayed() {
        phoneNumberLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {

                showAreaPicker();
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The account length is counted untrimmed but the password trimmed, so a single
                // space in the phone field plus the password "abc" enables the button.
                signInButton.setEnabled(editable.length() > 0 && passwordInput.getText() != null
                        && passwordInput.getText().toString().trim().length() > 0);
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the phone watcher, applied to the email field.
                signInButton.setEnabled(editable.length() > 0 && passwordInput.getText() != null
                        && passwordInput.getText().toString().trim().length() > 0);
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing a password re-checks against either account field, trimmed, because only
                // one of them is used for the current loginType; here the password length itself
                // is untrimmed.
                signInButton.setEnabled(editable.length() > 0 &&
                        ((phoneInput.getText() != null && phoneInput.getText().toString().trim().length() > 0) ||
                                (emailInput.getText() != null && emailInput.getText().toString().trim().length() > 0)));
            }
        });

        signInButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                submitLogin();
            }
        });

        codeSignInButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Switches to the code-based screen for the same channel and closes this one.
                if (loginType == 1) {
                    AppRouter.openSignInPhone(false);
                } else {
                    AppRouter.openSignInEmail(false);
                }
                finish();
            }
        });

        forgetText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // The forgot-password screen gets loginType, and this screen is not finished.
                AppRouter.openForgetPassword(loginType);
            }
        });
    }

    /**
     * 观察广告标识符
     */
    private void observeAdvertId() {

        // The service may return no LiveData, in which case advertId stays null; otherwise the
        // observer is tied to this activity's lifecycle and keeps advertId current.
        LiveData<String> adidLiveData = AppRouter.getAppReportEventService().observeAdid(
                getApplicationContext());
        if (adidLiveData != null) {
            adidLiveData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String adid) {
                    LogUtils.info(adid);
                    advertId = adid;
                }
            });
        }
    }

    /**
     * 加载国家区号
     */
    private void loadPhoneAreas() {
        // Requests only the phoneArea metadata type. A non-empty list is stored and its first
        // entry becomes areaCode, overwriting any pick. An empty or failed reply leaves phoneAreas
        // null.
        HttpDispatcher.requestByKeyValue(this,
                RequestBuilder.ofApi(HttpsConfig.commonMetasPath)
                        .setParam("types", CommonMetas.phoneArea.name()),
                this,
                new HttpCallback<HttpData<MetasAllBean>>() {
                    @Override
                    public void onSucceed(HttpData<MetasAllBean> data) {
                        HttpCallback.super.onSucceed(data);
                        LogUtils.verbose("onSucceed==" + data);
                        if (data.isRequestSucceed()) {
                            MetasAllBean allData = data.getData();
                            if (allData != null && allData.phoneArea != null && allData.phoneArea.size() > 0) {
                                phoneAreas = allData.phoneArea;
                                MetaBean metaBean = allData.phoneArea.get(0);
                                areaCode = metaBean.value;
                                codeText.setText("+" + areaCode);
                            }
                        }
                    }
                });
    }

    /**
     * 登录
     */
    private void submitLogin() {
        // Loading is shown before validation, so every exit below, including the missing-area-code
        // return, has to dismiss it.
        showLoadingDefault();

        Map<String, Object> params = new HashMap<>();
        String account;
        if (loginType == 1) {
            // Without an area code the areas are reloaded and no request is sent.
            if (TextUtils.isEmpty(areaCode)) {
                dismissLoading();
                loadPhoneAreas();
                return;
            }
            // For example, area code 44 and the phone field " 12345 " give the username
            // "44-12345".
            account = areaCode + "-" + phoneInput.getText().toString().trim();
        } else {
            account = emailInput.getText().toString().trim();
        }
        params.put("username", account);
        params.put("password", passwordInput.getText().toString().trim());
        // Two ad identifiers are sent when present: the observed advertId, and the adid read
        // directly from the service at submit time. adType is always sent with the fixed value
        // shown.
        if (!TextUtils.isEmpty(advertId)) {
            params.put("advertId", advertId);
        }

        String adid = AppRouter.getAppReportEventService().getAdid();
        if (!TextUtils.isEmpty(adid)) {
            params.put("adid", adid);
        }
        params.put("adType", "AF");

        HttpDispatcher.requestByKeyGroup(this,
                RequestBuilder.ofApi(HttpsConfig.tryLoginPath)
                        .setParams(params),
                new HttpCallback<HttpData<FenvanorUserInfo>>() {

                    @Override
                    public void onSucceed(HttpData<FenvanorUserInfo> data) {
                        // A null reply opens the login error screen but leaves this screen open,
                        // unlike the missing-IM case below.
                        if (data == null) {
                            dismissLoading();
                            AppRouter.openLoginError();
                            return;
                        }

                        FenvanorUserInfo userInfo = data.getData();
                        if (data.isRequestSucceed() && userInfo != null) {
                            LogUtils.info(userInfo.username);

                            // The token is set as the Authorization header and the login info is
                            // saved before the IM step, so both stay in place even if that step
                            // fails.
                            NetworkManager.getInstance().addHeader("Authorization", data.getData().token);

                            LocaleManager.setLanguage(PwdSignInActivity.this, userInfo.language);
                            LoginInfoManager.saveLoginInfo(data.getData());

                            INimService nimService = AppRouter.getNimService();
                            // Without an IM service or IM token the user is still stored; the
                            // error screen then opens and this screen closes.
                            if (nimService == null || TextUtils.isEmpty(userInfo.imToken)) {
                                dismissLoading();
                                UserInfoManager.getInstance().setUserInfo(userInfo);
                                AppRouter.openLoginError();
                                finish();
                                return;
                            }

                            // The IM login result arrives through LiveData bound to this activity.
                            // The remaining steps run inside onChanged, which ends by dismissing
                            // loading and finishing the screen.
                            nimService.fetchImToken(userInfo.id, userInfo.imToken).observe(
                                    PwdSignInActivity.this,
                                    new Observer<RespResult<String>>() {
                                        @Override
                                        public void onChanged(RespResult<String> result) {
                                            LogUtils.warn("nim", result.data + "====" + result.mIsSuccess + "===" + result.errorCode);
                                            if (result.mIsSuccess) {
                                                // The socket is started only when it is not already
                                                // connected, and only if a session URL can be built
                                                // from the login response's URL. An empty URL skips
                                                // the socket, but sign-in still continues.
                                                if (SocketManager.getInstance().getConnectStatus()
                                                        != IMSConnectStatus.Connected) {
                                                    String sessionCookie = SessionCookieJar.getInstance(
                                                            BaseApplication.getInstance()).buildSessionUrl(
                                                            data.getHttpUrl());
                                                    if (!TextUtils.isEmpty(sessionCookie)) {
                                                        SocketManager.getInstance().init(
                                                                BaseApplication.getInstance(), sessionCookie);
                                                    }
                                                }

                                                UserInfoManager.getInstance().setUserInfo(userInfo);

                                                // Any of the four setup flags sends the user to the
                                                // setup flow with all four flags; home opens only
                                                // when none is set.
                                                if (userInfo.needSetGender || userInfo.needSetLikeLanguage
                                                        || userInfo.needSetLikeTag || userInfo.needSetLikeGenre) {
                                                    AppRouter.openRegisterOrHome(
                                                            userInfo.needSetGender,
                                                            userInfo.needSetLikeLanguage,
                                                            userInfo.needSetLikeTag,
                                                            userInfo.needSetLikeGenre
                                                    );
                                                } else {
                                                    AppRouter.openHome();
                                                }

                                                // Closes the other sign-in screens by class name so
                                                // that they are not left on the stack behind the new
                                                // page.
                                                ActivityStackManager.getInstance().finishActivityByClassName(
                                                        SignInActivity.class.getName());
                                                ActivityStackManager.getInstance().finishActivityByClassName(
                                                        PhoneSignInActivity.class.getName());
                                                ActivityStackManager.getInstance().finishActivityByClassName(
                                                        EmailSignInActivity.class.getName());

                                            } else {
                                                // An IM failure opens the error screen; in both
                                                // branches loading is dismissed and this screen
                                                // finishes.
                                                AppRouter.openLoginError();
                                            }

                                            dismissLoading();
                                            finish();
                                        }
                                    });
                        } else {
                            // A reply that is not successful or has no user only dismisses
                            // loading, leaving the form for another try.
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        // A failed request likewise only dismisses loading.
                        dismissLoading();
                    }
                });
    }

    /**
     * 选择国家区号
     */
    private void showAreaPicker() {
        // With no list yet, a load starts instead of an empty picker, and the user taps again once
        // it arrives.
        if (phoneAreas == null) {
            loadPhoneAreas();
            return;
        }

        CountryCodeSelectDf df = new CountryCodeSelectDf();
        df.setCodes(phoneAreas);
        // Selecting stores the code in areaCode and shows it with a plus sign; selecting or
        // cancelling turns the arrow back down after it was flipped up on show.
        df.setListener(new CountryCodeSelectDf.CountryCodeListener() {
            @Override
            public void onSelected(String code, String name) {
                areaCode = code;
                codeText.setText("+" + code);

                arrowImage.setImageResource(R.drawable.sign_in_down_arrow);
            }

            @Override
            public void onCancel() {
                arrowImage.setImageResource(R.drawable.sign_in_down_arrow);
            }
        });
        df.show(getSupportFragmentManager(), "CountryCodeSelectDf");

        arrowImage.setImageResource(R.drawable.sign_in_up_arrow);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_pwd_signin;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
