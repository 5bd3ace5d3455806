/*
 * Binds each picked-image item in a multi-type list by loading the bean's path into the row's
 * image view with rounded corners.
 */
package com.fenvanor.common.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.AddImagePictureBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;

public class AddImagePictureBinder extends QuickItemBinder<AddImagePictureBean> {

    @Override
    public int getLayoutId() {
        return R.layout.common_add_image_item_picture;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, AddImagePictureBean addImagePictureBean) {
        // The corner radius comes from a dimension resource, so it scales with screen density and
        // reaches the loader in pixels rather than dp.
        int px = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        ImageLoader.loadRoundedImage(getContext(), addImagePictureBean.getPath(), (ImageView) baseViewHolder.getView(R.id.common_add_image_item_pic), px);
    }

}
