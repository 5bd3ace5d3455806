/*
 * Detail screen for one pending request to join a group, filled from the intent extras that
 * GroupApplyListActivity puts in. It shows the applicant's avatar, nickname, id and reason, and
 * tapping the avatar opens the applicant's profile. Pass sends the request id to the join-verify
 * endpoint. A successful, non-null reply returns RESULT_OK with the same "id" extra, and the list
 * screen uses it to mark that row approved.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.chat.R;
import com.fenvanor.chat.databinding.ChatActivityGroupApplyApprovalBinding;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class GroupApplyApprovalActivity extends AppActivity {

    private ChatActivityGroupApplyApprovalBinding binding;
    /**
     * Server id of the join request; it is 0 when the "id" extra is absent and is sent as-is to
     * the verify endpoint.
     */
    private int applyId;
    private String toId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_group_apply_approval;
    }

    @Override
    public void onPostCreate() {
        View rootView = findViewById(R.id.cl_group_apply_approval_root);
        binding = ChatActivityGroupApplyApprovalBinding.bind(rootView);
    }

    @Override
    public void onFirstResume() {
        Intent intent = getIntent();
        applyId = intent.getIntExtra("id", 0);
        String avatar = intent.getStringExtra("avatar");
        String remark = intent.getStringExtra("remark");
        String nickname = intent.getStringExtra("nickname");
        toId = intent.getStringExtra("toId");
        ImageLoader.loadImageWithPlaceholderAndError(this, avatar, binding.ivGroupApplyApprovalAvatar, R.drawable.ui_default_avatar);
        binding.tvGroupApplyApprovalReason.setText(remark);
        binding.tvGroupApplyApprovalName.setText(nickname);
        // String concatenation shows "ID:null" if the "toId" extra is missing.
        binding.tvGroupApplyApprovalId.setText("ID:" + toId);
    }

    @Override
    public void onResumeDelayed() {
        binding.tvGroupApplyApprovalPass.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                approveApply();
            }
        });

        binding.ivGroupApplyApprovalAvatar.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openUserDetailById(toId);
            }
        });

    }

    private void approveApply() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", applyId);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupJoinVerifyPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int failCode, String message) {
                // failures are silently ignored here
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // A null reply keeps the screen open and sets no result.
                if (result != null) {
                    Intent intent = new Intent();
                    // Echoes the request id back so the caller can find the matching row in its
                    // list.
                    intent.putExtra("id", applyId);
                    // RESULT_OK together with the extra is what the list's result callback checks
                    // before it updates a row.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }


}
