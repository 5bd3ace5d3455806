/*
 * Binds group member rows for muting, showing avatar, nickname, gender and age badge, a role tag
 * and a mute switch, with load-more paging. Both binds take the switch image from the item's mute
 * type. A caller can change the mute type on the item and notify with a String payload to redraw
 * only the switch.
 */
package com.fenvanor.chat.group.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.chat.util.group.GroupRoleChecker;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.widget.SexAndAgeGenderView;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class GroupMuteListAdapter extends BaseQuickAdapter<GroupMemberBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public GroupMuteListAdapter() {
        super(R.layout.chat_item_group_mute_list);
        // Only the switch is registered for child clicks, so its taps go to the adapter's child
        // click listener with its view id.
        addChildClickViewIds(R.id.group_mute_list_switch_iv);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Because the class implements LoadMoreModule, the library calls this to create its
        // default load-more helper.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMemberBean.ListBean item) {
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), item.getAvatar(), holder.getView(R.id.group_mute_list_item_avatar_iv), R.drawable.ui_default_avatar);
        holder.setText(R.id.group_mute_list_item_name_tv, item.getNickname());
        SexAndAgeGenderView sv = holder.getView(R.id.group_mute_list_item_sex_gv);
        sv.setGenderAndAge(item.getGender(), item.getAge());
        ShapeTextView view_pos_tv = holder.getView(R.id.group_mute_list_item_pos_tv);
        // Owner is checked before admin. Rows with neither role hide the tag, so a recycled holder
        // does not keep a previous row's tag.
        if (GroupRoleChecker.isOwner(item.getStatus())) {
            view_pos_tv.setVisibility(View.VISIBLE);
            view_pos_tv.setText(getContext().getString(R.string.chat_team_owner));
            view_pos_tv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.chat_color_FF5166)).intoBackground();
        } else if (GroupRoleChecker.isAdmin(item.getStatus())) {
            view_pos_tv.setVisibility(View.VISIBLE);
            view_pos_tv.setText(getContext().getString(R.string.chat_admin));
            view_pos_tv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_FFB179)).intoBackground();
        } else {
            view_pos_tv.setVisibility(View.GONE);

        }
        ImageView switch_iv = holder.getView(R.id.group_mute_list_switch_iv);
        // Mute type 0 shows the off switch, and any other value, such as 1, shows the on switch.
        switch_iv.setImageResource(item.getMuteType() == 0 ? R.drawable.switch_off : R.drawable.switch_on);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMemberBean.ListBean item, @NonNull List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof String) {
                ImageView switch_iv = holder.getView(R.id.group_mute_list_switch_iv);
                switch_iv.setImageResource(item.getMuteType() == 0 ? R.drawable.switch_off : R.drawable.switch_on);
            }
        }
    }
}
