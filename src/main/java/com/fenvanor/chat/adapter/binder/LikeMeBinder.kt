/*
 * Renders one LikeMeBean list entry with the friends item layout, taking every shown value from
 * the entry's followed user. That user's gender picks the avatar placeholder through AppUtils, and
 * the user's name and an "ID: " label from the user's id fill the text views.
 */
package com.fenvanor.chat.adapter.binder

import android.annotation.SuppressLint
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.like.bean.LikeMeBean
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class LikeMeBinder : QuickItemBinder<LikeMeBean.ListEntity>(){
    override fun getLayoutId(): Int = R.layout.chat_item_my_friends_layout

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: LikeMeBean.ListEntity) {
        val avatarImageView = helper.getView<CircleImageView>(R.id.iv_avatar)
        ImageLoader.loadImageWithPlaceholder(context, item.followed.avatar, avatarImageView, AppUtils.getAvatarResId(item.followed.gender))
        helper.setText(R.id.tv_name,item.followed.name)
        helper.setText(R.id.tv_user_id,"ID: ${item.followed.id}")
    }
}
