package com.fenvanor.moments.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentsReleasePictureEntity;
import com.fenvanor.ui.image.ImageLoader;

public class ReleasePictureBinder extends a<MomentsReleasePictureEntity> {

    @Override
    public int r() {
        return R.layout.moments_report_pic_item_picture;
    }

    @Override
    public void a(@NonNull BaseViewHolder holder, MomentsReleasePictureEntity entity) {
        // The corner radius comes from dp_10 in pixels for the current density, and it is read
        // again on every bind.
        int  mImageCorner = f().getResources().getDimensionPixelSize(R.dimen.dp_10);
        ImageView picIv = holder.getView(R.id.moments_report_item_pic);
        ImageLoader.loadRoundedImage(f(), entity.getPath(), picIv, mImageCorner);
    }
}
