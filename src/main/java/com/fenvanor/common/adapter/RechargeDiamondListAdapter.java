/*
 * Binds diamond products into selectable rows with the coin amount, store price text, an optional
 * activity bonus and an optional gift area. convert sets the fixed fields, then bindGiftInfo
 * chooses the gift area's look from the product's recharge discount type and free-coin total.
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

/**
 * 钻石充值列表
 */
public class RechargeDiamondListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public RechargeDiamondListAdapter() {
        super(R.layout.common_item_recharge_diamond);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductBean item) {
        LinearLayout root = (LinearLayout) helper.getView(R.id.recharge_diamond_item_ll);
        TextView coin = (TextView) helper.getView(R.id.recharge_diamond_item_amount_tv);
        helper.setText(R.id.recharge_diamond_item_amount_tv, String.valueOf(item.getCoin()));
        // The price shown is getGooglePrice as given, with no currency added.
        helper.setText(R.id.recharge_diamond_item_money_tv, item.getGooglePrice());
        root.setSelected(item.isSelect());
        // The row and the amount text both take the selected state, which keeps selection correct
        // when rows are recycled.
        coin.setSelected(item.isSelect());

        // setVisible hides with INVISIBLE, so the badge's space stays. The plus text is written
        // even when the bonus is zero, giving "+0".
        helper.setVisible(R.id.mViewDiamondH5, item.getActSendCoin() > 0);
        helper.setText(R.id.mTvDiamondH5, "+" + item.getActSendCoin());

        //赠送钻石
        bindGiftInfo(helper, item, item.getRechargeDiscount());
    }

    /**
     * 展示赠送信息
     * */
    private void bindGiftInfo(BaseViewHolder helper, ProductBean item, int rechargeDiscount) {
        // Only a non-zero totalFreeCoin with a FIRST, COMMON or VIP discount reaches a return. Any
        // other combination, such as 50 free coins with an unmatched discount, falls to the final
        // line and hides the extra view.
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
                // The VIP branch differs from the branch above only in leaving mIvVip visible.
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
