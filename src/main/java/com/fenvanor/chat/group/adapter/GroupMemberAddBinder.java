/*
 * Item binder for the add tile: it reuses the shared member cell layout, puts the add-member icon
 * in the avatar slot and hides the name view.
 */
package com.fenvanor.chat.group.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.chat.group.bean.GroupMemberAddBean;

public class GroupMemberAddBinder extends QuickItemBinder<GroupMemberAddBean> {
    @Override
    public int getLayoutId() {
        return R.layout.chat_item_group_member;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberAddBean item) {
        holder.setImageResource(R.id.iv_group_member_avatar_item,R.drawable.ui_add_member);
        holder.setGone(R.id.iv_group_member_name_item,true);
    }
}
