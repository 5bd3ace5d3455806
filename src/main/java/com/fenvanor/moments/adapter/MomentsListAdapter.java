/*
 * Binds feed posts to list rows: avatar, name, text, like and reward counts, a time label, one
 * picture or a nested picture grid, a video cover frame, a topic tag, and the follow and greeting
 * buttons. A full convert sets every view of a row. The payload convert only touches the views
 * named by a string payload such as "like" or "isFollowed". When timeMode is not 0, the time label
 * depends on page times the caller records with setPageUpdateTime, with pages assumed to hold ten
 * items. A picture tap finds its post by adapter position and then opens either the official link
 * target or the media browser.
 */
package com.fenvanor.moments.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MomentsListEntity;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SwitchManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.TimeUtils;
import com.fenvanor.moments.R;
import com.fenvanor.moments.act.MomentsAllTopicActivity;
import com.fenvanor.moments.act.MomentsTopicDetailActivity;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.expandabletextview.ExpandableTextView;
import com.fenvanor.ui.widget.SexAgeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description :  朋友圈的item的adapter
 */
public class MomentsListAdapter extends BaseQuickAdapter<MomentsListEntity.ListEntity, BaseViewHolder> implements LoadMoreModule {
    // 存储每页的更新时间
    private final Map<Integer, Long> pageUpdateTimes = new HashMap<>();
    /**
     * The page treated as newest. In update-time mode, rows on this page show the just-recommended
     * label. It starts at 1 and clearPageTimes resets it to 1.
     */
    private int currentPage = 1; // 当前页码
    /**
     * A value of 0 shows each post's own update time; any other value switches convert to the
     * page-based label logic.
     */
    private final int timeMode;
    /**
     * When true, the star is forced hidden on every non-official row, both in full binds and in
     * "isFollowed" payload binds.
     */
    private boolean starHidden; // 控制star是否隐藏的标志

    // 视频尺寸
    private int portraitWidth;
    private int portraitMaxHeight;
    private int landscapeWidth;
    private int landscapeMinHeight;
    /**
     * Set by the first row that has a video, so initVideoSizes reads the dimension resource only
     * once per adapter. The four size fields stay zero until then.
     */
    private boolean sizesInitialized;

    public void setStarHidden(boolean hidden) {
        this.starHidden = hidden;
    }

    /**
     * Stores the time for a page and also makes that page current. Example: after calls for page 1
     * and then page 2, rows 0–9 show page 1's stored time and rows 10–19 show the just-recommended
     * label.
     */
    public void setPageUpdateTime(int page, long time) {
        currentPage = page;
        pageUpdateTimes.put(page, time);
    }

    /**
     * Implementing LoadMoreModule lets the base adapter obtain its load-more helper from here; a
     * plain BaseLoadMoreModule wrapping this adapter is returned.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * 构造函数
     */
    public MomentsListAdapter(int timeMode) {
        // Every row inflates the same layout, and timeMode stays fixed for the adapter's lifetime.
        super(R.layout.moments_item_moments_list);
        this.timeMode = timeMode;
    }

    {
        // Registers the row's tappable children so their taps reach the adapter's child-click
        // listener; the listener itself is set by the adapter's owner.
        addChildClickViewIds(R.id.moments_item_list_avatar_iv);
        addChildClickViewIds(R.id.moments_item_list_name_tv);
        addChildClickViewIds(R.id.moments_item_list_star_iv);
        addChildClickViewIds(R.id.moments_item_list_say_hi_iv);
        addChildClickViewIds(R.id.moments_item_list_more_iv);
        addChildClickViewIds(R.id.moments_item_list_like_tv);
        addChildClickViewIds(R.id.moments_item_list_one_picture_iv);
        addChildClickViewIds(R.id.moments_item_list_topic_tv);
        addChildClickViewIds(R.id.moments_item_list_video_fl);
        addChildClickViewIds(R.id.moments_item_list_reward_tv);
    }

