/*
 * Renders ProductBean offers as selectable rows that show a day count and a price. It uses the
 * same local-versus-store price rule as NewVipInfoAdapter, but it has no divider to toggle and
 * uses its own select and unselect backgrounds.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.mine.R;

public class VipInfoAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    private Context context;
    /**
     * When true, the currency and local price replace the store price text.
     */
    private boolean useLocalPrice;

    public VipInfoAdapter(Context context, boolean useLocalPrice) {
        super(R.layout.mine_layout_item_off);
        this.context = context;
        this.useLocalPrice = useLocalPrice;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductBean item) {

        holder.setText(R.id.mTvMonth, item.getVipDays() + "");
        // The local price wins if either flag is set. With both flags off, only getGooglePrice
        // plus a space is shown.
        if (useLocalPrice || FeatureFlags.testModeEnabled) {
            holder.setText(R.id.mStvMoney, item.getCurrency() + item.getPrice() + " ");
        } else {
            holder.setText(R.id.mStvMoney, item.getGooglePrice() + " ");
        }


        // The same three views are fetched so their selected state can follow the item.
        TextView mTvMonth = (TextView) holder.getView(R.id.mTvMonth);
        TextView mTvDay = (TextView) holder.getView(R.id.mTvDay);
        TextView mStvMoney = (TextView) holder.getView(R.id.mStvMoney);
        // All three views share isSelect, so state-based styling stays consistent across the row.
        mTvMonth.setSelected(item.isSelect());
        mTvDay.setSelected(item.isSelect());
        mStvMoney.setSelected(item.isSelect());

        // Only the background reflects selection here; this layout has no divider to toggle.
        holder.setBackgroundResource(R.id.mLlView, item.isSelect() ? R.drawable.mine_off_select : R.drawable.mine_off_unselect);
    }


}
