/*
 * Lists report options from MetaBean entries as selectable text chips, in the same layout as
 * ReportDynamicAdapter.
 */
package com.fenvanor.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.config.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * description: 举报用户 适配器
 */
public class ReportEditAdapter extends BaseQuickAdapter<MetaBean, BaseViewHolder> {
    private Context context;


    public ReportEditAdapter(Context context) {
        super(R.layout.common_report_text_type);
        this.context = context;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MetaBean item) {
        ShapeTextView typeName = helper.getView(R.id.mStvTypeName);
        helper.setText(R.id.mStvTypeName, item.label);
        // Selection follows the entry's isSelect on every bind, and the stored context plays no
        // part in binding.
        typeName.setSelected(item.isSelect);
    }
}
