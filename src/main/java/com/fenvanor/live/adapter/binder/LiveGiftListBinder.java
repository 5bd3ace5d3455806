/*
 * Binds one gift list entry into a live_item_rv_gift_list row. The row shows the gift's icon, name
 * and coin price, the acquired and wished counts as text, a progress bar filled to acquired out of
 * wish, and a delete icon. The delete icon's visibility follows a deleteMode value that callers
 * set from outside.
 */
package com.fenvanor.live.adapter.binder;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.gifts.bean.LiveGiftListBean;
import com.fenvanor.live.R;
import com.fenvanor.ui.image.ImageLoader;

public class LiveGiftListBinder extends com.chad.library.adapter.base.binder.QuickItemBinder<LiveGiftListBean> {

    private int deleteMode;

    @Override
    public int getLayoutId() {
        return R.layout.live_item_rv_gift_list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveGiftListBean data) {
        // When gift is null, the icon, name and price views are not written. The counts and
        // progress below are set either way.
        if (data.gift != null) {
            ImageView ivGiftCover = holder.getView(R.id.iv_gift);
            ImageLoader.loadImageIfNotEmpty(getContext(), data.gift.icon, ivGiftCover);
            holder.setText(R.id.tv_gift_name, data.gift.name);
            holder.setText(R.id.tv_gift_diamond, data.gift.coin + "");
        }
        holder.setText(R.id.tv_gift_numb1, data.acquired + "");
        holder.setText(R.id.tv_gift_numb2, "/" + data.wish);
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        // Max is set before progress because setProgress clamps to the current max. For example,
        // wish 5 and acquired 3 fills three fifths of the bar.
        progressBar.setMax(data.wish);
        progressBar.setProgress(data.acquired);

        // setGone hides the delete icon when deleteMode is 1 and shows it for any other value,
        // including the default 0.
        holder.setGone(R.id.iv_gift_delete, deleteMode == 1);
    }

    /**
     * The value is read only in convert, so rows already on screen change only after they are
     * rebound.
     */
    public void setDeleteMode(int deleteMode) {
        this.deleteMode = deleteMode;
    }
}
