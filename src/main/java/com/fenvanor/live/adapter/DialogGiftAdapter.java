/*
 * Binds each gift into a live_item_rv_dialog_gift cell: a rounded icon with an error placeholder,
 * a background whose selected state follows the gift's isSelect flag, and the gift's coin price as
 * text.
 */
package com.fenvanor.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.live.R;
import com.fenvanor.ui.image.ImageLoader;

public class DialogGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public DialogGiftAdapter(Context context) {
        super(R.layout.live_item_rv_dialog_gift);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftBean item) {
        // The dp_8 dimension is converted to pixels on every bind, so the corner radius scales
        // with screen density.
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        ImageView imageView = helper.getView(R.id.iv_img);
        ImageLoader.loadRoundedImageWithPlaceholder(getContext(), item.icon, imageView, R.drawable.error, radius);
        View layout = helper.getView(R.id.view_gift_bg);
        // Selection is read from the item at bind time, so a change to isSelect appears only after
        // the cell is rebound.
        layout.setSelected(item.isSelect);
        // Appending the int to an empty string turns it into text, so setText does not read the
        // coin value as a string resource id.
        helper.setText(R.id.tv_name, item.coin + "");
    }
}
