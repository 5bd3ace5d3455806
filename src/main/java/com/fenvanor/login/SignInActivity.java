package com.fenvanor.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.http.NetworkManager;
import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.TikTokAuthEventBean;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.overseas.facebook.FacebookLoginService;
import com.fenvanor.overseas.login.LoginCallback;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.websocket.config.IMSConnectStatus;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in chooser: Google, Facebook and TikTok through their SDKs and userOauthAuthPath, or phone,
 * e-mail and password sign-in. Every way needs the privacy agreement first.
 */
@Route(path = "/SignIn/SignInWay", name = "登录方式页面")
public class SignInActivity extends AppActivity {
    private static final int GOOGLE_SIGN_IN = 10002;

    private CheckBox privacyCheck;
    private FacebookLoginService facebookLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_sign_in;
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
        privacyCheck = findViewById(R.id.sign_in_privacy_cb);
        bindWay(R.id.sign_in_google_btn, this::signInGoogle);
        bindWay(R.id.sign_in_facebook_btn, this::signInFacebook);
        bindWay(R.id.sign_in_tiktok_btn, this::signInTiktok);
        bindWay(R.id.sign_in_phone_btn, () -> AppRouter.openSignInPhone(false));
        bindWay(R.id.sign_in_email_btn, () -> AppRouter.openSignInEmail(false));
        bindWay(R.id.sign_in_pwd_btn, () -> AppRouter.openSignInPassword(0));
        EventBus.getDefault().register(this);
        if (!FeatureFlags.testModeEnabled) {
            com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.init(new com.bytedance.sdk.open.tiktok.TikTokOpenConfig(AppConstants.thirdPartyAppKey));
        }
    }

    /** A way starts only once the privacy terms are agreed; otherwise the agreement is asked first. */
    private void bindWay(int id, Runnable way) {
        findViewById(id).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (privacyCheck.isChecked()) {
                    way.run();
                    return;
                }
                new AlertDialog.Builder(SignInActivity.this)
                        .setTitle(R.string.signin_privacy_frame_title)
                        .setMessage(R.string.signin_privacy_frame_content)
                        .setNegativeButton(R.string.signin_privacy_cancel, null)
                        .setPositiveButton(R.string.signin_privacy_agree, (dialog, which) -> {
                            privacyCheck.setChecked(true);
                            way.run();
                        }).show();
            }
        });
    }

    private void signInGoogle() {
        String clientId = FeatureFlags.debugLogEnabled ? AppConstants.googleAndroidClientId : AppConstants.googleWebClientId;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), GOOGLE_SIGN_IN);
    }

    private void signInFacebook() {
        if (facebookLogin != null) {
            facebookLogin.onDestroy();
        }
        facebookLogin = new FacebookLoginService();
        facebookLogin.login(this);
        facebookLogin.setCallback(new LoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Map<String, String> userInfo) {
                if (!TextUtils.isEmpty(userInfo.get("token"))) {
                    oauthSignIn("facebook", userInfo.get("id"), userInfo.get("token"));
                }
            }
        });
    }

    private void signInTiktok() {
        com.bytedance.sdk.open.tiktok.api.TikTokOpenApi api = com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.create(this);
        com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Request request = new com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Request();
        request.scope = "user.info.basic";
        request.state = "titok-authorize";
        if (api.isAppSupportAuthorization()) {
            api.authorize(request);
        }
    }

    /** The authorization code TikTokEntryActivity received. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTikTokAuth(TikTokAuthEventBean event) {
        oauthSignIn("tiktok", null, event.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                oauthSignIn("google", account.getId(), account.getIdToken());
            } catch (ApiException e) {
                ToastUtils.showToast(e.getStatusCode() + e.getMessage());
            }
        } else if (facebookLogin != null) {
            facebookLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** TikTok sends its code; Google and Facebook send identity and identityToken. */
    private void oauthSignIn(String alias, String identity, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("alias", alias);
        if (TextUtils.equals(alias, "tiktok")) {
            params.put("code", token);
        } else {
            params.put("identity", identity);
            params.put("identityToken", token);
        }
        showLoadingDefault();
        HttpDispatcher.requestByKeyGroup(this, RequestBuilder.ofApi(HttpsConfig.userOauthAuthPath).setParams(params),
                new HttpCallback<HttpData<FenvanorUserInfo>>() {
                    @Override
                    public void onFail(int code, String message) {
                        dismissLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<FenvanorUserInfo> data) {
                        FenvanorUserInfo info = data == null ? null : data.getData();
                        if (info == null || !data.isRequestSucceed()) {
                            dismissLoading();
                            return;
                        }
                        NetworkManager.getInstance().setHeader("Authorization", info.token);
                        LocaleManager.setLanguage(SignInActivity.this, info.language);
                        LoginInfoManager.saveLoginInfo(info);
                        INimService nimService = AppRouter.getNimService();
                        if (nimService == null || TextUtils.isEmpty(info.imToken)) {
                            dismissLoading();
                            return;
                        }
                        nimService.fetchImToken(info.id, info.imToken).observe(SignInActivity.this, result -> {
                            dismissLoading();
                            if (!result.mIsSuccess) {
                                ToastUtils.showToast(String.valueOf(result.errorCode));
                                return;
                            }
                            if (SocketManager.getInstance().getConnectStatus() != IMSConnectStatus.Connected) {
                                String url = SessionCookieJar.getInstance(BaseApplication.getInstance()).buildSessionUrl(data.getHttpUrl());
                                if (!TextUtils.isEmpty(url)) {
                                    SocketManager.getInstance().init(BaseApplication.getInstance(), url);
                                }
                            }
                            UserInfoManager.getInstance().setUserInfo(info);
                            if (info.needSetGender || info.needSetLikeLanguage || info.needSetLikeTag || info.needSetLikeGenre) {
                                AppRouter.openRegisterOrHome(info.needSetGender, info.needSetLikeLanguage, info.needSetLikeTag, info.needSetLikeGenre);
                            } else {
                                AppRouter.openHome();
                            }
                            finish();
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (facebookLogin != null) {
            facebookLogin.onDestroy();
            facebookLogin = null;
        }
    }
}
