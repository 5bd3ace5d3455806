/*
 * Bottom-anchored dialog for editing a group's name. initData fills the text field with the name
 * passed to the constructor and wires the save button. Save hands the trimmed, non-blank text to
 * the ResultListener and then closes the dialog. The view binding is created in initView, read by
 * initData and the click handler, and released in onDestroy.
 */
package com.fenvanor.chat.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvanor.chat.R;
import com.fenvanor.chat.event.listener.ResultListener;
import com.fenvanor.chat.databinding.ChatDfGroupNameModifyBinding;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

public class GroupNameModifyDf extends BaseDialogFragment {

    private ChatDfGroupNameModifyBinding binding;
    private String groupName;
    private ResultListener callback;

    /**
     * With this constructor groupName and callback stay null, so the field starts empty and save
     * never closes the dialog.
     */
    public GroupNameModifyDf() {}

    public GroupNameModifyDf(String groupName, ResultListener callback) {
        this.groupName = groupName;
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        return R.layout.chat_df_group_name_modify;
    }

    @Override
    protected void initView(@NonNull View view) {
        // 直接把Dialog的根View绑定
        binding = ChatDfGroupNameModifyBinding.bind(view);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(groupName)) {
            binding.groupNameModifyNameEt.setText(groupName);
            // Puts the cursor after the last character, e.g. at index 4 for "Team".
            binding.groupNameModifyNameEt.setSelection(groupName.length());
        }
        bindSaveClick();
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonEditDialogStyle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void bindSaveClick() {
        binding.groupNameModifyModifyTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Blank or whitespace-only input is ignored and the dialog stays open; "  Team  "
                // is passed on as "Team".
                if (binding.groupNameModifyNameEt.getText() != null && !TextUtils.isEmpty(binding.groupNameModifyNameEt.getText().toString().trim())) {
                    if (callback != null) {
                        callback.onResult(binding.groupNameModifyNameEt.getText().toString().trim());
                        // Dismissing sits inside the null check, so without a listener the dialog
                        // stays open even after valid input.
                        dismiss();
                    }
                }
            }
        });
    }

}
