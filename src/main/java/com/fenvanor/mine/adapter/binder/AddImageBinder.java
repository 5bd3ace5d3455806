/*
 * Item binder that draws a MineAddEntity with the add-image layout. It binds no item data, so the
 * row's appearance comes entirely from that layout.
 */
package com.fenvanor.mine.adapter.binder;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.MineAddEntity;

public class AddImageBinder extends QuickItemBinder<MineAddEntity> {

    public AddImageBinder() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_item_add_img;
    }

    /**
     * Updates nothing per item; every add row looks the same.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MineAddEntity item) {
    }


}
