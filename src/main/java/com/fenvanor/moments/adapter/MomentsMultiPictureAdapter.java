/*
 * Binds each image URL of a post into one cell of the nested picture grid that MomentsListAdapter
 * builds. Each image is loaded with an error placeholder.
 */
package com.fenvanor.moments.adapter;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.moments.R;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.roundediv.RoundedImageView;

/**
 * description : 动态多图的adapter
 */

public class MomentsMultiPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Fixed for each instance. MomentsListAdapter creates a new instance for every grid and passes
     * 2 or 3.
     */
    private final int spanCount;
    public MomentsMultiPictureAdapter( int spanCount) {
        super(R.layout.moments_item_moments_multi_picture);
        this.spanCount = spanCount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        RoundedImageView imageView = holder.getView(R.id.moments_item_multi_pirture_iv);
        // Only two-column mode resizes the cell to a dp_171 square; other span counts keep the
        // size given by the layout. The cast requires the image's parent to be a FrameLayout.
        if (spanCount == 2) {
            // 如果是双列模式，调整图片的尺寸为 dp_171 x dp_171
              FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
              params.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_171);
              params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_171);
        }

        ImageLoader.loadImageWithPlaceholder(getContext(), url, imageView, R.drawable.error);
    }
}
