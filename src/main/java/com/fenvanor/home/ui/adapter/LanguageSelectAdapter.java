/*
 * Reuses the country row layout to list languages. The icon is hidden, the row at position 0 is
 * always labeled "All", and selected rows get a white background.
 */
package com.fenvanor.home.ui.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.home.R;

public class LanguageSelectAdapter extends BaseQuickAdapter<MetaBean, BaseViewHolder> {
    public LanguageSelectAdapter() {
        super(R.layout.item_country_select_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MetaBean item) {
        // Hiding through setVisible keeps the icon's space in the layout, so the text lines up as
        // in the country list.
        holder.setVisible(R.id.item_country_select_icon_iv, false);
        // Whatever label the first item carries, that row shows "All", so the list's first entry
        // acts as the catch-all choice.
        holder.setText(R.id.item_country_select_country_tv, getItemPosition(item) == 0 ? "All" : item.label);
        if (item.isSelect) {
            holder.setBackgroundColor(R.id.item_country_select_root_ll, ContextCompat.getColor(getContext(), R.color.white));
        } else {
            holder.setBackgroundColor(R.id.item_country_select_root_ll, ContextCompat.getColor(getContext(), R.color.color_transparent));
        }
    }
}
