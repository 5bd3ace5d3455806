/*
 * Shows the account settings screen, with each sign-in method (email, phone, Facebook, Google,
 * TikTok) marked as bound or not bound, and starts a bind flow for methods that are not yet bound.
 * onFirstResume loads the bind list and sets the bound flags and labels. The click handlers
 * attached in onResumeDelayed read those flags, and the three third-party binds also need
 * emailBound. Facebook, Google and TikTok each end in bindThirdParty: Facebook through its login
 * callback, Google through a cached account or the sign-in result in onActivityResult, and TikTok
 * through an EventBus event that carries a code. A reply with status "oauth_change_bind" leads
 * through two dialogs to bindAlias, and returning from the email or phone bind screen reloads the
 * list.
 */
package com.fenvanor.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.AccountBindBean;
import com.fenvanor.common.bean.TikTokAuthEventBean;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.dialog.CommonDialogF;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.ActivityNavigator;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.overseas.login.LoginCallback;
import com.fenvanor.overseas.login.LoginService;
import com.fenvanor.overseas.facebook.FacebookLoginService;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户设置
 */
@Route(path = "/mine/AccountSet")
public class AccountActivity extends AppActivity {

    /**
     * Created by signInGoogle and cleared by signOutGoogle, so it is null whenever no Google flow
     * is active.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Replaced on every Facebook bind attempt, and onActivityResult forwards all non-Google
     * results to it.
     */
    private LoginService facebookHelper;
    private TextView emailText, facebookText, googleText, tiktokText;
    private LinearLayout facebookLayout, googleLayout, tiktokLayout;
    private LinearLayout setPwdLayout, phoneLayout;
    private TextView phoneText;
    // 是否绑定邮箱，用于没绑定邮箱时，绑定第三方的提示
    private boolean emailBound;
    /**
     * Each bound flag is the inverse of the server's canBind for that alias and is set to true
     * after a successful bind. Click handlers do nothing for a method whose flag is true.
     */
    private boolean facebookBound;
    private boolean googleBound;
    private boolean tiktokBound;
    private boolean phoneBound;
    /**
     * Set just before the email or phone bind screen opens. onResume clears them and reloads the
     * bind list once when the user comes back.
     */
    private boolean emailBindStarted;
    private boolean phoneBindStarted;
    // 首次加载时注册 EventBus 并初始化 TikTok
    private boolean oneTimeSetupPending = true;

