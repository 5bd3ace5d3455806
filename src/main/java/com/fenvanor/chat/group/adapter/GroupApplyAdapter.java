/*
 * Binds join-application rows with avatar, nickname and a status button, and pages more rows
 * through the load-more module. Full binds and payload updates both map the item's status to an
 * icon and fill. Status 1 gets a gray hook and status 2 an expired icon, both on the color_F3F4F5
 * fill; any other value gets a white hook on the color_6E3EFF fill. Payload updates redraw only
 * that button, so after changing an item's status a caller can notify with a payload without
 * reloading the avatar.
 */
package com.fenvanor.chat.group.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.chat.group.bean.GroupApplyBean;
import com.fenvanor.ui.image.ImageLoader;
import com.hjq.shape.view.ShapeImageView;

import java.util.List;

public class GroupApplyAdapter extends BaseQuickAdapter<GroupApplyBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public GroupApplyAdapter() {
        super(R.layout.chat_item_group_apply);
        // Taps on the avatar and on the status button are delivered to the adapter's child click
        // listener with the view id, so the handler can tell the two apart.
        addChildClickViewIds(R.id.item_group_apply_avatar_iv, R.id.item_group_apply_status_iv);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupApplyBean.ListBean item) {
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), item.getAvatar(), holder.getView(R.id.item_group_apply_avatar_iv), R.drawable.ui_default_avatar);
        holder.setText(R.id.item_group_apply_name_tv, item.getNickname());
        ShapeImageView iv = holder.getView(R.id.item_group_apply_status_iv);
        updateStatusView(iv, item.getStatus(), holder);
    }

    /**
     * Each branch returns after setting both image and background, so the white hook below applies
     * only to statuses other than 1 and 2, such as 0.
     */
    private void updateStatusView(ShapeImageView iv, int status, BaseViewHolder holder) {
        if (status == 1) {
            holder.setImageResource(R.id.item_group_apply_status_iv, R.drawable.ui_icon_hook_gray);
            iv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F3F4F5)).intoBackground();
            return;
        } else if (status == 2) {
            holder.setImageResource(R.id.item_group_apply_status_iv, R.drawable.ui_icon_expired);
            iv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F3F4F5)).intoBackground();
            return;
        }
        holder.setImageResource(R.id.item_group_apply_status_iv, R.drawable.ui_icon_hook_white);
        iv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_6E3EFF)).intoBackground();

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupApplyBean.ListBean item, @NonNull List<?> payloads) {
        for (Object payload : payloads) {
            if (payload == null) {
                continue;
            }
            ShapeImageView iv = holder.getView(R.id.item_group_apply_status_iv);
            if (item.getStatus() == 1) {
                holder.setImageResource(R.id.item_group_apply_status_iv, R.drawable.ui_icon_hook_gray);
                iv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F3F4F5)).intoBackground();
                continue;
            } else if (item.getStatus() == 2) {
                holder.setImageResource(R.id.item_group_apply_status_iv, R.drawable.ui_icon_expired);
                iv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F3F4F5)).intoBackground();
                continue;
            }
            holder.setImageResource(R.id.item_group_apply_status_iv, R.drawable.ui_icon_hook_white);
            iv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_6E3EFF)).intoBackground();
        }

    }
}
