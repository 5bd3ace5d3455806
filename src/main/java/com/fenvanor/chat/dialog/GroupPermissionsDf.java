/*
 * Bottom-anchored dialog for choosing a group's join mode, where 0 is the open option and 1 the
 * private one. Each option has a label and a hint view, and both route to onClick. Picking the
 * mode already in effect just closes the dialog. Picking the other one sends groupId and the new
 * mode to the group permission endpoint, and only on success reports the mode to the
 * ResultListener and dismisses, so a failed request leaves the dialog open. The binding lives from
 * initView to onDestroy.
 */
package com.fenvanor.chat.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.chat.R;
import com.fenvanor.chat.event.listener.ResultListener;
import com.fenvanor.chat.databinding.ChatDfGroupPermissionsBinding;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.ClickGuard;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.HashMap;
import java.util.Map;

public class GroupPermissionsDf extends BaseDialogFragment implements View.OnClickListener {

    private ChatDfGroupPermissionsBinding binding;
    private String groupId;
    /**
     * Join mode in effect when the dialog opened, 0 unless the three-argument constructor sets it;
     * onClick compares against it to skip a needless request.
     */
    private int currentMode = 0;
    private ResultListener callback;

    public GroupPermissionsDf() {}

    public GroupPermissionsDf(String groupId, int currentMode, ResultListener callback) {
        this.groupId = groupId;
        this.currentMode = currentMode;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogSize(1f, 0);
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_df_group_permissions;
    }

    @Override
    protected void initView(@NonNull View view) {
        // 直接把Dialog的根View绑定
        binding = ChatDfGroupPermissionsBinding.bind(view);
    }

    @Override
    protected void initData() {
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void bindClickListeners() {
        binding.groupPermissionsCancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });
        // The label and hint of each option share this fragment as listener, so either view
        // selects the same mode.
        binding.groupPermissionsOpenTv.setOnClickListener(this);
        binding.groupPermissionsOpenHint.setOnClickListener(this);
        binding.groupPermissionsPrivateTv.setOnClickListener(this);
        binding.groupPermissionsPrivateHint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These views use the plain listener rather than DebouncedClickListener, so
        // ClickGuard.isFastClick is what screens out rapid repeat taps.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.group_permissions_open_tv || id == R.id.group_permissions_open_hint) {
            // Example: with currentMode 0, tapping the open option dismisses at once and sends
            // nothing, while tapping private calls updateJoinMode(1).
            if (currentMode == 0) {
                dismiss();
                return;
            }
            updateJoinMode(0);
        } else if (id == R.id.group_permissions_private_tv || id == R.id.group_permissions_private_hint) {
            if (currentMode == 1) {
                dismiss();
                return;
            }
            updateJoinMode(1);
        }
    }

    private void updateJoinMode(int mode) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("joinMode", mode);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupPermissionPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int failCode, String message) {
                // failures are silently ignored here
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                if (callback != null) {
                    // The listener receives the mode that was just saved, passed through its
                    // onError method.
                    callback.onError(mode);
                }
                dismiss();
            }
        });
    }

}
