/*
 * Lists report reasons, each with its name and a checkbox mirroring the item's check flag, and
 * draws a divider under every row but the last.
 */
package com.fenvanor.chat.group.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.common.bean.ReportUserTypeEntity;
import com.hjq.shape.view.ShapeCheckBox;

public class GroupReportAdapter extends BaseQuickAdapter<ReportUserTypeEntity, BaseViewHolder> {

    public GroupReportAdapter(){
        super(R.layout.chat_item_group_report);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReportUserTypeEntity item) {
        holder.setText(R.id.item_group_report_reason_tv,item.getName());
        ShapeCheckBox cb = holder.getView(R.id.item_group_report_reason_cb);
        cb.setChecked(item.isCheck());

        // Example: with four reasons, index 3 equals the size minus one and hides the divider; the
        // else branch brings it back on recycled holders.
        if (getItemPosition(item)==getData().size() - 1) {
            holder.setGone(R.id.item_group_report_line_view,true);
        }else{
            holder.setGone(R.id.item_group_report_line_view,false);
        }

    }
}
