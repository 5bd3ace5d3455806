/*
 * Binds a picture entity into a tile of a multi-type list by loading the entity's path into the
 * image view with rounded corners.
 */
package com.fenvanor.moments.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentsReleasePictureEntity;
import com.fenvanor.ui.image.ImageLoader;

public class ReleasePictureBinder extends QuickItemBinder<MomentsReleasePictureEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.moments_report_pic_item_picture;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentsReleasePictureEntity entity) {
        // The corner radius is read in pixels from the dp_10 dimension on every bind.
        int  mImageCorner = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        ImageView picIv = holder.getView(R.id.moments_report_item_pic);
        ImageLoader.loadRoundedImage(getContext(), entity.getPath(), picIv, mImageCorner);
    }
}
