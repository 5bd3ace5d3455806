/*
 * Binds daily mission rows showing an icon, a name, a progress count and a coin reward. The icon
 * loads only when its value is present. The reward text depends on whether a maximum coin value is
 * set.
 */
package com.fenvanor.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.MissionCenterBean;
import com.fenvanor.ui.image.ImageLoader;

public class MissionDailyAdapter extends BaseQuickAdapter<MissionCenterBean.DailyBean, BaseViewHolder> {
    public MissionDailyAdapter() {
        super(R.layout.mine_item_mission_center);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MissionCenterBean.DailyBean item) {

        ImageLoader.loadImageIfNotEmpty(
                getContext(),
                item.getIcon(),
                helper.getView(R.id.mission_center_item_mission_icon_iv));

        helper.setText(R.id.mission_center_item_mission_name_tv, item.getName());

        String coinStr;
        // A maxCoin of 0 means a fixed reward, so minCoin 10 shows "10". Otherwise maxCoin 50
        // shows the mine_up_to string followed by 50.
        if(item.getMaxCoin() == 0){
            coinStr = item.getMinCoin() + "";
        }else {
            coinStr = getContext().getString(R.string.mine_up_to) + item.getMaxCoin();
        }
        // completeCount 2 and maxLimit 5 give "(2/5)".
        String limitStr = "(" + item.getCompleteCount() + "/" + item.getMaxLimit() + ")";
        helper.setText(R.id.mission_center_item_mission_schedule_tv, limitStr);
        helper.setText(R.id.mission_center_item_mission_amount_tv, coinStr);

    }
}
