/*
 * Binds user tags as chips, showing each tag's name and copying the bean's isSelect flag onto the
 * view's selected state. Selection styling therefore follows the data on every rebind.
 */
package com.fenvanor.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.UserTagBean;
import com.fenvanor.config.R;
import com.hjq.shape.view.ShapeTextView;

public class TagEditAdapter extends BaseQuickAdapter<UserTagBean, BaseViewHolder> {

    public TagEditAdapter(Context context) {
        super(R.layout.common_report_text_type);
        this.context = context;
    }

    private Context context;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserTagBean item) {
        ShapeTextView mStvTypeName = holder.getView(R.id.mStvTypeName);
        holder.setText(R.id.mStvTypeName, item.name);
        // This runs on every bind, so a recycled chip never keeps the previous item's selection.
        mStvTypeName.setSelected(item.isSelect);
    }
}
