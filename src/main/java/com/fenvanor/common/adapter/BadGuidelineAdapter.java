/*
 * Shows guideline entries as rows of a fixed layout, each pairing an icon with a name.
 */
package com.fenvanor.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.GuidelineBean;
import com.fenvanor.config.R;

/**
 * @ClassName BadGuidelineAdapter
 * @Description 违规指南
 */
public class BadGuidelineAdapter extends BaseQuickAdapter<GuidelineBean, BaseViewHolder> {

    public BadGuidelineAdapter() {
        super(R.layout.common_item_bad_guideline);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GuidelineBean item) {
        // imgInt is used as a drawable resource id, not a URL.
        helper.setImageResource(R.id.iv_img, item.imgInt);
        helper.setText(R.id.tv_name, item.name);
    }
}
