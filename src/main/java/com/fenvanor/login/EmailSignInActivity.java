/*
 * Provides the email entry screen for logging in or binding an email. onFirstResume pre-fills the
 * last stored email and runs ARouter injection to set bind, which then decides the page title and
 * whether password login is offered. onResumeDelayed keeps the get-code button enabled only while
 * the field is non-empty and checks the address format on click. requestEmailCode asks the server
 * for a code ("bind" or "tryLogin") and, on success, opens EmailCodeActivity with the email and
 * bind flag and closes this screen.
 */
package com.fenvanor.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.view.ClearEditText;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/SignIn/SignInEmail", name = "邮箱输入页面")
public class EmailSignInActivity extends AppActivity {

    private ClearEditText emailEdit;
    private ShapeButton getCodeButton;
    private TextView wayView;
    private ShapeButton pwdLoginButton;
    /**
     * Filled from the "isBind" extra by ARouter injection; it stays false until inject runs in
     * onFirstResume.
     */
    @Autowired
    boolean bind;

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_email_sign_in;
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
        wayView = findViewById(R.id.sign_in_email_way);
        emailEdit = findViewById(R.id.sign_in_email_email_cet);
        getCodeButton = findViewById(R.id.sign_in_email_get_code_sbtn);
        pwdLoginButton = findViewById(R.id.sign_in_email_psd_login_btn);
    }

    @Override
    public void onFirstResume() {
        // Pre-fills the email saved by EmailCodeActivity after a successful login and enables the
        // button right away.
        String email = (String) PrefsUtils.getPref("user_email", "");
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
            getCodeButton.setEnabled(true);
        }

        // Injection must run before the bind check below; reading bind earlier would always see
        // false.
        ARouter.getInstance().inject(this);

        // Bind mode changes the title and keeps password login hidden; it is shown only for a
        // normal login.
        if (bind) {
            wayView.setText(getString(R.string.signin_bind_email));
        } else {   // 用户密码登录仅在登录页显示
            pwdLoginButton.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResumeDelayed() {

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button only tracks emptiness; the address format is checked on click.
                getCodeButton.setEnabled(s.length() > 0);
            }
        });

        getCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Blank or whitespace-only input does nothing; an invalid address shows a toast
                // and returns.
                if (emailEdit.getText() == null || TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                    return;
                }
                String email = emailEdit.getText().toString().trim();
                if (!TextFormatUtils.isEmail(email)) {
                    ToastUtils.showToast("NOT Email");
                    return;
                }
                // Disabled until the request finishes, so repeated taps cannot send several
                // requests; both callbacks enable it again.
                getCodeButton.setEnabled(false);
                requestEmailCode(email);
            }
        });

        pwdLoginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Switches to password login with mode 0 and closes this screen.
                com.fenvanor.common.navigation.AppRouter.openSignInPassword(0);
                finish();
            }
        });

    }

    /**
     * 请求获取验证码
     */
    private void requestEmailCode(String email) {
        // The click is tracked before the format check, so invalid addresses are still counted.
        TrackingHelper.trackEventNoParams(AnalyticsEvents.emailCodeClickEvent);
        if (!TextFormatUtils.isEmail(email)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // bizType "bind" asks for a code to bind the email, "tryLogin" for a login code.
        params.put("bizType", bind ? "bind" : "tryLogin");
        params.put("email", email);
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.sendCaptchaPath)
                .setParams(params);

        HttpDispatcher.requestByKeyFlag(this, builder, true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int code, String message) {
                getCodeButton.setEnabled(true);
                Map<String, String> data = new HashMap<>();
                data.put(AnalyticsEvents.backResultEvent, "失败");
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.emailCodeSendResultEvent, data);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsEvents.backResultEvent, "成功");
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.emailCodeSendResultEvent, map);
                getCodeButton.setEnabled(true);
                // The next screen opens only after the server confirms the code was sent.
                openEmailCodePage(email);
            }
        });
    }

    /**
     * 请求验证码成功后,进入验证码输入页面
     */
    private void openEmailCodePage(String email) {
        // Passes the email, bind flag and signInWay 0 (email); EmailCodeActivity reads these
        // extras in onFirstResume, and finishing here removes this page from the back stack.
        Intent intent = new Intent(EmailSignInActivity.this, EmailCodeActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("isBind", bind);
        intent.putExtra("signInWay", 0); // 0:邮箱   1：手机号
        startActivity(intent);
        finish();
    }
}
