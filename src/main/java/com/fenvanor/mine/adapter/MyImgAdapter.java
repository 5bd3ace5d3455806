/*
 * Shows a picture grid whose first cell is always an add button and whose other cells load rounded
 * images. A shadow overlay marks the single cell whose position equals selectedPosition. Callers
 * move that mark through the setter.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.mine.R;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DensityUtils;

import java.util.List;

public class MyImgAdapter extends BaseQuickAdapter<MinePictureEntity, BaseViewHolder> {
    private Context context;

    public MyImgAdapter(Context context, @Nullable List<MinePictureEntity> data) {
        super(R.layout.mine_item_rv_img, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MinePictureEntity item) {
        ImageView view = helper.getView(R.id.mRiv);
        // Position 0 shows the add icon whatever the item holds. Other cells load getImages() with
        // 8dp corners and the error drawable as the placeholder.
        if (getItemPosition(item) == 0) {
            helper.setImageResource(R.id.mRiv, R.drawable.mine_ico_add);
        } else {
            ImageLoader.loadRoundedImageWithPlaceholder(context, item.getImages(), view, R.drawable.error, DensityUtils.dp2px(context,8F));
        }

        // Only the cell whose position matches selectedPosition shows the shadow.
        helper.setVisible(R.id.mShadow, selectedPosition == getItemPosition(item));
    }

    /**
     * Starts at 1, the first real picture after the add cell. The setter does not redraw rows, so
     * the shadow moves only when rows are bound again.
     */
    private int selectedPosition = 1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
