/*
 * Shows say-hi candidates as rows with a rounded avatar, a name and a tick icon that follows each
 * item's selection flag.
 */
package com.fenvanor.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.SayHiBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;

import java.util.List;

public class HomeSayHiAdapter extends BaseQuickAdapter<SayHiBean, BaseViewHolder> {


    public HomeSayHiAdapter(Context context, @Nullable List<SayHiBean> data) {
        super(R.layout.common_item_rv_say_hi, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, SayHiBean item) {
        // The corner radius comes from the dp_8 dimension converted to pixels, so it scales with
        // screen density.
        int px = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        ImageLoader.loadRoundedImageWithPlaceholder(getContext(),item.getAvatar(), helper.getView(R.id.iv_img),
                R.drawable.error, px);
        // Both branches set the icon, so a recycled row does not keep the previous item's state.
        if (item.isSelect()){
            helper.setImageResource(R.id.mIvHi, R.drawable.mine_icon_select);
        }else {
            helper.setImageResource(R.id.mIvHi, R.drawable.mine_ico_wgx);

        }
        helper.setText(R.id.tv_name,item.getName());
    }
}
