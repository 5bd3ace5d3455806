/*
 * Lets the user choose email or phone verification before setting a password. Views are cached in
 * onPostCreate, the click handlers are attached in onResumeDelayed, and both open
 * SetPwdAccountActivity with extra "type" set to 0 for email or 1 for phone.
 */
package com.fenvanor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.mine.R;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;

/**
 * 账户设置密码
 */
public class AccountSetPwdActivity extends AppActivity {

    private TextView emailVerifyText, phoneVerifyText;

    @Override
    public void onPostCreate() {
        emailVerifyText = findViewById(R.id.mine_set_pwd_email_verification);
        phoneVerifyText = findViewById(R.id.mine_set_pwd_phone_verification);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this, v);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_account_set_pwd;
    }

    @Override
    public void onResumeDelayed() {
        emailVerifyText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                openSetPwdVerification(0);
            }
        });

        phoneVerifyText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                openSetPwdVerification(1);
            }
        });
    }

    /**
     * mode goes into the Intent unchanged under the key "type": 0 from the email text and 1 from
     * the phone text.
     */
    private void openSetPwdVerification(int mode) {
        Intent intent = new Intent(this, SetPwdAccountActivity.class);
        intent.putExtra("type", mode);
        startActivity(intent);
    }
}
