/*
 * Binds gift records into banner pages, each showing sender and receiver avatars and names, a gift
 * icon and count, and a style chosen by stayTime. onCreateHolder inflates tvwall_lift_layout and
 * wraps it in TvWallBannerHolder, and onBindView fills that holder from one TvWallUserBean.
 */
package com.fenvanor.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;

import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.TvWallUserBean;
import com.fenvanor.ui.image.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TvWallBannerAdapter<T> extends BannerAdapter<TvWallUserBean, TvWallBannerHolder> {
    private Context context;

    public TvWallBannerAdapter(Context context, List<TvWallUserBean> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Looks up a color resource with no theme and returns the packed ARGB value that setTextColor
     * expects.
     */
    @ColorInt
    private int resolveColor(@ColorRes int colorRes) {
        return ResourcesCompat.getColor(context.getResources(), colorRes, null);
    }

    @Override
    public void onBindView(TvWallBannerHolder holder, TvWallUserBean data, int position, int size) {
        TvWallUserBean.TvWallSendUserBean tvWallSendUserBean = data.user;
        // An entry missing its sender, receiver or gift is skipped entirely, leaving the holder's
        // views as they were last bound.
        if(tvWallSendUserBean == null || data.to == null || data.gift == null){
            return;
        }

        ImageLoader.loadImageWithPlaceholderAndError(context, tvWallSendUserBean.avatar, holder.sendImg, AppUtils.getAvatarResId(1));
        ImageLoader.loadImageWithPlaceholderAndError(context, data.to.avatar, holder.otherImg, AppUtils.getAvatarResId(1));
        ImageLoader.loadImageWithPlaceholderAndError(context, data.gift.icon, holder.giftImg, R.drawable.error);

        int textColor;
        // A positive stayTime picks white text, fills the lock label from tv_wall_lock with the
        // time and uses card background two; zero or below uses color_6E3EFF, hides the label and
        // uses card one.
        if (data.stayTime > 0) {
            textColor = resolveColor(R.color.white);
            holder.lockView.setVisibility(View.VISIBLE);
            holder.lockView.setText(context.getString(R.string.tv_wall_lock,data.stayTime));
            holder.root.setBackgroundResource(R.drawable.tvwall_card_two);
        } else {
            textColor = resolveColor(R.color.color_6E3EFF);
            holder.lockView.setVisibility(View.GONE);
            holder.root.setBackgroundResource(R.drawable.tvwall_card_one);
        }

        holder.lockView.setTextColor(textColor);
        holder.sendNameView.setTextColor(textColor);
        holder.otherNameView.setTextColor(textColor);
        holder.giftNumView.setTextColor(textColor);
        holder.sendTagText.setTextColor(textColor);
        // For example, position 2 tags the label "2LockTx".
        holder.lockView.setTag(position + "LockTx");
        holder.sendTagText.setVisibility(View.VISIBLE);
        holder.sendNameView.setText(data.user.nickname);
        holder.otherNameView.setText(data.to.nickname);
        // The count gets an x prefix, so 3 shows as "x3".
        holder.giftNumView.setText("x" + data.gift.count);
    }

    @Override
    public TvWallBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tvwall_lift_layout, parent, false);
        return new TvWallBannerHolder(itemView);
    }
}
