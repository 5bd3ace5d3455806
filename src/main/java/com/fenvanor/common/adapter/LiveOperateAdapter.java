/*
 * Renders live-room operation entries as rows with an icon and a name.
 */
package com.fenvanor.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.LiveOperateBean;
import com.fenvanor.config.R;

/**
 * @ClassName LiveOperateAdapter
 */
public class LiveOperateAdapter extends BaseQuickAdapter<LiveOperateBean, BaseViewHolder> {
    private Context context;

    /**
     * The context is only stored here, and rows are bound from each item's own icon resource id
     * and name.
     */
    public LiveOperateAdapter(Context context) {
        super(R.layout.common_rv_item_live_operate);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveOperateBean item) {
        // icon is a drawable resource id, so entries must reference packaged images.
        helper.setImageResource(R.id.iv_img, item.icon);
        helper.setText(R.id.tv_name, item.name);
    }
}
