/*
 * Drives an endlessly scrolling strip of gift records. With two or more beans the item count is
 * Integer.MAX_VALUE, and getRealPosition maps any adapter position back to a bean index, treating
 * position 1073741823 as the first bean. setBeans replaces the data, onCreateViewHolder inflates
 * layout_item_tvwall into a TvWallViewHolder, and onBindViewHolder hands the mapped bean to its
 * bindBean.
 */
package com.fenvanor.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.home.R;
import com.fenvanor.home.bean.TvWallUserBean;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WallNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final List<TvWallUserBean> beans = new ArrayList<>();

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * go unseen until the next call, then redraws everything.
     */
    public void setBeans(List<TvWallUserBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public boolean hasMultipleItems() {
        return beans.size() > 1;
    }

    /**
     * onBindViewHolder calls this only while beans is non-empty, because getItemCount is 0 for an
     * empty list and nothing is bound. Example with 3 beans: 1073741823 gives 0; 1073741822 is one
     * step back, remainder 1, so 3 - 1 = 2; 1073741820 has remainder 0, so 0; 1073741825 gives 2.
     * With one bean every position gives 0.
     */
    public int getRealPosition(int position) {
        if (position < 1073741823) {// 最大值的一半
            // 往前滑
            int distance = 1073741823 - position;// 距离首位的距离(往回滑动的位置)
            int remainder = distance % beans.size();// 对数据长度取余
            return remainder == 0 ? 0 : beans.size() - remainder;// 如果为0则为首位，否则计算该反向取余位置
        } else {
            // 往后滑
            int distance = position - 1073741823;// 距离首位的位置
            int remainder = distance % beans.size();// 对其进行取余
            return remainder;
        }
    }


    @Override
    public int getItemCount() {
        // A single bean or none is shown as is, with no looping.
        if (!hasMultipleItems()) {
            return beans.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TvWallViewHolder tvWallViewHolder = (TvWallViewHolder) holder;
        TvWallUserBean tvWallUserBean = beans.get(getRealPosition(position));
        tvWallViewHolder.bindBean(tvWallUserBean, true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_tvwall, parent, false);
        return new TvWallViewHolder(itemView);
    }

    /**
     * Caches the row's views once, at construction, for bindBean to fill.
     */
    public static final class TvWallViewHolder extends RecyclerView.ViewHolder {

        public ImageView lineView;
        public CircleImageView sendAvatarView;
        public CircleImageView receiveAvatarView;
        public TextView sendNameView;
        public TextView receiveNameView;
        public ImageView giftIconView;
        public TextView giftNumView;
        public ImageView sendAvatarFrameView;

        public TvWallViewHolder(@NonNull View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.home_tvwall_line_iv);
            sendAvatarView = itemView.findViewById(R.id.home_tvwall_avatar_send_iv);
            receiveAvatarView = itemView.findViewById(R.id.home_tvwall_avatar_reveive_iv);
            sendNameView = itemView.findViewById(R.id.home_tvwall_name_send_tv);
            receiveNameView = itemView.findViewById(R.id.home_tvwall_name_receive_tv);
            giftIconView = itemView.findViewById(R.id.home_tvwall_gift_iv);
            giftNumView = itemView.findViewById(R.id.home_tvwall_gift_num_tv);
            sendAvatarFrameView = itemView.findViewById(R.id.home_tvwall_avatar_frame_send_iv);
        }



        /**
         * Sets avatars, names, gift count (3 shows as "x3") and gift icon from the bean. The
         * sender frame turns INVISIBLE rather than GONE when stayTime is 0 or less, so it keeps
         * its space in the layout.
         */
        public void bindBean(TvWallUserBean tvWallUserBean, boolean isFlowing) {
            ImageLoader.loadImageWithPlaceholderAndError(getContext(), tvWallUserBean.user.avatar, sendAvatarView, R.drawable.ui_default_avatar);
            ImageLoader.loadImageWithPlaceholderAndError(getContext(), tvWallUserBean.to.avatar, receiveAvatarView, R.drawable.ui_default_avatar);
            sendNameView.setText(tvWallUserBean.user.nickname);
            receiveNameView.setText(tvWallUserBean.to.nickname);
            giftNumView.setText("x" + tvWallUserBean.gift.count);
            ImageLoader.loadImageWithPlaceholderAndError(getContext(), tvWallUserBean.gift.icon, giftIconView, R.drawable.error);
            long stayTime = tvWallUserBean.stayTime;
            sendAvatarFrameView.setVisibility(stayTime > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Takes the context from the row view, since a ViewHolder has none of its own.
         */
        public Context getContext() {
            return itemView.getContext();
        }
    }
}
