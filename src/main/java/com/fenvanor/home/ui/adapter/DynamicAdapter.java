/*
 * Binds posts into preview rows showing the day and localized month of the update time, one cover
 * image, a video badge when the cover comes from a video, and the post text. The date is formatted
 * once as "MM-dd" and split. The month part is then turned into an index into the base_12_month
 * string array.
 */
package com.fenvanor.home.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MomentsListEntity;
import com.fenvanor.home.R;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DateUtils;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<MomentsListEntity.ListEntity, BaseViewHolder> {

    /**
     * Context used for image loading and for reading the month names resource; it is supplied
     * through the constructor.
     */
    private Context context;

    public DynamicAdapter(Context context, @Nullable List<MomentsListEntity.ListEntity> data) {
        super(R.layout.layout_item_rv_preview_dynami, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MomentsListEntity.ListEntity item) {
        // month day
        String dstr = DateUtils.formatWithPattern(item.getUpdateTime(), "MM-dd");
        // For example "03-07" splits into ["03", "07"]: the day text gets "07" as is, and "03"
        // goes to setMonth. An empty or dash-free result leaves both fields with whatever the
        // recycled row showed.
        if (!TextUtils.isEmpty(dstr)) {
            String[] arr = dstr.split("-");
            if (arr.length > 1) {
                holder.setText(R.id.mTvDay, arr[1]);
                setMonth(holder, arr[0]);
            }
        }

        ImageView mIv = holder.getView(R.id.mIv);
        // The video badge is hidden by default and shown only in the video-cover branch, so
        // recycled rows don't keep it.
        holder.setGone(R.id.mIvVideoIcon, true);
        // Images take priority over a video: with images, the first comma-separated address is the
        // cover, so "a.jpg,b.jpg" shows a.jpg. With neither images nor video, the image view is
        // removed.
        if (TextUtils.isEmpty(item.getImages())) {
            MomentsListEntity.ListEntity.VideosEntity videosEntity = item.getVideos();
            if (videosEntity == null) {
                mIv.setVisibility(View.GONE);
            } else {
                holder.setGone(R.id.mIvVideoIcon, false);
                mIv.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholderAndError(context, videosEntity.getVideoCover(), mIv, R.drawable.error);
            }
        } else {
            mIv.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholderAndError(context, item.getImages().split(",")[0], mIv, R.drawable.error);
        }

        holder.setText(R.id.mTvDes, item.getContent());
    }

    /**
     * Parses the month part and maps 1..12 to array entries 0..11, so "03" picks the third name. A
     * non-numeric month, or one outside the array, throws; the exception is caught and logged,
     * leaving the month text unchanged.
     */
    private void setMonth(BaseViewHolder holder, String month) {
        try {
            String[] mouths = context.getResources().getStringArray(R.array.base_12_month);
            holder.setText(R.id.mTvMonth, mouths[Integer.parseInt(month) - 1]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