    /**
     * Handles the three views registered through setIdsClickListener in onResumeDelayed. A click
     * on the email row only starts a bind while the email is unbound.
     */
    private final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View view) {
            if (view.getId() == R.id.mViewCancel) {

                ActivityNavigator.startActivityWithTransition(AccountActivity.this, DeleteAccountActivity.class);

            } else if (view.getId() == R.id.mViewEmail) {
                if (!emailBound) {
                    // Must be set before navigating away, because onResume checks it on return to
                    // refresh the labels.
                    emailBindStarted = true;
                    AppRouter.openSignInEmail(true);
                }

            } else if (view.getId() == R.id.mViewEarnings) {
                AppRouter.openMyProfit();
            }
        }
    };

    /**
     * Signs out and drops the client so that signInGoogle always builds a new one with the current
     * options. The Google row calls this just before signInGoogle.
     */
    private void signOutGoogle() {
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
            googleSignInClient = null;
        }
    }

    /**
     * Tears down any earlier helper before starting a new Facebook login. The callback sends the
     * result to bindThirdParty only when a token is present; an error shows its code and message
     * in a toast, and start and cancel are only logged.
     */
    private void bindFacebook() {
        LogUtils.info("facebookBind=" + "");
        if (facebookHelper != null) {
            facebookHelper.logout();
            facebookHelper.onDestroy();
        }
        facebookHelper = new FacebookLoginService();
        facebookHelper.login(this);
        facebookHelper.setCallback(new LoginCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorCode + "--" + errorMsg);

            }

            @Override
            public void onStart() {
                LogUtils.info("onStartAccredit=");
            }

            @Override
            public void onCancel() {

                LogUtils.info("onAccreditCancel=");
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                LogUtils.info("onAccreditSuccess=");

                // The result map uses the keys "id", "name" and "token". Only the token decides
                // whether a bind request is sent.
                String openId = map.get("id");
                String name = map.get("name");
                String token = map.get("token");

                LogUtils.info("openId=" + openId);
                LogUtils.info("Name=" + name);
                if (!TextUtils.isEmpty(token)) {
                    bindThirdParty(openId, token, "facebook");
                }
            }
        });

    }

    /**
     * Rebinds a third-party alias to the current account after the user confirms in
     * showRebindConfirm. On success it marks that alias bound and sets its label to "Bound";
     * failures change nothing here.
     */
    private void bindAlias(final String alias) {
        final Map<String, Object> params = new HashMap<>();
        params.put("alias", alias);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.oauthChangeBindPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                TextView textView = null;
                if (TextUtils.equals(alias, "google")) {
                    googleBound = true;
                    textView = googleText;
                } else if (TextUtils.equals(alias, "facebook")) {
                    facebookBound = true;
                    textView = facebookText;
                } else if (TextUtils.equals(alias, "tiktok")) {
                    tiktokBound = true;
                    textView = tiktokText;
                } else {
                    // An unknown alias returns here, so textView is never null when setText runs
                    // below.
                    return;
                }
                textView.setText(getString(R.string.mine_Bound));
            }
        });
    }

    /**
     * A null account is ignored. Otherwise the account id and ID token go to bindThirdParty as
     * identity and identityToken.
     */
    private void handleGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            String display = account.getDisplayName();
            String openId = account.getId();
            String idToken = account.getIdToken();
            String serverAuthCode = account.getServerAuthCode();

            bindThirdParty(openId, idToken, "google");
        }
    }

    private void signInGoogle() {
        // FeatureFlags.debugLogEnabled selects which client ID is used to request the ID token:
        // the Android client ID when the flag is set, the web client ID otherwise.
        String clientId = FeatureFlags.debugLogEnabled ? AppConstants.googleAndroidClientId : AppConstants.googleWebClientId;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // If the device already has a signed-in Google account, the bind starts at once with no
        // UI. Otherwise the sign-in screen opens under request code 10002, and onActivityResult
        // matches that code.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        if (account != null) {
            handleGoogleAccount(account);
        } else {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 10002);
        }
    }

    /**
     * getResult(ApiException.class) throws when sign-in failed. The status code and message are
     * then shown together in a toast with no separator.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            LogUtils.info("google_handleSignInResult");
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleGoogleAccount(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(instanceTag, "signInResult:failed code=" + e.getStatusCode());

            ToastUtils.showToast(e.getStatusCode() + e.getMessage());
        }
    }

    /**
     * Sends a bind request for alias. For TikTok the token is sent as "code" and openId is
     * ignored; for the other aliases it is sent as "identityToken" with openId as "identity".
     * "forBind" is always 1. In onResult, status "oauth_change_bind" with a String extra starts
     * the change-account dialogs, and any other status shows msg as a toast.
     */
    private void bindThirdParty(final String openId, String idToken, String alias) {
        // 绑定第三方，alias 可选：google、facebook 或 tiktok

        final Map<String, Object> params = new HashMap<>();
        params.put("alias", alias);

        if (TextUtils.equals(alias, "tiktok")) {
            // 用户授权临时票据
            params.put("code", idToken);
        } else {
            params.put("identityToken", idToken);
            params.put("identity", openId);
        }
        params.put("forBind", 1);

        HttpDispatcher.requestByKeyTwoFlagsGroup(this, RequestBuilder.ofApi(HttpsConfig.userOauthAuthPath).setParams(params)
                , true, false
                , new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onResult(int code, String msg, HttpData<String> data) {
                        if (TextUtils.equals(data.status, "oauth_change_bind")) {
                            // When the extra is not a String, no dialog or toast appears.
                            if (data.getExtra() instanceof String) {
                                String extra = (String) data.getExtra();
                                showChangeAccountDialog(msg, extra, alias);
                            }
                        } else {
                            ToastUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Same update as in bindAlias: an unknown alias returns before textView is
                        // used.
                        TextView textView = null;
                        if (TextUtils.equals(alias, "google")) {
                            googleBound = true;
                            textView = googleText;
                        } else if (TextUtils.equals(alias, "facebook")) {
                            facebookBound = true;
                            textView = facebookText;
                        } else if (TextUtils.equals(alias, "tiktok")) {
                            tiktokBound = true;
                            textView = tiktokText;
                        } else {
                            return;
                        }
                        textView.setText(getString(R.string.mine_Bound));
                    }

                });
    }

    /**
     * 确认后将第三方账号改绑到当前账号
     */
    private void showRebindConfirm(String msg, final String alias) {
        // The second of two confirmations. Its message is the extra text from the bind reply,
        // confirming calls bindAlias, and cancelling does nothing.
        final CommonDialogF dialog = new CommonDialogF(false, "", msg, getString(R.string.base_cancel), getString(R.string.base_sure));
        dialog.setListener(new CommonDialogF.ButtonListener() {
            @Override
            public void onConfirm() {
                bindAlias(alias);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "CommonDialogF");
    }

    /**
     * 第三方账号已绑定其他账号时的提示
     */
    private void showChangeAccountDialog(String msg, final String extra, final String alias) {
        // The first confirmation, shown when the third-party account is already bound elsewhere.
        // Confirming opens showRebindConfirm with the server's extra text, so a rebind needs two
        // confirmations.
        final CommonDialogF dialog = new CommonDialogF(false, "", msg, getString(R.string.base_cancel), getString(R.string.mine_account_give_up_account));
        dialog.setListener(new CommonDialogF.ButtonListener() {
            @Override
            public void onConfirm() {
                showRebindConfirm(extra, alias);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "CommonDialogF");
    }

    /**
     * Requests the "user.info.basic" scope. The resulting code is not returned here; it arrives in
     * onMsgEvent as a TikTokAuthEventBean. This relies on the factory init in onFirstResume, and
     * if the app does not support authorization, nothing happens.
     */
    private void authorizeTiktok() {
        com.bytedance.sdk.open.tiktok.api.TikTokOpenApi tiktokOpenApi = com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.create(this);
        com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Request authorization = new com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Request();
        authorization.scope = "user.info.basic";
        authorization.state = "titok-authorize";
        if (tiktokOpenApi.isAppSupportAuthorization()) {
            tiktokOpenApi.authorize(authorization);
        }
    }

    /**
     * Request code 10002 goes to Google handling. Any other result goes to the Facebook helper if
     * one exists, and super always runs afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 10002) {
            LogUtils.info("google_onActivityResult");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            if (facebookHelper != null) {
                facebookHelper.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In test mode, hides the email row and the three third-party rows. It is also called after
     * the bind list loads, because that load sets those rows to VISIBLE and would otherwise undo
     * the hiding.
     */
    private void updateBindViews() {
        if (FeatureFlags.testModeEnabled) {
            findViewById(R.id.mViewEmail).setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            googleLayout.setVisibility(View.GONE);
            tiktokLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_account;
    }

    @Override
    public void onPostCreate() {
        // Caches the views. Later callbacks and click handlers use these fields without null
        // checks.
        emailText = findViewById(R.id.mTvBindEmail);
        facebookText = findViewById(R.id.mTvBindFacebook);
        googleText = findViewById(R.id.mTvBindGoogle);
        tiktokText = findViewById(R.id.mTvBindTiktok);

        facebookLayout = findViewById(R.id.account_facebook_bind_ll);
        googleLayout = findViewById(R.id.account_google_bind_ll);
        tiktokLayout = findViewById(R.id.account_tiktok_bind_ll);

        setPwdLayout = findViewById(R.id.mViewSetPwd);
        phoneLayout = findViewById(R.id.mViewPhone);
        phoneText = findViewById(R.id.mTvBindPhone);

        updateBindViews();
    }

    /**
     * This runs again from onResume after an email or phone bind. oneTimeSetupPending keeps EventBus
     * registration and tiktok setup to the first call only, since EventBus throws when the same
     * subscriber registers twice.
     */
    @Override
    public void onFirstResume() {
        if (oneTimeSetupPending) {
            oneTimeSetupPending = false;

            EventBus.getDefault().register(this);

            if (!FeatureFlags.testModeEnabled) {
                String clientKey = AppConstants.thirdPartyAppKey;
                com.bytedance.sdk.open.tiktok.TikTokOpenConfig tiktokConfig = new com.bytedance.sdk.open.tiktok.TikTokOpenConfig(clientKey);
                com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.init(tiktokConfig);
            }
        }
        setTitle(getString(R.string.mine_Account_Settings));

        // Each item's canBind is true when the alias is not yet bound. For example, {alias
        // "google", canBind false} gives the label "Bound", googleBound true and a visible Google
        // row. Unknown aliases are skipped, and an empty list leaves every flag at its current
        // value.
        MineApi.getAccountBindList(this, new HttpCallback<HttpData<List<AccountBindBean>>>() {
            @Override
            public void onSucceed(HttpData<List<AccountBindBean>> result) {
                if (result == null || !result.isRequestSucceed() || result.getData() == null) {
                    return;
                }
                for (AccountBindBean item : result.getData()) {
                    if (TextUtils.equals("email", item.alias)) {
                        if (item.canBind) {
                            emailText.setText(getString(R.string.mine_not_Bound));
                            emailBound = false;
                        } else {
                            emailText.setText(getString(R.string.mine_Bound));
                            emailBound = true;
                        }
                    } else if (TextUtils.equals("phone", item.alias)) {
                        if (item.canBind) {
                            phoneText.setText(getString(R.string.mine_not_Bound));
                            phoneBound = false;
                        } else {
                            phoneText.setText(getString(R.string.mine_Bound));
                            phoneBound = true;
                        }
                    } else if (TextUtils.equals("tiktok", item.alias)) {
                        if (item.canBind) {
                            tiktokText.setText(getString(R.string.mine_not_Bound));
                            tiktokBound = false;
                        } else {
                            tiktokText.setText(getString(R.string.mine_Bound));
                            tiktokBound = true;
                        }

                        // With debugLogEnabled, the TikTok row keeps whatever visibility it
                        // already has. Otherwise it is made visible.
                        if (FeatureFlags.debugLogEnabled) {
                            continue;
                        } else {
                            tiktokLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.equals("facebook", item.alias)) {
                        if (item.canBind) {
                            facebookText.setText(getString(R.string.mine_not_Bound));
                            facebookBound = false;
                        } else {
                            facebookText.setText(getString(R.string.mine_Bound));
                            facebookBound = true;
                        }
                        facebookLayout.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("google", item.alias)) {
                        if (item.canBind) {
                            googleText.setText(getString(R.string.mine_not_Bound));
                            googleBound = false;
                        } else {
                            googleText.setText(getString(R.string.mine_Bound));
                            googleBound = true;
                        }
                        googleLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after the loop so that test mode hides the rows again after they were set
                // VISIBLE above.
                updateBindViews();
                // The set-password row is only ever shown here, never hidden. A non-Boolean or
                // null "canSetPassword" value throws on the cast or unboxing, and the exception is
                // caught and logged.
                if (result.getExtra() instanceof Map) {
                    try {
                        Map map = (Map) result.getExtra();
                        if (map != null && map.containsKey("canSetPassword")) {
                            boolean canSet = (Boolean) map.get("canSetPassword");
                            // 显示设置密码入口
                            if (canSet && !FeatureFlags.testModeEnabled) {
                                setPwdLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.info(e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onResumeDelayed() {

        // Attaches the click handlers. Each third-party row acts only while its method is unbound,
        // and it asks the user to bind an email first when emailBound is false.
        setIdsClickListener(clickListener, R.id.mViewCancel, R.id.mViewEmail, R.id.mViewEarnings);

        facebookLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (!facebookBound) {
                    if (emailBound) {
                        bindFacebook();
                    } else {
                        ToastUtils.showToast(getString(R.string.mine_account_pls_bind_email_first));
                    }
                }
            }
        });

        googleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (!googleBound) {
                    if (emailBound) {
                        // Signs out first so that signInGoogle starts with a new client.
                        signOutGoogle();
                        signInGoogle();
                    } else {
                        ToastUtils.showToast(getString(R.string.mine_account_pls_bind_email_first));
                    }
                }
            }
        });

        tiktokLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (!tiktokBound) {
                    if (emailBound) {
                        authorizeTiktok();
                    } else {
                        ToastUtils.showToast(getString(R.string.mine_account_pls_bind_email_first));
                    }
                }
            }
        });

        setPwdLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Opens the screen for choosing how to verify before setting a password.
                startActivity(new Intent(AccountActivity.this, AccountSetPwdActivity.class));
            }
        });

        phoneLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (!phoneBound) {
                    // Set before navigating so that onResume reloads the bind list on return.
                    phoneBindStarted = true;
                    AppRouter.openSignInPhone(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Delegates view clicks to ViewClicks.bindView.
        ViewClicks.bindView(this, v);
    }

    /**
     * Receives every object posted on the default EventBus, on the main thread. Only a
     * TikTokAuthEventBean triggers a bind, using its code and an empty openId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object bean) {
        if (bean == null) {
            return;
        }
        if (bean instanceof TikTokAuthEventBean) {
            bindThirdParty("", ((TikTokAuthEventBean) bean).getCode(), "tiktok");

        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregisters only when the activity is leaving and registration really happened.
        // oneTimeSetupPending is false only after register ran.
        if (isFinishing() || isDestroyed()) {
            if (!oneTimeSetupPending) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes only after an email or phone bind screen was opened. Both flags are cleared
        // first, so the reload runs once per return.
        if (emailBindStarted || phoneBindStarted) {
            // 重新从绑定邮箱 / 手机 进入本页面时刷新绑定数据
            emailBindStarted = false;
            phoneBindStarted = false;
            this.onFirstResume();
        }
    }

    @Override
    protected void onDestroy() {
        // onPause may already have unregistered when the activity was finishing, so the
        // isRegistered check stops a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The keyboard helpers pass the view straight to KeyboardUtils.
     */
    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

}
