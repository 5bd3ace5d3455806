/*
 * Supplies the layout for the add-picture tile of a multi-type list. Binding leaves the tile as
 * the layout draws it and never reads the entity.
 */
package com.fenvanor.moments.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentsReleaseAddEntity;

public class AddPictureBinder extends QuickItemBinder<MomentsReleaseAddEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.moments_report_pic_item_add;
    }

    /**
     * Binding is empty, so every add tile looks the same whatever entity it holds.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentsReleaseAddEntity addEntity) {

    }
}
