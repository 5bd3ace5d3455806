/*
 * Binds newcomer missions into the same row layout as the daily missions: icon, name, progress and
 * coin reward. The icon loads only when present, and the coin text changes form when a maximum is
 * set.
 */
package com.fenvanor.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.MissionCenterBean;
import com.fenvanor.ui.image.ImageLoader;

public class MissionNewcomerAdapter extends BaseQuickAdapter<MissionCenterBean.ForeverBean, BaseViewHolder> {
    public MissionNewcomerAdapter() {
        super(R.layout.mine_item_mission_center);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MissionCenterBean.ForeverBean item) {
        ImageLoader.loadImageIfNotEmpty(
                getContext(),
                item.getIcon(),
                helper.getView(R.id.mission_center_item_mission_icon_iv));

        helper.setText(R.id.mission_center_item_mission_name_tv, item.getName());

        String coinStr;
        // With maxCoin 0, minCoin alone is shown, for example "10". Otherwise the mine_up_to
        // string precedes maxCoin, for example 50.
        if(item.getMaxCoin() == 0){
            coinStr = item.getMinCoin() + "";
        }else {
            coinStr = getContext().getString(R.string.mine_up_to) + item.getMaxCoin();
        }
        // Progress is completed over the limit in brackets: 3 of 7 gives "(3/7)".
        String limitStr = "(" + item.getCompleteCount() + "/" + item.getMaxLimit() + ")";
        helper.setText(R.id.mission_center_item_mission_schedule_tv, limitStr);
        helper.setText(R.id.mission_center_item_mission_amount_tv, coinStr);

    }
}
