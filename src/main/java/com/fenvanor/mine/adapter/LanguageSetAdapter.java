/*
 * Lists language options as rows of label text plus a check icon. The icon is shown only for items
 * whose isSelect is true, so the caller marks the current language by setting that flag before
 * binding.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.mine.R;

import java.util.List;

public class LanguageSetAdapter extends BaseQuickAdapter<MetaBean, BaseViewHolder> {
    public LanguageSetAdapter(Context context, @Nullable List<MetaBean> data) {
        super(R.layout.mine_item_rv_language_set, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MetaBean item) {
        helper.setText(R.id.tv_name, item.label);
        helper.setVisible(R.id.iv_icon, item.isSelect);
    }
}
