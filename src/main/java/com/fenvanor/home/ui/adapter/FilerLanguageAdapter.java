/*
 * Binds language options into text rows whose selected state follows the item's isSelect flag, so
 * the row layout can style chosen and unchosen languages differently.
 */
package com.fenvanor.home.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.home.R;

import java.util.List;

public class FilerLanguageAdapter extends BaseQuickAdapter<MetaBean, BaseViewHolder> {

    private Context context;

    public FilerLanguageAdapter(Context context, @Nullable List<MetaBean> data) {
        super(R.layout.layout_item_rv_filer_language, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MetaBean item) {
        TextView mTvLanguage = holder.getView(R.id.mTvLanguage);
        // Selection is read from the bean on every bind, so toggling isSelect and refreshing the
        // row is how its look changes.
        mTvLanguage.setSelected(item.isSelect);
        mTvLanguage.setText(item.label);
    }
}
