/*
 * Lets the user pick a reason for deleting the account from a radio group and then confirm it in a
 * dialog. The submit button starts disabled and turns on once a radio button is checked. Tapping
 * it shows DeleteAccountDialog, which is built once and then reused. From the dialog the user can
 * open a chat with the account from ConfigStore.getSecondaryToken, or confirm, which sends the
 * checked button's text to MineApi.updateLabel and, on success, logs out and closes the screen.
 * With FeatureFlags.testModeEnabled, three reason labels use other strings.
 */
package com.fenvanor.mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.settings.ConfigStore;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.databinding.MineActivityDeleteAccountBinding;
import com.fenvanor.mine.dialog.DeleteAccountDialog;
import com.fenvanor.ui.click.DebouncedClickListener;

/**
 * 删除账号
 */
public class DeleteAccountActivity extends AppActivity {

    private MineActivityDeleteAccountBinding binding;

    /**
     * Built on the first showDeleteDialog call and kept, so its listeners are attached only once.
     */
    private DeleteAccountDialog dialog;

    private void showDeleteDialog() {

        if (dialog == null) {
            (dialog = new DeleteAccountDialog(this).create())
                    .setContactListener(new DebouncedClickListener() {
                        @Override
                        protected void onClickEvent(View view) {
                            AppRouter.openP2PChat(ConfigStore.getSecondaryToken());
                        }
                    }).setDeleteListener(new DebouncedClickListener() {
                        @Override
                        protected void onClickEvent(View view) {
                            //删除账号
                            RadioButton currentRadioButton = (RadioButton) findViewById(binding.radioGroup.getCheckedRadioButtonId());
                            deleteAccount(currentRadioButton.getText().toString());
                        }
                    });
        }

        dialog.show();
    }

    private void deleteAccount(String reason) {

        // Only onSucceed is overridden here, so logout and finish happen only after the request
        // succeeds.
        MineApi.updateLabel(this, reason, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                //退出登录
                AppRouter.logout();
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_delete_account;
    }

    @Override
    public void onPostCreate() {
        // The binding wraps the existing container view and must be in place before onFirstResume
        // and onResumeDelayed reach its children.
        binding = MineActivityDeleteAccountBinding.bind(findViewById(R.id.mine_delete_account_container_ll));
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_delete_Account));
        // Selected and enabled are both false, so the button looks and acts inactive until a
        // reason is picked.
        binding.submitButton.setSelected(false);
        binding.submitButton.setEnabled(false);
        //特定版本替换文案
        if (FeatureFlags.testModeEnabled) {
            binding.radioButton1.setText(getString(R.string.mine_delete_Dont_know_how_to_use_taoban));
            binding.radioButton2.setText(getString(R.string.mine_delete_has_no_one_taoban));
            binding.radioButton6.setText(getString(R.string.mine_delete_Already_have_taoban));
        }
    }

    @Override
    public void onResumeDelayed() {
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any check change turns submit on, and nothing here turns it off again.
                binding.submitButton.setSelected(true);
                binding.submitButton.setEnabled(true);
            }
        });

        binding.submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                showDeleteDialog();
            }
        });
    }
}
