/*
 * Item binder that fills the shared member cell, the same layout the add and remove binders use,
 * with a member's avatar and nickname.
 */
package com.fenvanor.chat.group.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.ui.image.ImageLoader;

public class GroupMemberBinder extends QuickItemBinder<GroupMemberBean.ListBean> {

    @Override
    public int getLayoutId() {
        return R.layout.chat_item_group_member;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberBean.ListBean item) {
        // The default avatar drawable serves as both placeholder and error image.
        ImageLoader.loadImageWithPlaceholderAndError(getContext(),item.getAvatar(),holder.getView(R.id.iv_group_member_avatar_item),R.drawable.ui_default_avatar);
        holder.setText(R.id.iv_group_member_name_item,item.getNickname());
    }
}
