/*
 * Binds product rows that show the coin amount and the store price text.
 */
package com.fenvanor.common.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.config.R;

public class MyWalletAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductBean item) {
        LinearLayout root = (LinearLayout) helper.getView(R.id.mLlView);
        TextView coin2 = (TextView) helper.getView(R.id.mTvMoney);
        helper.setText(R.id.mTvDiamond, String.valueOf(item.getCoin()));
        // getGooglePrice is shown as given, without adding a currency prefix.
        helper.setText(R.id.mTvMoney, item.getGooglePrice());
    }

    /**
     * The constructor is protected, so only subclasses or same-package code can create this
     * adapter, and it passes layout id 0 to the base adapter.
     */
    protected MyWalletAdapter() {
        super(0);
    }
}
