/*
 * Binds gold exchange options into selectable rows that reuse the diamond item view ids.
 */
package com.fenvanor.common.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.UserGoldBean;
import com.fenvanor.config.R;

public class RechargeGoldListAdapter extends BaseQuickAdapter<UserGoldBean.ExchangesBean, BaseViewHolder> {

    public RechargeGoldListAdapter() {
        super(R.layout.common_item_recharge_gold);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserGoldBean.ExchangesBean item) {
        // The amount view shows the gold value and the money view shows the coin cost, whatever
        // their diamond-named ids suggest.
        helper.setText(R.id.recharge_diamond_item_amount_tv,String.valueOf(item.gold));
        helper.setText(R.id.recharge_diamond_item_money_tv,String.valueOf(item.coin));
        LinearLayout root = (LinearLayout) helper.getView(R.id.recharge_diamond_item_ll);
        TextView coin = (TextView) helper.getView(R.id.recharge_diamond_item_amount_tv);
        // The row and the gold text share the selected state from isSelect, which is set on every
        // bind.
        root.setSelected(item.isSelect);
        coin.setSelected(item.isSelect);

    }
}
