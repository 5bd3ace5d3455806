/*
 * Lets the user enter an invitation code and bind it through MineApi.bindAgentCode after
 * confirming in a dialog. The submit button is disabled in onFirstResume, and a text watcher added
 * in onResumeDelayed enables it once the field holds any text. A debounced tap opens the
 * confirmation dialog, whose callback sends the trimmed code. On success it posts a
 * UserInfoRefresh event on the default EventBus, returns RESULT_OK and closes.
 */
package com.fenvanor.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.databinding.MineActivityInviteCodeBinding;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonIconDialog;
import com.fenvanor.ui.util.DensityUtils;

/**
 * Reachable through the ARouter path /mine/InviteCode.
 */
@Route(path = "/mine/InviteCode")
public class InviteCodeActivity extends AppActivity {

    private MineActivityInviteCodeBinding binding;
    /**
     * Built lazily on the first tap and reused, so later taps show the same dialog instance.
     */
    private MyCommonIconDialog tipDialog;

    private void submitInviteCode() {
        // The code is trimmed before it is sent; only success is handled, since no failure
        // callback is overridden.
        MineApi.bindAgentCode(this, binding.inviteCodeInput.getText().toString().trim(), new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> httpData) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfoRefresh());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void showConfirmDialog() {
        if (tipDialog == null) {
            tipDialog = new MyCommonIconDialog(this)
                    .build()
                    .setMessage(getString(R.string.mine_want_to_submit))
                    .setTitleIcon(R.drawable.ui_icon_com_tip)
                    .setPosButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setNegButtonListener(new View.OnClickListener() {
                        // Submission runs from the listener registered with setNegButtonListener.
                        @Override
                        public void onClick(View v) {
                            submitInviteCode();
                        }
                    });
        }
        tipDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_invite_code;
    }

    @Override
    public void onPostCreate() {
        // The binding wraps the layout's root container found by id, and later code reaches the
        // input and button only through its fields.
        binding = MineActivityInviteCodeBinding.bind(findViewById(R.id.mine_activity_invite_code_ll));
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_Invitation_code));
        // The button stays disabled until the watcher sees text in the field.
        DensityUtils.setButtonEnabled(binding.submitButton, false);
    }

    @Override
    public void onResumeDelayed() {
        binding.inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check does not trim, so any character, including a space, enables the
                // button.
                if (TextUtils.isEmpty(editable.toString())) {
                    DensityUtils.setButtonEnabled(binding.submitButton, false);
                } else {
                    DensityUtils.setButtonEnabled(binding.submitButton, true);
                }
            }
        });

        // The debounced listener keeps rapid taps from opening the dialog repeatedly.
        binding.submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                showConfirmDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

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
