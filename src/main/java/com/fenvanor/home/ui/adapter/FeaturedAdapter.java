/*
 * Binds recommended users into cards with an avatar whose placeholder depends on gender, plus
 * nickname, flag and country text, a newcomer badge and an online marker. The connection rate is
 * shown only for online users with a positive rate. Video icon taps are registered as child
 * clicks, and implementing LoadMoreModule lets the library attach paging.
 */
package com.fenvanor.home.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.RecommendBean;
import com.fenvanor.ui.image.ImageLoader;

public class FeaturedAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> implements LoadMoreModule {

    public FeaturedAdapter() {
        super(R.layout.item_featured_layout);
        // Registers the video icon so taps on it reach the adapter's child click listener rather
        // than the row click.
        addChildClickViewIds(R.id.featured_video_iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendBean item) {
        // The gender-specific drawable serves as both placeholder and error image, so a failed
        // avatar still shows a default.
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), item.avatar, (ImageView) holder.getView(R.id.featured_pic_iv), AppUtils.getAvatarResId(item.gender));
        TextView textView = holder.getView(R.id.featured_name_tv);
        textView.setText(item.nickname);
        // Clears a flag left on the recycled card when this user has none.
        if (TextUtils.isEmpty(item.nationalFlag)) {
            holder.setImageDrawable(R.id.featured_area_iv, null);
        }
        ImageLoader.loadImageIfNotEmpty(getContext(), item.nationalFlag, holder.getView(R.id.featured_area_iv));
        holder.setText(R.id.featured_area_code_tv, item.national);
        holder.setGone(R.id.home_featured_item_newcomer_iv, !item.isNewcomer);
        holder.setGone(R.id.featured_online_view, !item.online);
        // Offline users always hide the rate; online users go through setRate, which also hides it
        // when the rate is zero or below.
        if (item.online) {
            setRate(item.dialRate, holder.getView(R.id.home_featured_item_rate_tv));
        } else {
            holder.setGone(R.id.home_featured_item_rate_tv, true);
        }
    }

    /**
     * Shows the rate as a percentage, e.g. 85 becomes "85%"; values of 0 or below hide the view.
     */
    private void setRate(int rate, TextView textView) {
        if (rate > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(rate + "%");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the library to create the paging helper, because the adapter implements
     * LoadMoreModule.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
