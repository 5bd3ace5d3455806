/*
 * Binds income records into paged rows using load-more. Each row shows the subject, the amount
 * string, the time formatted as "yyyy-MM-dd HH:mm:ss" and a status label. The label text comes
 * from handleStatus_, and its colour comes from the numeric handleStatus.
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
import com.fenvanor.mine.bean.IncomeBean;
import com.fenvanor.ui.util.DateUtils;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public IncomeAdapter(Context context, @Nullable List<IncomeBean> data) {
        super(R.layout.mine_item_rv_income, data);
        this.context = context;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IncomeBean item) {
        helper.setText(R.id.mTvName, item.subject);
        helper.setText(R.id.mTvPoint, item.tradeAmount);
        helper.setText(R.id.mTvTime, DateUtils.formatWithPattern(item.addTime, "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.mTvDes, item.handleStatus_);
        // -9 gets one colour, 0 and 1 share a second, and 9 gets a third. Any other value sets no
        // colour, so the text keeps whatever colour the reused view already had.
        switch (item.handleStatus) {
            case -9:
                helper.setTextColorRes(R.id.mTvDes, R.color.mine_color_ff5);
                break;
            case 0:
            case 1:
                helper.setTextColorRes(R.id.mTvDes, R.color.mine_color_816);
                break;
            case 9:
                helper.setTextColorRes(R.id.mTvDes, R.color.mine_color_22C);
                break;
        }
    }
}
