/*
 * Binds group member items into the same selectable row layout as the plain member list: gender
 * and age badge, avatar, nickname and a checkbox, with load-more paging. The checkbox mirrors the
 * item's select flag. Any non-null payload redraws only that checkbox, so toggling the flag and
 * notifying with a payload avoids a full rebind.
 */
package com.fenvanor.chat.group.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.widget.SexAndAgeGenderView;
import com.hjq.shape.view.ShapeCheckBox;

import java.util.List;

public class MemberManagerAdapter extends BaseQuickAdapter<GroupMemberBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public MemberManagerAdapter() {
        super(R.layout.chat_item_member_list);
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
        SexAndAgeGenderView sv = holder.getView(R.id.item_member_list_age_tv);
        sv.setGenderAndAge(item.getGender(),item.getAge());
        ImageLoader.loadImageWithPlaceholderAndError(getContext(),item.getAvatar(),holder.getView(R.id.item_member_list_avatar_iv),R.drawable.ui_default_avatar);
        holder.setText(R.id.item_member_list_name_tv,item.getNickname());
        ShapeCheckBox cb = holder.getView(R.id.item_member_list_cb);
        cb.setChecked(item.isSelect());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMemberBean.ListBean item, @NonNull List<?> payloads) {
        for (Object payload : payloads) {
            if (payload == null) {
                continue;
            }
            ShapeCheckBox cb = holder.getView(R.id.item_member_list_cb);
            cb.setChecked(item.isSelect());
        }
    }
}
