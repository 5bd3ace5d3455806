/*
 * Binds the add tile of the release grid: it supplies the add layout and leaves convert empty, so
 * every add entity shows the same static layout with no data bound.
 */
package com.fenvanor.moments.release.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentsReleaseAddEntity;

public class MomentsReleaseAddBinder extends QuickItemBinder<MomentsReleaseAddEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.moments_release_item_add;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MomentsReleaseAddEntity data) {

    }
}
