/*
 * Binds topic entries to rows showing the topic's image (with an error drawable if it fails to
 * load), its name and a formatted count of its moments. Paging is supported through a
 * BaseLoadMoreModule that the adapter creates itself.
 */
package com.fenvanor.moments.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentTopicEntity;
import com.fenvanor.ui.image.ImageLoader;

public class AllTopicAdapter extends BaseQuickAdapter<MomentTopicEntity.ListBean, BaseViewHolder> implements LoadMoreModule {

    public AllTopicAdapter() {
        super(R.layout.moments_item_all_topic);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseAdapter) {
        // Implementing LoadMoreModule makes the adapter library call this to build the paging
        // module.
        return new BaseLoadMoreModule(baseAdapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentTopicEntity.ListBean item) {

        //图片
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), item.getImage(), (ImageView) holder.getView(R.id.item_all_topic_image_iv), R.drawable.error);
        //话题
        holder.setText(R.id.item_all_topic_name_tv, item.getName());
        // The row text comes from a string resource with the topic's totalCount as its format
        // argument.
        holder.setText(R.id.item_all_topic_num_tv, getContext().getString(R.string.moments_topic_moments_num, item.getTotalCount()));
    }
}
