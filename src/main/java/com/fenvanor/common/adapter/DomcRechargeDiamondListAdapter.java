/*
 * Binds purchasable diamond products into selectable rows showing the coin amount, a
 * currency-prefixed price, an optional activity bonus and an optional gift area. convert fills the
 * fixed fields and then hands the gift area to bindGiftInfo. bindGiftInfo uses the product's
 * recharge discount type to decide whether the extra view appears and whether it carries the VIP
 * mark.
 */
package com.fenvanor.common.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.config.RechargeConfig;
import com.fenvanor.config.R;

public class DomcRechargeDiamondListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public DomcRechargeDiamondListAdapter() {
        super(R.layout.common_item_recharge_diamond);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductBean item) {
        LinearLayout root = (LinearLayout) helper.getView(R.id.recharge_diamond_item_ll);
        TextView coin = (TextView) helper.getView(R.id.recharge_diamond_item_amount_tv);
        helper.setText(R.id.recharge_diamond_item_amount_tv, String.valueOf(item.getCoin()));
        // Currency and price are concatenated with nothing between them.
        helper.setText(R.id.recharge_diamond_item_money_tv, item.getCurrency() + item.getPrice());
        // Both the row and the amount text take the selected state, so a recycled row never keeps
        // another product's selection.
        root.setSelected(item.isSelect());
        coin.setSelected(item.isSelect());

        // setVisible hides with INVISIBLE, which keeps the badge's space, and the bonus text is
        // set even when the bonus is zero.
        helper.setVisible(R.id.mViewDiamondH5, item.getActSendCoin() > 0);
        helper.setText(R.id.mTvDiamondH5, "+" + item.getActSendCoin());

        bindGiftInfo(helper, item, item.getRechargeDiscount());
    }

    /**
     * The extra view shows only when totalFreeCoin is non-zero and the discount matches FIRST,
     * COMMON or VIP. Every other case falls through and hides it, so each bind sets its
     * visibility. The two shown branches differ only in mIvVip, which is GONE for FIRST or COMMON
     * and visible for VIP.
     */
    private void bindGiftInfo(BaseViewHolder helper, ProductBean item, int rechargeDiscount) {
        if (item.getTotalFreeCoin() != 0) {
            if (rechargeDiscount == RechargeConfig.FIRST.getValue() ||
                    rechargeDiscount == RechargeConfig.COMMON.getValue()) {
                helper.setGone(R.id.mLlExtraView, false);
                helper.setImageResource(R.id.mIvIcon, R.drawable.base_m_diamond);
                helper.setGone(R.id.mIvVip, true);
                helper.setGone(R.id.mTvDiamondGift, false);
                helper.setText(R.id.mTvDiamondGift, "+" + item.getTotalFreeCoin());
                return;
            } else if (rechargeDiscount == RechargeConfig.VIP.getValue()) {
                helper.setGone(R.id.mLlExtraView, false);
                helper.setImageResource(R.id.mIvIcon, R.drawable.base_m_diamond);
                helper.setGone(R.id.mIvVip, false);
                helper.setGone(R.id.mTvDiamondGift, false);
                helper.setText(R.id.mTvDiamondGift, "+" + item.getTotalFreeCoin());
                return;
            }
        }

        //隐藏搭配第三布局
        helper.setGone(R.id.mLlExtraView, true);
    }
}
