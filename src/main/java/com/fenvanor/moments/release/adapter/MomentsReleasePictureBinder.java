/*
 * Renders one picked picture in the release grid by loading the entity's path into the item's
 * image view with rounded corners.
 */
package com.fenvanor.moments.release.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentsReleasePictureEntity;
import com.fenvanor.ui.image.ImageLoader;

public class MomentsReleasePictureBinder extends QuickItemBinder<MomentsReleasePictureEntity>{

    @Override
    public int getLayoutId() {
        return R.layout.moments_release_item_picture;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MomentsReleasePictureEntity data) {
        // The corner radius is read in pixels from the 10dp dimension resource on each bind, so it
        // follows screen density.
        int roundSize = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        ImageLoader.loadRoundedImage(getContext(), data.getPath(),
                helper.getView(R.id.moments_release_item_pic), roundSize);
    }
}
