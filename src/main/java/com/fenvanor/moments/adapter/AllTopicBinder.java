/*
 * Draws a topic-list entry whose label is always "All", whatever entity it is given.
 */
package com.fenvanor.moments.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentAllTopicEntity;

public class AllTopicBinder extends QuickItemBinder<MomentAllTopicEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.moments_item_topic_all;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentAllTopicEntity item) {
        // The entity's fields are never read; only this constant text is set on each bind.
        holder.setText(R.id.item_topic_name_tv,"All");
    }
}
