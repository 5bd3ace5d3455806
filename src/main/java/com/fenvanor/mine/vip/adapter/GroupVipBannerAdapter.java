/*
 * Abstract banner adapter that inflates the VIP group card layout for each holder and fills in its
 * title and description texts. Binding each item's data is left to subclasses of the youth banner
 * BannerAdapter.
 */
package com.fenvanor.mine.vip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.mine.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class GroupVipBannerAdapter<Bean> extends BannerAdapter<Bean, GroupVipBannerHolder> {
    public GroupVipBannerAdapter(List<Bean> data) {
        super(data);
    }

    @Override
    public GroupVipBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_layout_banner_vip_group, parent, false);
        // In test mode the title uses a different string and the description is blanked. Otherwise
        // both come from the regular VIP group strings.
        if (FeatureFlags.testModeEnabled) {
            ((TextView)inflate.findViewById(R.id.mTvGetVip)).setText(R.string.mine_Get_taoBan_VIP_Group);
            ((TextView)inflate.findViewById(R.id.mTvGetVipDes)).setText("");
        }else {
            ((TextView)inflate.findViewById(R.id.mTvGetVip)).setText(R.string.mine_Get_Fenvanor_VIP_Group);
            ((TextView)inflate.findViewById(R.id.mTvGetVipDes)).setText(R.string.mine_Get_Fenvanor_VIP_Group_Des);
        }
        return new GroupVipBannerHolder(inflate);
    }
}
