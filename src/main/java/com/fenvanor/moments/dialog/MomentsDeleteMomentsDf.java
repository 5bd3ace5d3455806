/*
 * Bottom-style dialog that asks the user to confirm deleting one moment, identified by its ID. The
 * ID comes in through the constructor, is also stored in the arguments bundle, and is read back in
 * readArguments. initView binds the two text buttons and initData wires them: cancel just
 * dismisses, while confirm posts the ID to the moment-delete API. On success the optional
 * OnDeleteListener gets the ID before the dialog dismisses; on failure it dismisses without
 * notifying. onStart sizes the window, and onDestroy drops the binding and the listener.
 */
package com.fenvanor.moments.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.moments.R;
import com.fenvanor.moments.databinding.MomentsDfMomentsDeleteBinding;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除动态确认对话框
 */
public class MomentsDeleteMomentsDf extends BaseDialogFragment {
   
    /**
     * Stays 0 when the no-arg constructor is used and no arguments carry the key.
     */
    private long momentId;

    private static final String KEY_MOMENT_ID = "momentId";

    public MomentsDeleteMomentsDf() {
    }

    public MomentsDeleteMomentsDf(long momentId) {
        this.momentId = momentId;
        // Kept in the arguments, so a fragment the framework re-creates deletes the same moment.
        Bundle args = new Bundle();
        args.putLong(KEY_MOMENT_ID, momentId);
        setArguments(args);
    }

    @Override
    protected void readArguments(@NonNull Bundle args) {
        super.readArguments(args);
        // Falls back to the field's current value when the bundle lacks the key, so a missing
        // entry keeps whatever the constructor set.
        momentId = args.getLong(KEY_MOMENT_ID, momentId);
    }

    /**
     * Invoked only after the server reports success, and it receives the ID that was sent.
     */
    public interface OnDeleteListener {
        void onDeleted(long momentId);
    }

    /**
     * 删除按钮
     */
    private TextView confirmTv;
    /**
     * 取消按钮
     */
    private TextView cancelTv;
    /**
     * 删除回调监听
     */
    private OnDeleteListener deleteListener;
    /**
     * 绑定
     */
    private MomentsDfMomentsDeleteBinding binding;

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.moments_df_moments_delete;
    }

    @Override
    protected void initView(@NonNull View view) {
        binding = MomentsDfMomentsDeleteBinding.bind(view);
        confirmTv = binding.deleteText;
        cancelTv = binding.cancelText;
    }

    @Override
    protected void initData() {
        // Attaches listeners to the TextViews assigned in initView, so initView must run before
        // this.
        setClickListeners();
    }

    /**
     * 设置按钮点击
     */
    private void setClickListeners() {
        confirmTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // 调用删除接口
                requestDelete();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 请求删除动态
     */
    private void requestDelete() {
        Map<String, Object> params = new HashMap<>();
        // The long ID is boxed into the map; it is the only parameter the delete request carries.
        params.put("id", momentId);
        
        // The fragment is passed as the request's owner; the HttpData payload is never read, so
        // only success versus failure matters.
        HttpDispatcher.requestByKeyFlagGroup(this,RequestBuilder.ofApi(HttpsConfig.momentDeletePath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                // Null-checked because the listener may never have been set, or may already have
                // been cleared by onDestroy.
                if (deleteListener != null) {
                    deleteListener.onDeleted(momentId);
                }
                dismiss();
            }

            @Override
            public void onFail(int errno, String msg) {
                // Failure closes the dialog silently, so callers hear only about successful
                // deletes.
                dismiss();
            }

        });
    }

    /**
     * 设置删除回调监听
     */
    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        // A response that arrives after destruction then finds a null listener and notifies no
        // one.
        deleteListener = null;
    }

    @Override
    public void onStart() {
        // onStart runs each time the dialog becomes visible, so the size is reapplied on every
        // start.
        super.onStart();
        //设置窗口的大小
        applyDialogSize(1.0f, 0.0f);
    }
}
