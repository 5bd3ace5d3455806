/*
 * Displays withdrawal records with a status, a formatted time, a points value and an amount with
 * its currency. Implementing LoadMoreModule opts this adapter into BaseQuickAdapter's
 * paged-loading support, which the host list can drive as more pages arrive.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.WithdrawalBean;
import com.fenvanor.ui.util.DateUtils;

import java.util.List;

public class WithdrawalAdapter extends BaseQuickAdapter<WithdrawalBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Kept so convert can look up the amount format string resource.
     */
    private Context context;

    public WithdrawalAdapter(Context context, @Nullable List<WithdrawalBean> data) {
        super(R.layout.mine_item_rv_withdrawal, data);
        this.context = context;
    }


    /**
     * Builds a new BaseLoadMoreModule on each call from the adapter argument, not from this.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithdrawalBean item) {
        helper.setText(R.id.mTvName, item.status_);
        // addTime is rendered with a fixed 24-hour pattern: year-month-day, then
        // hours:minutes:seconds.
        helper.setText(R.id.mTvTime, DateUtils.formatWithPattern(item.addTime, "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.mTvPoint, item.integral);
        // The format string receives amount first and currency second, so its placeholders must
        // appear in that order.
        helper.setText(R.id.mTvMoney, String.format(context.getString(R.string.mine_profit_Amount_show), item.amount, item.currency_));
    }
}
