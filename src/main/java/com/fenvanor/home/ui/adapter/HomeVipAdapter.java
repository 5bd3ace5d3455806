/*
 * Binds recommended users into VIP cards: avatar, nickname with a certification icon, gender and
 * age, flag, badges for VIP, online, newcomer and paid, a connection rate, and an optional rounded
 * video cover with a like button. Blurring depends on two adapter-level values: blurEnabled, set
 * from outside, and the logged-in user's gender, read once at construction. A partial bind handles
 * the "like" payload, so a follow change toggles only the like button without reloading images.
 * Video, voice and like taps are child clicks, and LoadMoreModule enables paging.
 */
package com.fenvanor.home.ui.adapter;

import android.graphics.BlurMaskFilter;
import android.graphics.Outline;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.MaskFilterSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.RecommendBean;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.widget.SexAgeNewView;

import java.util.List;

public class HomeVipAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * True by default, which hides every blur overlay; the gender and position rule applies only
     * when this is set to false.
     */
    private boolean blurEnabled = true;
    /**
     * Stays 0 when no login info exists at construction, and is not refreshed afterwards.
     */
    private int gender;

    public HomeVipAdapter() {
        super(R.layout.home_item_home_vip_layout);
        addChildClickViewIds(R.id.home_vip_item_video_iv, R.id.home_vip_item_voice_iv, R.id.home_vip_item_like_iv);
        // A snapshot of the current user, taken once when the adapter is created.
        FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
        if (userInfo != null) {
            this.gender = userInfo.gender;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendBean item, @NonNull List<?> payloads) {
        for (Object payload : payloads) {
            // Only the "like" payload is handled, and only for cards that have a video, since the
            // like button sits in the video group; a followed user has the button hidden.
            if (payload instanceof String && TextUtils.equals((String) payload, "like") && (item.photoVideo != null)) {
                holder.setGone(R.id.home_vip_item_like_iv, item.isFollowed);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendBean item) {
        ImageView avatarIv = holder.getView(R.id.home_vip_item_avatar_iv);
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), item.avatar, avatarIv, AppUtils.getAvatarResId(item.gender));
        TextView nameTv = holder.getView(R.id.home_vip_item_name_tv);
        nameTv.setText(item.nickname);
        // Certified users get one end icon and others get another; setting it in both cases keeps
        // recycled rows correct.
        nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(item.avatared ? R.drawable.ui_icon_certifications : R.drawable.ui_icon_no_certifications), null);
        // blurEnabled 为 true 时隐藏模糊层
        if (blurEnabled) {
            holder.setGone(R.id.home_vip_item_blur_view, true);
            holder.setGone(R.id.home_vip_item_video_blur_view, true);
        } else {
            // With blurring active, only a viewer of gender 1 sees blur. Positions 0 to 4 keep the
            // overlays hidden but blur the nickname text, while position 5 onward shows both
            // overlays. For other viewer genders this block sets nothing.
            if (gender == 1) {
                // getItemPosition looks the item up in the data list, so the value is the item's
                // index in data.
                int itemPosition = getItemPosition(item);
                if (itemPosition < 5) {
                    holder.setGone(R.id.home_vip_item_blur_view, true);
                    holder.setGone(R.id.home_vip_item_video_blur_view, true);
                    // 设置部分模糊
                    SpannableString spannableString = new SpannableString(" " + item.nickname + " ");
                    MaskFilterSpan maskFilterSpan = new MaskFilterSpan(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
                    spannableString.setSpan(maskFilterSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nameTv.setText(spannableString);
                } else {
                    holder.setGone(R.id.home_vip_item_blur_view, false);
                    holder.setGone(R.id.home_vip_item_video_blur_view, false);
                }
            }
        }
        SexAgeNewView sexAgeView = holder.getView(R.id.home_vip_item_sexview);
        getContext().getResources().getDimensionPixelSize(com.fenvanor.ui.R.dimen.dp_18);
        sexAgeView.setGenderAndAge(item.gender, item.age);
        // Clears a flag left on the recycled card when this user has none.
        if (TextUtils.isEmpty(item.nationalFlag)) {
            holder.setImageDrawable(R.id.home_vip_item_area_iv, null);
        }
        ImageLoader.loadImageIfNotEmpty(getContext(), item.nationalFlag, holder.getView(R.id.home_vip_item_area_iv));
        holder.setText(R.id.home_vip_item_areacode_tv, item.national);
        holder.setGone(R.id.home_vip_item_vipframe_iv, !item.vip);
        holder.setGone(R.id.home_vip_item_online_view, !item.online);
        holder.setGone(R.id.home_vip_item_new_iv, !item.isNewcomer);
        holder.setGone(R.id.home_vip_item_needpay_iv, !item.needPay);
        // The rate is shown only when the user is online and the rate is positive, e.g. 72 becomes
        // "72%".
        if (item.online && item.dialRate > 0) {
            holder.setGone(R.id.home_vip_item_connection_rate_ll, false);
            holder.setText(R.id.home_vip_item_connection_rate_tv, item.dialRate + "%");
        } else {
            holder.setGone(R.id.home_vip_item_connection_rate_ll, true);
        }
        // 是否有视频封面
        if (item.photoVideo != null) {
            holder.setGone(R.id.home_vip_item_video_group, false);
            holder.setGone(R.id.home_vip_item_like_iv, item.isFollowed);
            ImageLoader.loadImageIfNotEmpty(getContext(), item.photoVideo.videoCover, holder.getView(R.id.home_vip_item_video_cover_iv));
            FrameLayout videoFl = holder.getView(R.id.home_vip_item_video_fl);
            // The dp_8 radius is captured by the outline provider, which rounds the frame to the
            // view's current width and height each time the outline is computed.
            int radius = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
            videoFl.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // Clipping to the outline makes the children follow the rounded corners, not just the
            // shadow.
            videoFl.setClipToOutline(true);
        } else {
            holder.setGone(R.id.home_vip_item_video_group, true);
            holder.setGone(R.id.home_vip_item_like_iv, true);
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Does not refresh rows, so rows already bound change only after the adapter is notified.
     */
    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }
}
