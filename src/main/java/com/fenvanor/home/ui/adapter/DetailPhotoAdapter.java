/*
 * Shows a strip of photos in which the one whose id matches selectedId is drawn in a separate
 * selected view, while the others use the plain view. The selection is held in the adapter, not in
 * the items. setSelectedId replaces it and redraws every row, and while it is 0 the first item
 * bound adopts its own id.
 */
package com.fenvanor.home.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.home.R;
import com.fenvanor.ui.image.ImageLoader;

public class DetailPhotoAdapter extends BaseQuickAdapter<MinePictureEntity, BaseViewHolder> {
    public DetailPhotoAdapter() {
        super(R.layout.detail_photo_item_layout);
    }

    /**
     * Id of the highlighted photo; 0 means none has been chosen yet.
     */
    private long selectedId;

    @Override
    protected void convert(BaseViewHolder holder, MinePictureEntity item) {
        bindPhoto(holder, item);
    }

    private void bindPhoto(BaseViewHolder holder, MinePictureEntity item) {
        ImageView photoIv = holder.getView(R.id.detail_photo_img);
        ImageView selectIv = holder.getView(R.id.detail_photo_select_img);
        // With no selection yet, whichever item is bound first becomes the selected one, so
        // calling setSelectedId(0) resets to this default.
        if (selectedId == 0) {
            selectedId = item.getId();
        }
        // Each branch hides the other branch's view so a recycled holder shows only one of the two
        // states.
        if (item.getId() == selectedId) {
            holder.setGone(R.id.detail_photo_view, true);
            holder.setVisible(R.id.detail_photo_select_view, true);
            ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(item.getImages()).dontAnimate()).dontTransform()).into(selectIv);
        } else {
            holder.setGone(R.id.detail_photo_select_view, true);
            holder.setVisible(R.id.detail_photo_view, true);
            ImageLoader.loadImageIfNotEmpty(getContext(), item.getImages(), photoIv);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, which is needed because both the old and the new
     * selected row must change.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}
