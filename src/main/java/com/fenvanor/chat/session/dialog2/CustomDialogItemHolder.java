/*
 * Binds one row of a custom dialog list: the layout is inflated once, its text view is looked up,
 * and each refresh reads a Pair of label text and color resource id.
 */
package com.fenvanor.chat.session.dialog2;

import android.util.Pair;
import android.widget.TextView;

import com.fenvanor.chat.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.TViewHolder;

/**
 * 对话框列表视图
 */

public class CustomDialogItemHolder extends TViewHolder {

    private TextView textView;

    @Override
    protected int getResId() {
        return R.layout.chat_custom_dialog_list_item;
    }

    @Override
    protected void inflate() {
        textView = (TextView) view.findViewById(R.id.custom_dialog_text_view);
    }

    @Override
    protected void refresh(Object item) {
        if (item instanceof Pair) {
            Pair itemValue = (Pair) item;
            textView.setText((CharSequence) itemValue.first);
            // The second element must be an Integer color resource id, or the cast throws; items
            // that are not Pairs leave the row unchanged.
            textView.setTextColor(context.getResources().getColor(((Integer) itemValue.second).intValue()));
        }
    }
}
