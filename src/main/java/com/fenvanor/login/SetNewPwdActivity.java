/*
 * Collects a new password twice, plus an optional invite code, and sends it to one of three
 * password endpoints chosen by the routed type. ARouter injection in onFirstResume fills the type
 * and account and decides which views show. onResumeDelayed then attaches the text watchers and
 * the debounced confirm listener, so the confirm button does nothing before that. The confirm
 * listener checks that the two entries match, then calls the submit method for the type, which
 * repeats the empty and match checks before sending. Each success finishes the screen; failures
 * reach empty onFail handlers and the screen stays open.
 */
package com.fenvanor.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.PasswordChecker;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.ClearEditText;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/SignIn/SignInSetPwd", name = "设置密码页面")
public class SetNewPwdActivity extends AppActivity {
    /**
     * Filled by ARouter.inject in onFirstResume rather than in onCreate, so it holds the int
     * default 0 until then; only 0, 1 and 2 lead to a request.
     */
    @Autowired(name = "type", required = true)
    int resetType;//0 验证码码登录注册  1-找回密码 2-设置密码
    /**
     * Sent as credential by types 1 and 2; the type 0 request does not include it.
     */
    @Autowired(name = "account", required = true)
    String account;

    private ClearEditText pwdEdit;
    private ClearEditText confirmPwdEdit;
    private ImageView matchIcon;
    private TextView matchText;
    /**
     * Mismatch warning: only the confirm click shows it, and any edit to either password field
     * hides it again.
     */
    private Group warnGroup;
    private ImageView warnIcon;
    private TextView warnText;
    /**
     * Shown only for type 0, the only request that can carry an invite code.
     */
    private Group inviteCodeGroup;
    private ShapeEditText inviteCodeEdit;
    private ShapeButton sureButton;
    private TitleBar titleBar;
    @Override
    public void onPostCreate() {
        titleBar = findViewById(R.id.sign_in_set_pwd_tb);
        pwdEdit = findViewById(R.id.sign_in_set_pwd_one_et);
        confirmPwdEdit = findViewById(R.id.sign_in_set_pwd_two_et);
        matchIcon = findViewById(R.id.sign_in_set_pwd_match_iv);
        matchText = findViewById(R.id.sign_in_set_pwd_match_tv);
        warnGroup = findViewById(R.id.sign_in_set_pwd_warn_group);
        warnIcon = findViewById(R.id.sign_in_set_pwd_warn_iv);
        warnText = findViewById(R.id.sign_in_set_pwd_warn_tv);
        inviteCodeGroup = findViewById(R.id.sign_in_set_pwd_invite_code_group);
        inviteCodeEdit = findViewById(R.id.sign_in_set_pwd_invite_code_et);
        sureButton = findViewById(R.id.sign_in_set_pwd_sure_btn);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Back opens the register info screen for type 0 only, then closes this one.
        if (resetType == 0) {
            AppRouter.openRegisterInfo();
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_set_new_pwd;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFirstResume() {
        // Injection has to come before the resetType check below, which decides whether the invite
        // code group or the title bar's right view is shown.
        ARouter.getInstance().inject(this);
        if (resetType == 0) {
            inviteCodeGroup.setVisibility(View.VISIBLE);
        } else {
            // For types 1 and 2 the title bar's right view is hidden; the null check covers a
            // screen with no title bar.
            if (getTitleBar() != null) {
                getTitleBar().getRightView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResumeDelayed() {
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the mismatch warning, which only a later confirm tap can show
                // again.
                warnGroup.setVisibility(View.INVISIBLE);
                // The confirm button follows only the first field's validity under
                // PasswordChecker; the second field is compared only at click time. If a valid
                // password is edited back into an invalid one, the button is disabled again.
                if (PasswordChecker.isValid(editable.toString())) {
                    matchIcon.setImageResource(R.drawable.ui_icon_match);
                    sureButton.setEnabled(true);
                } else {
                    sureButton.setEnabled(false);
                    matchIcon.setImageResource(R.drawable.ui_icon_mismatch);
                }
            }
        });
        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                warnGroup.setVisibility(View.INVISIBLE);
            }
        });

        sureButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // The null checks guard only the match test. Because both values are trimmed, "abc
                // " and "abc" count as equal, and two empty fields also match and fall through to
                // the submit method.
                if (pwdEdit.getText() != null) {
                    if (confirmPwdEdit.getText() != null) {
                        String pwd1 = pwdEdit.getText().toString().trim();
                        String pwd2 = confirmPwdEdit.getText().toString().trim();
                        if (!TextUtils.equals(pwd1, pwd2)) {
                            warnGroup.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                // A type other than 0, 1 or 2 passes the match check and then does nothing.
                if (resetType == 0) {
                    submitResetPwdType0();
                } else if (resetType == 1) {
                    submitResetPwdType1();
                } else if (resetType == 2) {
                    submitResetPwdType2();
                }
            }
        });
    }

    private void submitResetPwdType0() {
        // Repeats the emptiness and match checks, so bad input makes the method return silently
        // without showing the warning.
        if (TextUtils.isEmpty(pwdEdit.getText().toString().trim()) || TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())) {
            return;
        }
        if (!TextUtils.equals(pwdEdit.getText().toString().trim(), confirmPwdEdit.getText().toString().trim())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Sends the confirmed value, which equals the trimmed first field once the checks above
        // pass.
        map.put("newPwd", confirmPwdEdit.getText().toString().trim());
        // inviteCode is added only when it is non-blank after trimming, so an empty box leaves the
        // key out of the request.
        if (!TextUtils.isEmpty(inviteCodeEdit.getText().toString().trim())) {
            map.put("inviteCode", inviteCodeEdit.getText().toString().trim());
        }
        // Type 0 posts to changePwdPath; on success it opens the register info screen and then
        // finishes, the same pair of steps the back button takes for this type.
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.changePwdPath).setParams(map), true,
                new HttpCallback<HttpData<String>>() {
                    // Empty, so a failed request keeps the user on this screen with the entries
                    // intact.
                    @Override
                    public void onFail(int httpCode, java.lang.String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> response) {
                        AppRouter.openRegisterInfo();
                        finish();
                    }
                });
    }

    private void submitResetPwdType2() {
        if (TextUtils.isEmpty(pwdEdit.getText().toString().trim()) || TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())) {
            return;
        }
        if (!TextUtils.equals(pwdEdit.getText().toString().trim(), confirmPwdEdit.getText().toString().trim())) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // credential is the routed account; type 2 posts it to smsChangePwdPath and only finishes
        // on success.
        map.put("credential", account);
        map.put("newPwd", confirmPwdEdit.getText().toString().trim());
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.smsChangePwdPath).setParams(map), true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onFail(int httpCode, java.lang.String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> response) {
                        finish();
                    }
                });
    }

    private void submitResetPwdType1() {
        if (TextUtils.isEmpty(pwdEdit.getText().toString().trim()) || TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())) {
            return;
        }
        if (!TextUtils.equals(pwdEdit.getText().toString().trim(), confirmPwdEdit.getText().toString().trim())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Type 1 sends the same two fields as type 2 but to findPwdPath, and also only finishes on
        // success.
        map.put("credential", account);
        map.put("newPwd", confirmPwdEdit.getText().toString().trim());
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.findPwdPath).setParams(map), true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onFail(int httpCode, java.lang.String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> response) {
                        finish();
                    }
                });
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    public void onClick(View v) {
        // Clicks routed here are handed to ViewClicks.bindView; the confirm button uses its own
        // debounced listener set in onResumeDelayed.
        ViewClicks.bindView(this, v);
    }
}
