/*
 * Adapts a list of MetaBean items to rows of the signin_item_good_language layout: convert copies
 * each item's label into the row's text view and its isSelect flag into that view's selected
 * state, so the row's look follows the item.
 */
package com.fenvanor.login.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.login.R;
import com.hjq.shape.view.ShapeTextView;

public class GoodLanguageAdapter extends BaseQuickAdapter<MetaBean, BaseViewHolder> {
    public GoodLanguageAdapter() {
        super(R.layout.signin_item_good_language);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MetaBean item) {
        // The cast throws ClassCastException if the view with this id is not a ShapeTextView.
        TextView itemTv = (ShapeTextView) baseViewHolder.getView(R.id.good_language_item_tv);
        itemTv.setText(item.label);
        itemTv.setSelected(item.isSelect);
    }
}
