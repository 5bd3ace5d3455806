/*
 * Renders country-code entries as single text rows.
 */
package com.fenvanor.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.config.R;

/**
 * @ClassName CountryCodeAdapter
 */
public class CountryCodeAdapter extends BaseQuickAdapter<MetaBean, BaseViewHolder> {

    public CountryCodeAdapter() {
        super(R.layout.common_item_country_code);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MetaBean item) {
        // Joins the plus sign, code and label with no separator, so a value of 86 with label China
        // shows as +86China.
        String value = "+" + item.value + item.label;
        helper.setText(R.id.item_country_code_tv, value);
    }
}
