/*
 * Lists report reasons as selectable text chips.
 */
package com.fenvanor.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.ReportUserTypeEntity;
import com.fenvanor.config.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * description: 举报用户 适配器
 */
public class ReportDynamicAdapter extends BaseQuickAdapter<ReportUserTypeEntity, BaseViewHolder> {
    private Context context;


    /**
     * The passed context is only kept in a field, and binding uses the adapter's own helpers.
     */
    public ReportDynamicAdapter(Context context) {
        super(R.layout.common_report_text_type);
        this.context = context;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReportUserTypeEntity item) {
        ShapeTextView typeName = helper.getView(R.id.mStvTypeName);
        helper.setText(R.id.mStvTypeName,item.getName());
        // The chip's selected state follows isCheck on each bind, so changing a reason's check
        // flag shows only after that row is rebound.
        typeName.setSelected(item.isCheck());
    }
}
