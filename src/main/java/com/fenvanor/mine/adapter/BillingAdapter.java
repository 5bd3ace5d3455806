/*
 * Binds billing records into rows that support load-more paging. Each row shows the trade type
 * text, the time formatted as "yyyy-MM-dd HH:mm", the amount coloured by its sign, and an optional
 * free-gift line. The amount strings are parsed as integers during binding.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.BillingBean;
import com.fenvanor.ui.util.DateUtils;

import java.util.List;

public class BillingAdapter extends BaseQuickAdapter<BillingBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public BillingAdapter(Context context, @Nullable List<BillingBean> data) {
        super(R.layout.mine_item_rv_bill, data);
        this.context = context;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BillingBean item) {
        helper.setText(R.id.mTvName, item.tradeType_);
        helper.setText(R.id.mTvTime, DateUtils.formatWithPattern(item.addTime, "yyyy-MM-dd HH:mm"));
        // A positive amount such as "120" is shown as is in one colour, and "0" in a second
        // colour.
        if (!TextUtils.isEmpty(item.tradeAmount) && Integer.parseInt(item.tradeAmount) > 0) {
            helper.setText(R.id.mTvNumb, item.tradeAmount);
            helper.setTextColorRes(R.id.mTvNumb, R.color.mine_color_6E3EFF);
        } else if (!TextUtils.isEmpty(item.tradeAmount) && Integer.parseInt(item.tradeAmount) == 0) {
            helper.setText(R.id.mTvNumb, item.tradeAmount);
            helper.setTextColorRes(R.id.mTvNumb, R.color.mine_color_323);
        } else {
            helper.setText(R.id.mTvNumb, "" + Math.abs(Integer.parseInt(item.tradeAmount)));
            helper.setTextColorRes(R.id.mTvNumb, R.color.mine_color_ff5);
        }

        // The gift line is hidden when tradeFreePart is empty or not above zero. Otherwise its
        // text is the mine_Billing_free_gift format filled with the raw string, such as "5".
        helper.setGone(R.id.mTvNumbGift, TextUtils.isEmpty(item.tradeFreePart) || Integer.parseInt(item.tradeFreePart) <= 0);
        if (!TextUtils.isEmpty(item.tradeFreePart) && Integer.parseInt(item.tradeFreePart) > 0) {
            helper.setText(R.id.mTvNumbGift, String.format(context.getString(R.string.mine_Billing_free_gift), item.tradeFreePart));
        }
    }
}