    /**
     * Forgets all page times and returns to page 1. Rows on page 1 then read just recommended, and
     * later rows fall back to their post's own update time until new page times are stored.
     */
    public void clearPageTimes() {
        pageUpdateTimes.clear();
        currentPage = 1;
    }

    /**
     * Full bind. Most views are set both shown and hidden across the branches because rows are
     * recycled and would otherwise keep an earlier post's state.
     */
    @Override
    protected void convert( @NonNull BaseViewHolder holder, MomentsListEntity.ListEntity entity) {
        if (entity == null) {
            return;
        }

        // The reward view is made visible here only when popups are disabled. When they are
        // enabled, its visibility is left as the layout or an earlier bind set it.
        boolean popupEnabled = SwitchManager.getInstance().popupEnabled;
        if (!popupEnabled) {
            TextView tvReward = holder.getView(R.id.moments_item_list_reward_tv);
            tvReward.setVisibility(View.VISIBLE);
        }


        // 用户头像
        MomentsListEntity.ListEntity.UserEntity userEntity = entity.getUser();
        // The gender and age view is shown only for posts that carry a user.
        if (userEntity != null) {
            ImageLoader.loadImageWithPlaceholder(getContext(), userEntity.getAvatar(), (ImageView) holder.getView(R.id.moments_item_list_avatar_iv), R.drawable.ui_default_avatar);
            holder.setText(R.id.moments_item_list_name_tv, userEntity.getName());
            SexAgeView sexAgeView = holder.getView(R.id.moments_item_list_sex_age_sagv);
            sexAgeView.setGenderAndAge(userEntity.gender, userEntity.age);
            sexAgeView.setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.moments_item_list_sex_age_sagv).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getContent())) {
            ExpandableTextView textView = holder.getView(R.id.moments_item_list_text_extv);
            textView.setText(entity.getContent());
            holder.setGone(R.id.moments_item_list_text_extv, false);
        } else {
            holder.setGone(R.id.moments_item_list_text_extv, true);
        }

        // The icon follows the entity's dug flag. The count comes from formatLikeCount, which
        // shows "0" for zero or negative counts.
        TextView tvLike = holder.getView(R.id.moments_item_list_like_tv);
        updateLikeIcon(tvLike, entity.isDug());
        holder.setText(R.id.moments_item_list_like_tv, formatLikeCount(entity));

        // 根据不同模式设置不同的时间
        if (timeMode == 0) {
            // 发布时间模式
            holder.setText(R.id.moments_item_list_time_tv, TimeUtils.formatTimeAgo(entity.getUpdateTime()));
        } else {
            // 更新时间模式
            if (currentPage == (getItemPosition(entity) / 10) + 1) {  // 当前页显示"刚刚推荐"
                holder.setText(R.id.moments_item_list_time_tv, getContext().getString(R.string.base_just_recommended));
            } else {
                // 否则使用该页记录的更新时间
                holder.setText(R.id.moments_item_list_time_tv,
                        pageUpdateTimes.get((getItemPosition(entity) / 10 + 1)) != null ? TimeUtils.formatTimeAgo(pageUpdateTimes.get((getItemPosition(entity) / 10 + 1))) : TimeUtils.formatTimeAgo(entity.getUpdateTime()));
            }
        }

        // Images arrive as one comma-separated string, and the number of parts decides the layout.
        String images = entity.getImages();
        // 添加图片
        if (!TextUtils.isEmpty(images)) {
            String[] strings = images.split(",");

            // One image uses the single picture view. Two or four images use a two-column grid, so
            // four form a 2×2 square. Any other count, such as three or five, uses three columns.
            if (strings.length == 1) {
                ImageLoader.loadImageWithPlaceholder(getContext(), strings[0], (ImageView) holder.getView(R.id.moments_item_list_one_picture_iv), R.drawable.error);
                holder.setGone(R.id.moments_item_list_one_picture_iv, false);
                holder.setGone(R.id.moments_item_list_picture_rv, true);
            } else if (strings.length == 2 || strings.length == 4) {
                // 两张或四张图片时设置单图为GONE，多图为VISIBLE，并设置2列
                holder.setGone(R.id.moments_item_list_one_picture_iv, true);
                holder.setGone(R.id.moments_item_list_picture_rv, false);
                setupPictureGrid(holder, 2, strings);
            } else {
                // 其他数量图片时设置单图为GONE，多图为VISIBLE，并设置3列
                holder.setGone(R.id.moments_item_list_one_picture_iv, true);
                holder.setGone(R.id.moments_item_list_picture_rv, false);
                setupPictureGrid(holder, 3, strings);
            }
        } else {
            holder.setGone(R.id.moments_item_list_one_picture_iv, true);
            holder.setGone(R.id.moments_item_list_picture_rv, true);
        }

        // 使用 AvatarFrame 来处理头像的显示
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getAvatarFrame())) {
            // A custom avatar frame takes precedence and hides the VIP frame. The VIP frame shows
            // only when there is no custom frame and the user is a VIP.
            int avatarFrameIvId = R.id.moments_item_list_avatar_frame_iv;
            // 显示头像框
            holder.setGone(avatarFrameIvId, false);
            holder.setGone(R.id.moments_item_list_vip_frame_iv, true); // 隐藏 VIP 标识
            ImageLoader.loadImageIfNotEmpty(getContext(), userEntity.getAvatarFrame(), holder.getView(avatarFrameIvId));
        } else {
            // 隐藏头像框
            holder.setGone(R.id.moments_item_list_avatar_frame_iv, true);
            // 显示或隐藏 VIP 标识
            if (userEntity != null && userEntity.isVip()) {
                holder.setGone(R.id.moments_item_list_vip_frame_iv, false);
            } else {
                holder.setGone(R.id.moments_item_list_vip_frame_iv, true);
            }
        }

        // 添加话题显示
        MomentsListEntity.ListEntity.TagEntity tagEntity = entity.getTag();
        // The topic label shows only when the tag exists and its name is non-empty.
        if (tagEntity != null && !TextUtils.isEmpty(tagEntity.getName())) {
            holder.setGone(R.id.moments_item_list_topic_tv, false);
            holder.setText(R.id.moments_item_list_topic_tv, tagEntity.getName());
        } else {
            holder.setGone(R.id.moments_item_list_topic_tv, true);
        }

        // 添加视频:尺寸只初始化一次
        MomentsListEntity.ListEntity.VideosEntity videosEntity = entity.getVideos();
        if (videosEntity != null) {
            if (!sizesInitialized) {
                sizesInitialized = true;
                initVideoSizes();
            }

            // adjustVideoFrameSize resizes the frame from the video's width and height before the
            // cover image is requested.
            holder.setGone(R.id.moments_item_list_video_fl, false);
            FrameLayout frameLayout = holder.getView(R.id.moments_item_list_video_fl);

            // 计算适应比例并设置视频帧的尺寸
            adjustVideoFrameSize(videosEntity.getW(), videosEntity.getH(), frameLayout);
            // 视频封面
            ImageLoader.loadImageWithPlaceholder(getContext(), videosEntity.getVideoCover(), (ImageView) holder.getView(R.id.moments_item_list_video_iv), R.drawable.error);
        } else {
            holder.setGone(R.id.moments_item_list_video_fl, true);
        }

        // 设置官方头像的处理
        if (entity.getOfficial() != null) {
            // Official posts replace the avatar and name with the app icon and a fixed name, hide
            // the personal controls and the frames, and show the official badge.
            holder.setImageResource(R.id.moments_item_list_avatar_iv, R.mipmap.ic_launcher);
            holder.setText(R.id.moments_item_list_name_tv, "Fenvanor");
            holder.setGone(R.id.moments_item_list_official_icon_iv, false);
            holder.setGone(R.id.moments_item_list_sex_age_sagv, true);
            holder.setGone(R.id.moments_item_list_say_hi_iv, true);
            holder.setGone(R.id.moments_item_list_star_iv, true);
            holder.setGone(R.id.moments_item_list_vip_frame_iv, true); // 隐藏 VIP 标识
            holder.setGone(R.id.moments_item_list_more_iv, true); // 隐藏更多操作按钮
            holder.setGone(R.id.moments_item_list_avatar_frame_iv, true); // 隐藏头像框
        } else {
            // 检查用户ID - 如果是自己的动态，则隐藏sayHi和star
            if (TextUtils.equals(entity.getUserId(), LoginInfoManager.getUserId())) {
                // Own posts never show the greeting button or the star.
                holder.setGone(R.id.moments_item_list_say_hi_iv, true);
                holder.setGone(R.id.moments_item_list_star_iv, true);
            } else {
                // 设置star是否显示，isFollowed为true表示已关注，则不显示star
                holder.setGone(R.id.moments_item_list_star_iv, entity.isFollowed());
                // For other users' posts, the star shows only while the author is not followed.
                // The greeting icon depends on whether this would be the first chat.
                holder.setGone(R.id.moments_item_list_say_hi_iv, false);
                holder.setImageResource(R.id.moments_item_list_say_hi_iv,
                        entity.isFirstChat() ? R.drawable.ui_icon_hi_shadow : R.drawable.ui_icon_chat_shadow);
            }

            // 如果star被设为隐藏，强制隐藏star
            if (starHidden) {
                // Applied after the follow check so the flag overrides it.
                holder.setGone(R.id.moments_item_list_star_iv, true);
            }

            // Non-official rows hide the official badge and show the more button. The gender/age
            // view is hidden when the post has no user.
            holder.setGone(R.id.moments_item_list_official_icon_iv, true);
            holder.setGone(R.id.moments_item_list_sex_age_sagv, userEntity == null);
            holder.setGone(R.id.moments_item_list_more_iv, false);
        }


        // star显示时隐藏say_hi
        holder.setGone(R.id.moments_item_list_say_hi_iv, holder.getView(R.id.moments_item_list_star_iv).getVisibility() == View.VISIBLE);

        // The reward count and icon come from the donate amount and the donated flag.
        TextView tvReward = holder.getView(R.id.moments_item_list_reward_tv);
        holder.setText(R.id.moments_item_list_reward_tv, String.valueOf(entity.getDonateAmount()));
        updateRewardIcon(tvReward, entity.isDonated());

        // Own posts hide the greeting and star again here. The star-versus-greeting step above
        // would otherwise show the greeting, because the star is already hidden for them.
        if(TextUtils.equals(entity.getUserId(), LoginInfoManager.getUserId())){
            holder.setGone(R.id.moments_item_list_say_hi_iv, true);
            holder.setGone(R.id.moments_item_list_star_iv, true);
        }
    }

    @NonNull
    private String formatLikeCount(MomentsListEntity.ListEntity entity) {
        // Zero or negative counts render as "0", and positive counts as plain digits, for example
        // 12 becomes "12".
        String likeCountStr ="0";

        int likeCount = entity.getDigCount();

        if (likeCount > 0) {
            likeCountStr = likeCount +"";
        }
        return likeCountStr;
    }

    /**
     * The bounds must be set because setCompoundDrawables draws with the drawable's current
     * bounds. The icon is placed to the left of the text.
     */
    private void updateLikeIcon(TextView tvLike, boolean isDug) {
        Drawable drawable;
        if(isDug){
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.moments_list_like, null);
         }else{
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.moments_list_unlike, null);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLike.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Partial bind driven by string payloads. Each recognised payload updates only its own views,
     * and unrecognised payloads change nothing. "like" and "unLike" take the icon state from the
     * payload itself, but the count is read from the entity, so the entity must already hold the
     * new value.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, MomentsListEntity.ListEntity item, @NonNull List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof String && TextUtils.equals((String) payload, "like")) {
                String likeCountStr = formatLikeCount(item) ;
                holder.setText(R.id.moments_item_list_like_tv, likeCountStr);
                updateLikeIcon(holder.getView(R.id.moments_item_list_like_tv), true);
            } else if (payload instanceof String && TextUtils.equals((String) payload, "unLike")) {
                String likeCountStr = formatLikeCount(item);
                holder.setText(R.id.moments_item_list_like_tv, likeCountStr);
                updateLikeIcon(holder.getView(R.id.moments_item_list_like_tv), false);
            } else if (payload instanceof String && TextUtils.equals((String) payload, "sayHi")) {
                holder.setImageResource(R.id.moments_item_list_say_hi_iv,
                        item.isFirstChat() ? R.drawable.ui_icon_hi_shadow : R.drawable.ui_icon_chat_shadow);
            } else if (payload instanceof String && TextUtils.equals((String) payload, "isFollowed")) {
                 // 检查用户ID - 如果是自己的动态或star被设为隐藏，则不显示star
                if(TextUtils.equals(item.getUserId(), LoginInfoManager.getUserId()) || starHidden){
                    // The same rules as the full bind apply: own posts and starHidden force the
                    // star hidden, otherwise it follows the follow flag.
                    holder.setGone(R.id.moments_item_list_star_iv, true);
                }else{
                    holder.setGone(R.id.moments_item_list_star_iv, item.isFollowed());
                }

                // As in the full bind, the greeting is hidden whenever the star is visible.
                holder.setGone(R.id.moments_item_list_say_hi_iv, holder.getView(R.id.moments_item_list_star_iv).getVisibility() == View.VISIBLE);
            } else if (payload instanceof String && TextUtils.equals((String) payload, "reward")) {
                TextView tvReward = holder.getView(R.id.moments_item_list_reward_tv);
                holder.setText(R.id.moments_item_list_reward_tv, String.valueOf(item.getDonateAmount()));
                // The "reward" payload always shows the enabled icon, whatever the entity's
                // donated flag says.
                updateRewardIcon(tvReward, true);
            }
        }
    }

    /**
     * Same approach as updateLikeIcon: explicit bounds, with the icon placed left of the text.
     */
    private void updateRewardIcon(TextView tvReward, boolean isReward) {
        Drawable drawable;
        if(isReward){
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.moments_reward_enable, null);
        }else{
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.moments_reward_normal, null);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvReward.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Portrait or square videos use portraitWidth, with the height capped at portraitMaxHeight.
     * Landscape videos use landscapeWidth, with the height at least landscapeMinHeight. Example
     * with a 750px base: a 720×1280 video gives width 600 and height 1066, capped to 750. A
     * 1280×720 video gives width 750 and height 421, raised to the 562 floor. A zero height with a
     * positive width gives an infinite ratio, so the height becomes the landscape floor.
     */
    private void adjustVideoFrameSize(int videoWidth, int videoHeight, FrameLayout frameLayout) {
        float aspectRatio = (float) videoWidth / videoHeight;
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();

        if (videoWidth <= videoHeight) {
            // 竖屏视频，宽度取竖屏宽度，高度按比例计算
            params.width = portraitWidth;
            int calculatedHeight = (int) (params.width / aspectRatio);

            // 如果计算出的高度超过上限，则高度取上限
            if (calculatedHeight > portraitMaxHeight) {
                params.height = portraitMaxHeight;
            } else {
                params.height = calculatedHeight;
            }
        } else {
            // 横屏视频，宽度取横屏宽度，高度按比例计算
            params.width = landscapeWidth;
            int calculatedHeight = (int) (params.width / aspectRatio);

            // 如果计算出的高度低于下限，则高度取下限
            if (calculatedHeight < landscapeMinHeight) {
                params.height = landscapeMinHeight;
            } else {
                params.height = calculatedHeight;
            }
        }

        frameLayout.setLayoutParams(params);
    }

    /**
     * All four sizes derive from the dp_250 dimension in pixels. Portrait width is 80% of it, the
     * portrait height cap is 100%, landscape width is 100% and the landscape height floor is 75%,
     * each truncated to int.
     */
    private void initVideoSizes() {
        int baseWidthDp = getContext().getResources().getDimensionPixelSize(R.dimen.dp_250);

        // 计算竖屏视频的尺寸
        portraitWidth = (int) (baseWidthDp * 0.8);
        portraitMaxHeight = baseWidthDp;

        // 计算横屏视频的尺寸
        landscapeWidth = baseWidthDp;
        landscapeMinHeight = (int) (baseWidthDp * 0.75);
    }

    /**
     * A new layout manager and adapter are built on every bind, so a recycled row never keeps an
     * earlier post's grid or click listener.
     */
    private void setupPictureGrid(@NonNull BaseViewHolder holder, int spanCount, String[] picturesList) {
        RecyclerView pictureRv = holder.getView(R.id.moments_item_list_picture_rv);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        pictureRv.setLayoutManager(layoutManager);

        // 创建多图Adapter并添加到RecyclerView
        BaseQuickAdapter<String, BaseViewHolder> multiPictureAdapter = new MomentsMultiPictureAdapter(spanCount);
        pictureRv.setAdapter(multiPictureAdapter);

        multiPictureAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // The row position is read when the tap happens, not when the row is bound, and the
            // header count is subtracted to get the data index.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onPictureClick(adapterPosition - getHeaderLayoutCount(), adapter, view, pos);
            }
        });

        // 添加数据
        multiPictureAdapter.setList(Arrays.asList(picturesList));
    }

    /**
     * itemPosition is a data index, and pictureIndex is the tapped image's index within the post.
     */
    private void onPictureClick(int itemPosition, BaseQuickAdapter adapter, View view, int pictureIndex) {
        // The post is looked up by its current position. An official URL takes priority over
        // the image preview.
        MomentsListEntity.ListEntity momentsListEntity = getData().get(itemPosition);

        // 如果存在官方链接，优先处理官方跳转
        if (momentsListEntity.getOfficial() != null && !TextUtils.isEmpty(momentsListEntity.getOfficial().getUrl())) {
            handleOfficialClick(momentsListEntity);
            return;
        }

        // 处理普通帖子
        AppRouter.openMediaBrowser(momentsListEntity.getUserId(), pictureIndex, getImageList(itemPosition));

    }

    /**
     * The URL is checked in order. A network URL opens a web view. The topic-detail marker opens
     * that tag's detail page, or the all-topics page when there is no tag. The recharge marker
     * opens recharge. Any other value does nothing.
     */
    private void handleOfficialClick(MomentsListEntity.ListEntity momentsListEntity) {
        String url = momentsListEntity.getOfficial().getUrl();

        // 处理网络链接
        if (URLUtil.isNetworkUrl(url)) {
            AppRouter.openWebView(url);
            return;
        }

        // 处理朋友圈话题详情
        if (TextUtils.equals(url, "OFFICIAL_MOMENTS_TOPIC_DETAIL")) {
            if (momentsListEntity.getTag() != null) {
                MomentsTopicDetailActivity.start(getContext(), momentsListEntity.getTag().getImage(),
                        momentsListEntity.getTag().getName(), 0, momentsListEntity.getTag().getId());
            } else {
                MomentsAllTopicActivity.start(getContext());
            }
            return;
        }

        // 处理充值
        if (TextUtils.equals(url, "OFFICIAL_MOMENTS_RECHARGE")) {
            AppRouter.openRechargeDefault();
        }
    }

    /**
     * Splits the post's comma-separated images into a new list in their original order. The post
     * at this position must have a non-null images string.
     */
    public ArrayList<String> getImageList(int position) {
        MomentsListEntity.ListEntity momentsListEntity = getData().get(position);
        String[] picturesList = momentsListEntity.getImages().split(",");

        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < picturesList.length; i++) {
            imageList.add(picturesList[i]);
        }

        return imageList;
    }
}
