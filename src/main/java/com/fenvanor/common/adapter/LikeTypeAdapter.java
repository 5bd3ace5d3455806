/*
 * Lists preference genres as selectable text chips, using the same item layout as OwnLableAdapter.
 */
package com.fenvanor.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.UserTagTypeBean;
import com.fenvanor.config.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * 喜好分类适配器
 */
public class LikeTypeAdapter extends BaseQuickAdapter<UserTagTypeBean.LikeGenreBean, BaseViewHolder> {

    public LikeTypeAdapter() {
        super(R.layout.signin_item_good_language);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserTagTypeBean.LikeGenreBean item) {
        ShapeTextView tvName = (ShapeTextView) helper.getView(R.id.good_language_item_tv);
        tvName.setText(item.getName());
        // The chip's selected state is set from isSelect on every bind, so toggling an item needs
        // the flag changed and the row rebound.
        tvName.setSelected(item.isSelect());
    }
}
