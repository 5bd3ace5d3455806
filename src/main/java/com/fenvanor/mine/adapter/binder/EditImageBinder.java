/*
 * Item binder that draws a MineEmptyEntity with the image-edit layout. It binds no item data, so
 * every such row is identical.
 */
package com.fenvanor.mine.adapter.binder;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MineEmptyEntity;
import com.fenvanor.mine.R;

public class EditImageBinder extends QuickItemBinder<MineEmptyEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.mine_item_rv_img_edit;
    }

    /**
     * Leaves the inflated views as they are for every item.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MineEmptyEntity item) {
    }

}
