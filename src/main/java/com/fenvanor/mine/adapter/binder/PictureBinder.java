/*
 * Item binder that loads each MinePictureEntity's image into the picture layout through
 * ImageLoader. The image is drawn with rounded corners sized from a dimension resource and uses
 * the error drawable as its placeholder.
 */
package com.fenvanor.mine.adapter.binder;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.mine.R;
import com.fenvanor.ui.image.ImageLoader;

public class PictureBinder extends QuickItemBinder<MinePictureEntity> {


    public PictureBinder() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_release_item_picture;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MinePictureEntity item) {
        // Converts the dp_10 dimension to pixels for the current screen density, so the corners
        // scale with the display.
        int px = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Passes R.drawable.error as the placeholder and px as the corner size. The context comes
        // from the binder's attached adapter.
        ImageLoader.loadRoundedImageWithPlaceholder(getContext(), item.getImages(), (ImageView) helper.getView(R.id.mine_release_item_pic), R.drawable.error, px );
    }
}
