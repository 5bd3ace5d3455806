/*
 * Verifies a password-reset code sent to the user's email or phone before opening the set-password
 * screen. initData reads the phone, email and channel from the Intent, titles the page for that
 * channel and starts a 60-second countdown without sending anything. When the countdown ends, the
 * refresh icon appears; tapping it requests a new code and, only on success, restarts the
 * countdown. The verify button posts the typed code with the chosen credential and, on success,
 * hands off to the set-password page and closes this one.
 */
package com.fenvanor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设置密码中验证码
 */
public class SetPwdVerifiActivity extends AppActivity {

    private String phone;
    private String email;

    private TitleBar titleBar;
    private EditText codeEditText;
    private TextView countdownTextView;
    private ImageView refreshImageView;
    private ShapeButton verifyButton;

    /**
     * Read from the "setPwdWay" extra, default 0. In the title, hint and submitted credential, 0
     * selects email and any other value selects phone.
     */
    private int verifyWay;
    /**
     * Kept so onDestroy can stop the timer; each startCountdown call replaces it.
     */
    private Disposable countdownDisposable;
    private boolean counting;

    private void submitVerifyCode() {
        Map<String, Object> params = new HashMap<>(2);
        // Uses the same channel test as the title: verifyWay 0 sends the email, any other value
        // the phone.
        String credential = verifyWay == 0 ? email : phone;
        params.put("bizType", "auth");
        // The text is trimmed here, while afterTextChanged enables the button from the untrimmed
        // text.
        params.put("captcha", codeEditText.getText().toString().trim());
        params.put("credential", credential);
        HttpDispatcher.requestByKeyFlagGroup(SetPwdVerifiActivity.this, RequestBuilder.ofApi(HttpsConfig.CHECK_CAPTCHA).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {

            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // Passes the verified credential on, and finish removes this screen so back
                // navigation skips it.
                AppRouter.openSetPassword(credential, 2);
                finish();
            }
        });
    }

    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.mine_set_pwd_code_tb);
        codeEditText = (EditText) findViewById(R.id.mine_set_pwd_code_et);
        countdownTextView = (TextView) findViewById(R.id.mine_set_pwd_code_time_tv);
        refreshImageView = (ImageView) findViewById(R.id.mine_set_pwd_code_refresh_iv);
        verifyButton = (ShapeButton) findViewById(R.id.mine_set_pwd_code_verifi_btn);
    }

    /**
     * Only the value 1 picks the phone endpoint and the "phone" key; every other value, including
     * the default 0, uses the email endpoint and the "email" key.
     */
    private void sendVerifyCode(String target) {
        String api;
        Map<String, Object> params = new HashMap<>(2);
        params.put("bizType", "auth");
        if (verifyWay == 1) {
            params.put("phone", target);
            api = HttpsConfig.SEND_PHONE_CAPTCHA;
        } else {
            params.put("email", target);
            api = HttpsConfig.SEND_EMAIL_CAPTCHA;
        }

        HttpDispatcher.requestByKeyFlag(SetPwdVerifiActivity.this, RequestBuilder.ofApi(api).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {

            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // The countdown restarts only after the server accepts the request, so a failed
                // send leaves the refresh icon visible for another try.
                startCountdown();
            }
        });
    }

    private void startCountdown() {
        countdownTextView.setVisibility(View.VISIBLE);
        refreshImageView.setVisibility(View.GONE);
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first at once and then one
        // per second, which gives 61 ticks over 60 seconds. observeOn moves the callbacks to the
        // main thread because the interval ticks on a background scheduler and the callbacks
        // update views.
        countdownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        counting = true;
                        // Shows the seconds left: tick 0 shows "60s", tick 45 shows "15s" and the
                        // last tick, 60, shows "0s".
                        countdownTextView.setText((60 - aLong) + "s");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Runs after the 61st tick and brings back the refresh icon. Because the
                        // icon stays hidden for the whole countdown, it cannot start a second
                        // timer while one is running.
                        counting = false;
                        countdownTextView.setVisibility(View.GONE);
                        refreshImageView.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_set_pwd_verifi;
    }

    @Override
    public void initViews() {
        bindViews();
    }

    @Override
    public void initData() {
        // Needs initViews to have run first, because titleBar and codeEditText are bound there. If
        // an extra is missing, phone or email stays null and the channel falls back to email.
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        email = intent.getStringExtra("email");
        verifyWay = intent.getIntExtra("setPwdWay", 0);
        if (verifyWay == 0) {
            titleBar.setTitle(getString(R.string.mine_email_verification));
            codeEditText.setHint(getString(R.string.ui_email_verification_code));
        } else {
            titleBar.setTitle(getString(R.string.mine_phone_verification));
            codeEditText.setHint(getString(R.string.ui_phone_verification_code));
        }
        // Starts the timer without a send request; this screen sends a code only from the refresh
        // icon.
        startCountdown();
    }

    @Override
    public void bindEvents() {
        refreshImageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Resends to the same credential that submitVerifyCode will post, chosen by
                // verifyWay.
                sendVerifyCode(verifyWay == 0 ? email : phone);
            }
        });
        verifyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                submitVerifyCode();
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so the button is enabled exactly while the field holds
                // at least one character.
                if (TextUtils.isEmpty(s)) {
                    verifyButton.setEnabled(false);
                } else {
                    verifyButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the timer so its callbacks stop touching this activity's views after
        // destruction; nulling the field prevents a second dispose.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }
}
