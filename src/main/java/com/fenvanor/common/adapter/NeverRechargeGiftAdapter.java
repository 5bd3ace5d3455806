/*
 * Shows gift images for a prompt, one image per item string.
 */
package com.fenvanor.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;

/**
 * 没钱且不再充值提示使用
 */
public class NeverRechargeGiftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NeverRechargeGiftAdapter() {
        super(R.layout.common_item_never_recharge_gift);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Each string is passed as the image source to ImageLoader.loadImageIfNotEmpty and bound
        // to the row's single image view.
        ImageLoader.loadImageIfNotEmpty(getContext(), item, helper.getView(R.id.never_recharge_gift_item_iv));
    }
}
