/*
 * Binds each country entry into a row of item_country_select_layout, showing its flag image and
 * label. The row is painted white when the entry is marked selected and transparent otherwise.
 * Selection lives in the items themselves, so callers change isSelect on the bean and refresh the
 * adapter to move the highlight.
 */
package com.fenvanor.home.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.CountrySelectBean;
import com.fenvanor.home.R;
import com.fenvanor.ui.image.ImageLoader;

public class CountrySelectAdapter extends BaseQuickAdapter<CountrySelectBean.CountriesBean, BaseViewHolder> {
    public CountrySelectAdapter() {
        super(R.layout.item_country_select_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CountrySelectBean.CountriesBean item) {
        // Rows are recycled, so an entry with no flag clears the icon first; otherwise a flag left
        // from the row's previous entry could stay visible.
        if (TextUtils.isEmpty(item.getNationalFlag())) {
            holder.setImageDrawable(R.id.item_country_select_icon_iv, null);
        }
        ImageLoader.loadImageIfNotEmpty(getContext(), item.getNationalFlag(), holder.getView(R.id.item_country_select_icon_iv));
        holder.setText(R.id.item_country_select_country_tv, item.getLabel());
        // Both branches set a color so a recycled row never keeps the highlight of the entry it
        // showed before.
        if (item.isSelect()) {
            holder.setBackgroundColor(R.id.item_country_select_root_ll, ContextCompat.getColor(getContext(), R.color.white));
        } else {
            holder.setBackgroundColor(R.id.item_country_select_root_ll, ContextCompat.getColor(getContext(), R.color.color_transparent));
        }
    }
}
