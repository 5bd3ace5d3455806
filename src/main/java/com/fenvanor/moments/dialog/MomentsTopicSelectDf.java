/*
 * Bottom-style dialog that hosts an AllTopicFragment for picking a topic. initData creates the
 * child fragment with argument 1 and registers a callback on it. That callback forwards the chosen
 * text and ID to this dialog's own listener and then dismisses. The fragment is placed into the
 * content container through the child fragment manager. The close image only dismisses; onStart
 * sizes the window with a 0.9f height factor, and onDestroy clears the binding and the listener.
 */
package com.fenvanor.moments.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenvanor.moments.R;
import com.fenvanor.moments.databinding.MomentsDfTopicSelectBinding;
import com.fenvanor.moments.fragment.AllTopicFragment;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

/**
 * 话题选择对话框 - 用于选择话题标签
 */
public class MomentsTopicSelectDf extends BaseDialogFragment {

    /**
     * 主题选择监听
     */
    public interface OnTopicSelectListener {
        /**
         * 主题选中时调用
         * @param topicText 主题文本
         * @param topicId 主题ID
         */
        void onTopicSelected(String topicText, int topicId);
    }

    /**
     * 主题选择监听
     */
    private OnTopicSelectListener listener;
    /**
     * 绑定
     */
    private MomentsDfTopicSelectBinding binding;

    /**
     * 设置关闭监听
     */
    private void setCloseListener() {
        binding.closeImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.moments_df_topic_select;
    }

    @Override
    protected void initView(@NonNull View view) {
        binding = MomentsDfTopicSelectBinding.bind(view);
    }

    @Override
    protected void initData() {
        AllTopicFragment allTopicFragment = AllTopicFragment.newInstance(1);
        // Picking a topic always dismisses the dialog, whether or not a listener was set.
        allTopicFragment.setOnTopicSelectListener((topicText, topicId) -> {
            if (listener != null) {
                listener.onTopicSelected(topicText, topicId);
            }
            dismiss();
        });
        // Using replace rather than add keeps only one topic fragment in the container, even if
        // initData runs again.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.df_topic_select_content_fl, allTopicFragment)
                .commit();

        // Reads binding, so initView must have run before initData.
        setCloseListener();
    }

    /**
     * 设置主题选择监听
     */
    public void setOnTopicSelectListener(OnTopicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置窗口的大小
        applyDialogSize(1.0f, 0.9f);
    }
}
