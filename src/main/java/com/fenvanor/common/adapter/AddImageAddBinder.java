/*
 * Supplies only the layout for the "add" tile of an image-picker list. Binding does nothing, so
 * every such tile looks the same whatever its bean holds.
 */
package com.fenvanor.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.AddImageAddBean;
import com.fenvanor.config.R;

public class AddImageAddBinder extends QuickItemBinder<AddImageAddBean> {

    @Override
    public int getLayoutId() {
        return R.layout.common_add_image_item_add;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, AddImageAddBean addImagePictureBean) {

    }

}
