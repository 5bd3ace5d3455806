/*
 * Binds group member rows with avatar, nickname, gender and age badge, ID text and a role tag, and
 * pages more rows through the load-more module. When the mode given to the constructor is 1, it
 * also shows section headers. Each header is chosen from the row's index in the data and the
 * status of the row before it, so the headers read correctly only when owner and admin rows come
 * before status-0 rows.
 */
package com.fenvanor.chat.group.adapter;

import android.view.View;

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

public class AllGroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Only the value 1 enables section headers; with any other value convert returns before it
     * touches the header view.
     */
    private final int identityMode;

    public AllGroupMemberAdapter(int identityMode) {
        super(R.layout.chat_item_group_member_all);
        this.identityMode = identityMode;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMemberBean.ListBean item) {
        ImageLoader.loadImageWithPlaceholderAndError(getContext(),item.getAvatar(),holder.getView(R.id.group_member_all_item_avatar_iv),R.drawable.ui_default_avatar);
        holder.setText(R.id.group_member_all_item_name_tv, item.getNickname());
        SexAndAgeGenderView sv = holder.getView(R.id.group_member_all_item_sex_gv);
        sv.setGenderAndAge(item.getGender(),item.getAge());
        ShapeTextView view_pos_tv = holder.getView(R.id.group_member_all_item_pos_tv);
        holder.setText(R.id.group_member_all_item_id_tv,"ID:"+item.getId());
        // Owner is checked before admin. Rows with neither role hide the tag, so a recycled holder
        // does not keep an earlier row's tag.
        if (GroupRoleChecker.isOwner(item.getStatus())){
            view_pos_tv.setVisibility(View.VISIBLE);
            view_pos_tv.setText(getContext().getString(R.string.chat_team_owner));
            view_pos_tv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor( getContext(),R.color.color_FF5166)).intoBackground();
        }else if(GroupRoleChecker.isAdmin(item.getStatus())){
            view_pos_tv.setVisibility(View.VISIBLE);
            view_pos_tv.setText(getContext().getString(R.string.chat_admin));
            view_pos_tv.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor( getContext(),R.color.color_FFB179)).intoBackground();
        }else{
            view_pos_tv.setVisibility(View.GONE);
        }

        if (identityMode != 1) return;

        // Section headers: owner/admin above the first item, ordinary members above the first status-0 item
        if (getItemPosition(item) == 0) {
            // The first row always gets the owner-and-admin header, and the early return keeps the
            // next check from reading index -1.
            holder.setGone(R.id.group_member_all_item_identity_tv,false);
            holder.setText(R.id.group_member_all_item_identity_tv,getContext().getString(R.string.chat_group_ower_and_admin));
            return ;
        }
        // Example: with statuses a, b, 0, 0, where a and b are non-zero, this header shows at
        // index 2 because its predecessor differs, and is hidden at index 3.
        if (item.getStatus() == 0 && item.getStatus() != getData().get(getItemPosition(item) - 1).getStatus()) {
            holder.setGone(R.id.group_member_all_item_identity_tv,false);
            holder.setText(R.id.group_member_all_item_identity_tv,getContext().getString(R.string.chat_general_member));
        }else{
            holder.setGone(R.id.group_member_all_item_identity_tv,true);
        }
    }
}
