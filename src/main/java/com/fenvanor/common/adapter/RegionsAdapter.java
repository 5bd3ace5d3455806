/*
 * Shows region choices as selectable rows with a rounded flag and a label, optionally limited to
 * the first rows.
 */
package com.fenvanor.common.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.RegionsBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;

public class RegionsAdapter extends BaseQuickAdapter<RegionsBean, BaseViewHolder> {

    /**
     * When true, rows past layout position 5 are hidden on bind. Set it before binding, because
     * changing it triggers no refresh.
     */
    private boolean limitRows;

    public RegionsAdapter(Context context){
        super(R.layout.common_item_rv_regions);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, RegionsBean item) {
        int px = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);

        helper.getView(R.id.ll_root_region).setSelected(item.isSelect);
        helper.getView(R.id.tv_name).setSelected(item.isSelect);

        ImageLoader.loadRoundedImageWithPlaceholder(getContext(),item.nationalFlag, helper.getView(R.id.iv_img),
                R.drawable.error, px);

        // The flag is hidden only for a label exactly equal to "All".
        helper.setGone(R.id.iv_img, TextUtils.equals("All", item.label));

        helper.setText(R.id.tv_name,item.label);

        if (limitRows) {
            // Positions 0 to 5 stay visible, so six rows show, and the layout position also counts
            // any header.
            helper.setGone(R.id.ll_root_region, helper.getLayoutPosition() > 5);
        }
    }

    public void setLimitRows(boolean limitRows) {
        this.limitRows = limitRows;
    }
}
