/*
 * Binds one group entry to the group item layout: the group icon goes into the circular avatar,
 * with the placeholder that AppUtils returns for value 1 used while loading or on failure. The
 * name and an "ID:" label built from imId fill the two text views.
 */
package com.fenvanor.chat.adapter.binder

import android.annotation.SuppressLint
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.GroupsBean
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class GroupBinder : QuickItemBinder<GroupsBean>() {
    override fun getLayoutId(): Int = R.layout.chat_item_my_group_layout

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GroupsBean) {
        val avatarImageView = helper.getView<CircleImageView>(R.id.iv_avatar)
        ImageLoader.loadImageWithPlaceholder(context, item.icon, avatarImageView, AppUtils.getAvatarResId(1))
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_user_id,"ID:${item.imId}")
    }
}
