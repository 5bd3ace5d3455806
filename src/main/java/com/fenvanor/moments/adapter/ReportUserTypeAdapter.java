/*
 * Shows each report type as a checkbox whose label and checked state come from its entity. Taps on
 * the checkbox go to the adapter's child-click listener, so selection is handled by whoever sets
 * that listener.
 */
package com.fenvanor.moments.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.ReportUserTypeEntity;
import com.fenvanor.moments.R;
import com.hjq.shape.view.ShapeCheckBox;

public class ReportUserTypeAdapter extends BaseQuickAdapter<ReportUserTypeEntity, BaseViewHolder> {
    public ReportUserTypeAdapter() {
        super(R.layout.moments_item_report_user_type);

        addChildClickViewIds(R.id.moments_item_report_user_type_cb);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReportUserTypeEntity entity) {
        ShapeCheckBox checkBox = holder.getView(R.id.moments_item_report_user_type_cb);
        checkBox.setText(entity.getName());
        // The checked state is reapplied from the entity on every bind, so a recycled checkbox
        // does not keep an earlier row's state.
        checkBox.setChecked(entity.isCheck());
    }
}
