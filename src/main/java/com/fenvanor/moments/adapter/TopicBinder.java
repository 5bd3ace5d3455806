/*
 * Binds one topic entry in a multi-type list by loading the topic's image into the icon view and
 * showing the topic's name.
 */
package com.fenvanor.moments.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentTopicEntity;
import com.fenvanor.ui.image.ImageLoader;

public class TopicBinder extends QuickItemBinder<MomentTopicEntity.ListBean> {


    @Override
    public int getLayoutId() {
        return R.layout.moments_item_topic;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentTopicEntity.ListBean item) {
        ImageView iconIv = holder.getView(R.id.item_all_topic_icon_iv);
        ImageLoader.loadImageIfNotEmpty(getContext(), item.getImage(), iconIv);

        // The name is set on every bind, which replaces any text left from a recycled row.
        holder.setText(R.id.item_topic_name_tv,item.getName());
    }
}
