/*
 * Shows each admin as an avatar only, loaded with the default avatar drawable as both placeholder
 * and error image.
 */
package com.fenvanor.chat.group.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.ui.image.ImageLoader;

public class GroupAdminHAdapter extends BaseQuickAdapter<GroupMemberBean.ListBean, BaseViewHolder> {

    public GroupAdminHAdapter() {
        super(R.layout.chat_item_group_admin_h);
        // Registers the remove icon so its taps reach the adapter's child click listener instead
        // of the row click.
        addChildClickViewIds(R.id.item_group_remove_h_iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMemberBean.ListBean item) {
        ImageLoader.loadImageWithPlaceholderAndError(getContext(),item.getAvatar(),holder.getView(R.id.item_group_admin_h_iv),R.drawable.ui_default_avatar);
    }
}
