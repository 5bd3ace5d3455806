/*
 * Binds moment notifications to rows showing the sender's avatar and name, then either the related
 * post's text or its first image, and either a like icon or a reward label. Taps on the avatar
 * reach the adapter's child-click listener. The adapter also creates its own load-more module for
 * paging.
 */
package com.fenvanor.moments.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentNoticeEntity;
import com.fenvanor.ui.image.ImageLoader;

public class MomentNoticeAdapter extends BaseQuickAdapter<MomentNoticeEntity.ListEntity, BaseViewHolder> implements LoadMoreModule {

    public MomentNoticeAdapter() {
        super(R.layout.moments_notice_item_layout);
        // Registering the avatar view means taps on it go to the item-child-click listener instead
        // of the row's click.
        addChildClickViewIds(R.id.moments_notice_item_avatar_iv);

    }

    private void fillNoticeItem(BaseViewHolder holder, MomentNoticeEntity.ListEntity item) {
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), item.getUser().getAvatar(), (ImageView) holder.getView(R.id.moments_notice_item_avatar_iv), R.drawable.error);
        holder.setText(R.id.moments_notice_item_name_tv, item.getUser().getName());

        // An empty images string means a text-only post: the text is shown and the image view is
        // hidden. Otherwise the reverse.
        if (TextUtils.isEmpty(item.getAssoc().getImages())) {
            //文本
            holder.setGone(R.id.moments_notice_item_text_tv, false);
            holder.setGone(R.id.moments_notice_item_image_iv, true);
            holder.setText(R.id.moments_notice_item_text_tv, item.getAssoc().getContent());
        } else {
            //图片
            holder.setGone(R.id.moments_notice_item_text_tv, true);
            holder.setGone(R.id.moments_notice_item_image_iv, false);
            // Images are a comma-separated list, and only the first is shown. For example,
            // "a.jpg,b.jpg" loads a.jpg. A string of only commas splits to zero elements, so
            // nothing is loaded and the view keeps its previous image.
            String[] images = item.getAssoc().getImages().split(",");
            if (images.length > 0) {
                ImageLoader.loadImageWithPlaceholderAndError(getContext(), images[0], (ImageView) holder.getView(R.id.moments_notice_item_image_iv), R.drawable.error);
            }
        }

        // Only operateValue 2 shows the reward label and hides the like icon. A value of 0 and any
        // other value show the like icon instead.
        if (item.getOperateValue() == 0) {
            holder.setGone(R.id.moments_notice_item_like_iv, false);
            holder.setGone(R.id.moments_notice_item_reward_tv, true);
        } else if (item.getOperateValue() == 2) {
            holder.setGone(R.id.moments_notice_item_like_iv, true);
            holder.setGone(R.id.moments_notice_item_reward_tv, false);
        } else {
            //其它
            holder.setGone(R.id.moments_notice_item_like_iv, false);
            holder.setGone(R.id.moments_notice_item_reward_tv, true);
        }

    }


    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseAdapter) {
        return new BaseLoadMoreModule(baseAdapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentNoticeEntity.ListEntity item) {
        // All binding happens in fillNoticeItem, so every visibility is set on each bind and
        // recycled rows carry nothing over.
        fillNoticeItem(holder, item);
    }
}
