/*
 * Lists the videos attached to a release and loads each one's local path into the item's thumbnail
 * view.
 */
package com.fenvanor.moments.release.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.moments.R;
import com.fenvanor.ui.image.ImageLoader;

public class ReleaseVideoAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {

    public ReleaseVideoAdapter() {
        super(R.layout.moments_release_item_video);
        // Registering the delete view as a child click target lets the host get its taps through
        // the adapter's child click listener.
        addChildClickViewIds(R.id.moments_release_item_delete_video);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoInfoBean videoInfoBean) {
        ImageLoader.loadImageIfNotEmpty(getContext(), videoInfoBean.getLocalPath(), baseViewHolder.getView(R.id.moments_release_item_video_pic));
    }
}
