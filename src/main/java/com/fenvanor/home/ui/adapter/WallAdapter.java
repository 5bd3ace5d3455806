/*
 * Lists gift records as rows of sender and receiver avatars and names in layout_item_tvwall, and
 * turns the list into an endless loop once there is more than one record. getItemCount then
 * reports Integer.MAX_VALUE, while getItem and getItemViewType fold each position back into the
 * data with a modulo, so any position resolves to a real record.
 */
package com.fenvanor.home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.TvWallUserBean;
import com.fenvanor.ui.image.ImageLoader;

public class WallAdapter extends BaseQuickAdapter<TvWallUserBean, BaseViewHolder>{

    public WallAdapter() {
        super(R.layout.layout_item_tvwall);
    }

    @Override
    public int getItemCount() {
        if (!hasMultipleItems()) {
            return getData().size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 records, position 7 maps to 7 % 3 = 1; with 0 or 1 record positions pass
        // through unchanged, so no division by zero happens.
        return super.getItemViewType(hasMultipleItems() ? position % getData().size() : position);
    }

    @Override
    public TvWallUserBean getItem(int position) {
        return super.getItem(hasMultipleItems() ? position % getData().size() : position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TvWallUserBean tvWallUserBean) {
        ImageView tvWallAvatarSendIv = baseViewHolder.getView(R.id.home_tvwall_avatar_send_iv);
        ImageLoader.loadImageIfNotEmpty(getContext(), tvWallUserBean.user.avatar, tvWallAvatarSendIv);
        ImageView tvWallAvatarReceiveIv = baseViewHolder.getView(R.id.home_tvwall_avatar_reveive_iv);
        ImageLoader.loadImageIfNotEmpty(getContext(), tvWallUserBean.to.avatar, tvWallAvatarReceiveIv);
        baseViewHolder.setText(R.id.home_tvwall_name_send_tv, tvWallUserBean.user.nickname);
        baseViewHolder.setText(R.id.home_tvwall_name_receive_tv, tvWallUserBean.to.nickname);
    }

    public boolean hasMultipleItems() {
        return getData().size() > 1;
    }
}
