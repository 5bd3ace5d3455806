/*
 * Binds a PersonsBean to the friends item layout: the avatar uses R.drawable.error as its
 * placeholder, then the nickname and an "ID: " label are set. A state icon on btn_state_bg_img is
 * chosen from isFirstChat.
 */
package com.fenvanor.chat.adapter.binder

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.PersonsBean
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class PersonBinder : QuickItemBinder<PersonsBean>() {
    override fun getLayoutId(): Int = R.layout.chat_item_my_friends_layout

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: PersonsBean) {
        val avatarImageView = helper.getView<CircleImageView>(R.id.iv_avatar)
        ImageLoader.loadImageWithPlaceholder(context, item.avatar, avatarImageView, R.drawable.error)
        helper.setText(R.id.tv_name,item.nickname)
        helper.setText(R.id.tv_user_id,"ID: ${item.id}")
        helper.getView<ImageView>(R.id.btn_state_bg_img).setImageDrawable(context.getDrawable(
            when(item.isFirstChat){
                true->R.drawable.ui_icon_hi_shadow
                false->R.drawable.ui_icon_chat
            }
        ))
    }
}
