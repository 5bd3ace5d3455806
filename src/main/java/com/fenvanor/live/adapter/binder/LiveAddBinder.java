/*
 * Item binder that inflates live_item_rv_gift_add for each LiveAddEntity. The entity has no data,
 * so convert leaves the inflated layout as it is.
 */
package com.fenvanor.live.adapter.binder;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.live.R;
import com.fenvanor.live.bean.LiveAddEntity;

public class LiveAddBinder extends com.chad.library.adapter.base.binder.QuickItemBinder<LiveAddEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.live_item_rv_gift_add;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveAddEntity data) {

    }
}
