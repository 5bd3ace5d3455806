/*
 * Binds ProductBean offers into list rows that show a day count and a price, and styles each row
 * from the item's select flag. The price text is chosen per row by two flags: the adapter's
 * useLocalPrice setting and the global test-mode flag. Selection drives the text views' selected
 * state, a divider line and the row background, so toggling isSelect and rebinding is enough to
 * restyle a row.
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

public class NewVipInfoAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    private Context context;
    /**
     * When true, rows show the currency plus the local price instead of the store price string.
     */
    private boolean useLocalPrice;

    public NewVipInfoAdapter(Context context, boolean useLocalPrice) {
        super(R.layout.mine_layout_item_off_new);
        this.context = context;
        this.useLocalPrice = useLocalPrice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductBean item) {
        holder.setText(R.id.mTvMonth, item.getVipDays() + "");
        // Either flag forces the local price; for example, currency "$" with price 9.99 renders
        // "$9.99 " with a trailing space.
        if (useLocalPrice || FeatureFlags.testModeEnabled) {
            holder.setText(R.id.mStvMoney, item.getCurrency() + item.getPrice() + " ");
        } else {
            // Reached only when useLocalPrice is false and test mode is off.
            holder.setText(R.id.mStvMoney, item.getGooglePrice() + " ");
        }

        TextView mTvMonth = (TextView) holder.getView(R.id.mTvMonth);
        TextView mTvDay = (TextView) holder.getView(R.id.mTvDay);
        TextView mStvMoney = (TextView) holder.getView(R.id.mStvMoney);
        // All three text views take the same isSelect value, so any selector-based styling in the
        // layout switches together.
        mTvMonth.setSelected(item.isSelect());
        mTvDay.setSelected(item.isSelect());
        mStvMoney.setSelected(item.isSelect());
        // The divider is hidden on the selected row and shown on the others, and the background
        // swaps between the select and unselect drawables.
        holder.setVisible(R.id.view_line, !item.isSelect());
        holder.setBackgroundResource(R.id.mLlView, item.isSelect() ? R.drawable.mine_off_select_new : R.drawable.mine_off_unselect_new);
    }


}
