/*
 * Renders one cell per entry of a sign-in strip, sizing the seventh cell wider and colouring each
 * cell by comparing its 1-based position with selectedPosition. The matching cell gets accent text
 * and a tinted background. Later cells keep a dark count, and earlier cells are fully greyed.
 */
package com.fenvanor.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.UserSignBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;
import com.hjq.shape.layout.ShapeLinearLayout;

public class SignDialogAdapter extends BaseQuickAdapter<UserSignBean.SignEntryBean, BaseViewHolder> {

    protected SignDialogAdapter() {
        super(0);
    }

    private Context context;

    private int selectedPosition;


    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserSignBean.SignEntryBean item) {

        this.context = getContext();
        ShapeLinearLayout mLlView = holder.getView(R.id.mLlView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // width
                ViewGroup.LayoutParams.WRAP_CONTENT  // height
        );
        // Position 6 is the seventh cell, which is 144dp wide while every other cell is 67dp. New
        // params are set on each bind so a recycled view never keeps the wrong width.
        if (holder.getLayoutPosition() == 6) {
            params.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_144);  // 设置新的宽度
        } else {
            params.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_67);  // 设置新的宽度
        }
        mLlView.setLayoutParams(params);
        holder.setText(R.id.tv_name, item.title);
        ImageLoader.loadImageWithPlaceholderAndError(this.context, item.icon, holder.getView(R.id.iv_icon), R.drawable.error);
        // Layout position is 0-based and selectedPosition is 1-based, so selectedPosition 3
        // highlights position 2. The seventh cell also takes any value from 7 upward, so
        // selectedPosition 9 highlights position 6.
        if ((holder.getLayoutPosition() + 1) == this.selectedPosition || ((holder.getLayoutPosition() + 1) == 7 && this.selectedPosition >= 7)) {
            holder.setTextColorRes(R.id.tv_name, R.color.color_8166F6);
            holder.setTextColorRes(R.id.tv_num, R.color.color_8166F6);
            mLlView.getShapeDrawableBuilder().setRadius(this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)).setSolidColor(getContext().getResources().getColor(R.color.color_6E3EFF_10)).intoBackground();
        } else {
            // Cells after the highlighted one keep a dark count. With selectedPosition 3,
            // positions 3 to 6 land here, while positions 0 and 1 take the else branch and grey
            // both texts.
            if ((holder.getLayoutPosition() + 1) > this.selectedPosition) {
                holder.setTextColorRes(R.id.tv_name, R.color.color_CDD1DD);
                holder.setTextColorRes(R.id.tv_num, R.color.color_32374F);
            } else {
                holder.setTextColorRes(R.id.tv_name, R.color.color_CDD1DD);
                holder.setTextColorRes(R.id.tv_num, R.color.color_CDD1DD);
            }
            mLlView.getShapeDrawableBuilder().setRadius(this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)).setSolidColor(getContext().getResources().getColor(R.color.color_F8F9FD)).intoBackground();
        }
        holder.setText(R.id.tv_num, "x" + item.num);
    }
}
