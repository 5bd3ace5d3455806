/*
 * Binds RecommendBean entries into item_recommend_layout rows for a BaseQuickAdapter list with
 * load-more support. Both convert paths, with or without payloads, run the same full bindItem, so
 * the partial-change notice from refreshItem still redraws the whole row. Each bind sets every
 * view from the bean, hiding or clearing whatever the bean lacks, because rows are recycled and
 * would otherwise keep a previous user's state.
 */
package com.fenvanor.home.ui.adapter;

import android.graphics.drawable.Drawable;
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
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.fenvanor.ui.widget.SexAgeNewView;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> implements LoadMoreModule {
    private int mode;

    public RecommendAdapter(int mode) {
        super(R.layout.item_recommend_layout);
        this.mode = mode;
    }

    /**
     * Puts a certified or not-certified icon on the end side of the nickname, replacing any
     * compound drawable already there, with a 5 pixel gap from the text.
     */
    private void setCertificationIcon (boolean isShowCertificationIcon,TextView view) {
        if (isShowCertificationIcon){
            Drawable drawableCertification = getContext().getResources().getDrawable(R.drawable.ui_icon_certifications);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCertification, null);

        } else {
            Drawable drawableCertification = getContext().getResources().getDrawable(R.drawable.ui_icon_no_certifications);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCertification, null);

        }
        view.setCompoundDrawablePadding(5);
    }

    /**
     * The LoadMoreModule interface has the adapter build its own load-more helper here, bound to
     * this adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendBean bean) {
        bindItem(holder, bean);
    }

    /**
     * Payloads are not inspected, so a payload update costs the same as a full bind.
     */
    @Override
    protected void convert(BaseViewHolder holder, RecommendBean bean, List<?> payloads) {
        bindItem(holder, bean);
    }

    /**
     * Example: with a header, data position 3 is notified as adapter position 4; the payload value
     * 1 sends the change through the payload convert overload.
     */
    public void refreshItem(int position) {
        // a header layout shifts adapter positions by one
        notifyItemRangeChanged(hasHeaderLayout() ? position + 1 : position, 1, 1);
    }

    public void bindItem(BaseViewHolder helper, RecommendBean bean) {
        TextView nicknameTv = helper.getView(R.id.recommend_name_view);
        nicknameTv.setText(bean.nickname);
        setCertificationIcon(bean.avatared, nicknameTv);

        SexAgeNewView sexAgeNewView = helper.getView(R.id.sex_buttom);
        sexAgeNewView.setGenderAndAge(bean.gender, bean.age);

        View onLineView = helper.getView(R.id.user_online_view);
        onLineView.setVisibility(bean.online ? View.VISIBLE : View.GONE);

        ImageView chatOrChatgreetingIv = helper.getView(R.id.recommend_state_bg_img);
        int resId = bean.isFirstChat ? R.drawable.ui_icon_hi_shadow : R.drawable.ui_icon_chat_shadow;
        chatOrChatgreetingIv.setImageResource(resId);

        RoundedImageView avatarRiv = helper.getView(R.id.avator_img_view);
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), bean.avatar, avatarRiv, AppUtils.getAvatarResId(bean.gender));

        ImageView recommendAreaIv = helper.getView(R.id.recommend_area_iv);
        // Cleared when there is no flag, so a recycled row does not keep the previous user's flag
        // image.
        if (TextUtils.isEmpty(bean.nationalFlag)) {
            recommendAreaIv.setImageDrawable(null);
        }
        ImageLoader.loadImageIfNotEmpty(getContext(), bean.nationalFlag, recommendAreaIv);

        helper.setText(R.id.recommend_area_code_tv, bean.national);
        helper.setGone(R.id.home_recommend_vipframe_iv, !bean.vip);
        helper.setGone(R.id.needpay_iv, !bean.needPay);

        // The rate shows only when positive, for example 85 becomes "85%"; zero or below hides the
        // view.
        if (bean.dialRate > 0) {
            helper.setGone(R.id.recommend_connection_rate_tv, false);
            helper.setText(R.id.recommend_connection_rate_tv, bean.dialRate + "%");
        } else {
            helper.setGone(R.id.recommend_connection_rate_tv, true);
        }

    }

}
