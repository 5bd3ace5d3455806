/*
 * Binds MinePictureEntity images exactly as PictureBinder does, but inflates the second picture
 * layout. This lets the same entity type appear with a different row design while sharing the
 * rounded-image loading.
 */
package com.fenvanor.mine.adapter.binder;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.mine.R;
import com.fenvanor.ui.image.ImageLoader;

public class PictureBinderAlt extends QuickItemBinder<MinePictureEntity> {


    public PictureBinderAlt() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_release_item_picture2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MinePictureEntity item) {
        // The dp_10 dimension is resolved to pixels per bind, so the corner size follows the
        // screen density.
        int px = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Uses the same placeholder and corner size as PictureBinder; only the layout differs.
        ImageLoader.loadRoundedImageWithPlaceholder(getContext(), item.getImages(), (ImageView) helper.getView(R.id.mine_release_item_pic), R.drawable.error, px );
    }
}
