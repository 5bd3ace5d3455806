package com.fenvanor.moments.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentsReleaseAddEntity;

public class AddPictureBinder extends a<MomentsReleaseAddEntity> {
    @Override
    public int r() {
        return R.layout.moments_report_pic_item_add;
    }

    /**
     * Empty body: the entity is never read, so every add tile looks the same whatever item it
     * holds.
     */
    @Override
    public void a(@NonNull BaseViewHolder holder, MomentsReleaseAddEntity addEntity) {

    }
}
