/*
 * Adapter for RegionBean rows inflated from the region item layout. It writes no item data into
 * the views, so every row shows only what the layout itself defines.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.RegionBean;

import java.util.List;

public class RegionAdapter extends BaseQuickAdapter<RegionBean, BaseViewHolder> {

    /**
     * The data list may be null.
     */
    public RegionAdapter(Context context, @Nullable List<RegionBean> data) {
        super(R.layout.mine_item_rv_region, data);
    }

    /**
     * Updates no views, so a recycled row keeps whatever the layout set.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, RegionBean item) {
    }
}
