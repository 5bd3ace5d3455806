/*
 * Binds RecommendBean entries into item_recommend_new_layout rows, using a circular avatar and
 * SexAgeView, with load-more support. Both convert overloads run bindItem in full, so the payload
 * notice from refreshItem redraws every field. The area flag and area code views are hidden on
 * every bind, and no certification icon is drawn beside the nickname.
 */
package com.fenvanor.home.ui.adapter;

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
import com.fenvanor.ui.view.CircleImageView;
import com.fenvanor.ui.widget.SexAgeView;

import java.util.List;

public class RecommendNewAdapter  extends BaseQuickAdapter<RecommendBean, BaseViewHolder> implements LoadMoreModule {
    private int mode;

    public RecommendNewAdapter(int mode) {
        super(R.layout.item_recommend_new_layout);
        this.mode = mode;
    }
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendBean bean) {
        bindItem(holder, bean);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendBean bean, List<?> payloads) {
        bindItem(holder, bean);
    }

    /**
     * Example: with a header, data position 0 is notified as adapter position 1; the payload value
     * sends the change through the payload convert overload.
     */
    public void refreshItem(int position) {
        // a header layout shifts adapter positions by one
        notifyItemRangeChanged(hasHeaderLayout() ? position + 1 : position, 1, 1);
    }

    public void bindItem(BaseViewHolder helper, RecommendBean bean) {
        TextView nicknameTv = helper.getView(R.id.recommend_name_tv);
        nicknameTv.setText(bean.nickname);

        SexAgeView sexTv = helper.getView(R.id.recommend_sex_sav);
        sexTv.setGenderAndAge(bean.gender, bean.age);

        View onLineView = helper.getView(R.id.recommend_item_online_view);
        // Visibility is set both ways on every bind, since a recycled row would otherwise keep a
        // previous user's online dot.
        onLineView.setVisibility(bean.online ? View.VISIBLE : View.GONE);

        ImageView chatOrChatgreetingIv = helper.getView(R.id.recommend_state_iv);
        int resId = bean.isFirstChat ? R.drawable.ui_icon_hi_shadow : R.drawable.ui_icon_chat_shadow;
        chatOrChatgreetingIv.setImageResource(resId);

        CircleImageView avatarRiv = helper.getView(R.id.recommend_item_avatar_iv);
        // The gender picks the fallback avatar resource passed to the loader.
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), bean.avatar, avatarRiv, AppUtils.getAvatarResId(bean.gender));

        ImageView recommendAreaIv = helper.getView(R.id.recommend_area_iv);
        TextView recommendAreaItem = helper.getView(R.id.recommend_area_code_tv);
        // Hidden unconditionally, so this layout never shows area data even when the bean has it.
        recommendAreaIv.setVisibility(View.GONE);
        recommendAreaItem.setVisibility(View.GONE);

        helper.setGone(R.id.recommend_vip_iv, !bean.vip);

        // A dialRate of 0 or below hides the rate text; 42 shows as "42%".
        if (bean.dialRate > 0) {
            helper.setGone(R.id.recommend_connection_rate_tv, false);
            helper.setText(R.id.recommend_connection_rate_tv, bean.dialRate + "%");
        } else {
            helper.setGone(R.id.recommend_connection_rate_tv, true);
        }

    }
}
