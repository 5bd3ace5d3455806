package com.fenvanor.chat.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.GroupsBean
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class ShareGroupAdapter : BaseQuickAdapter<GroupsBean, BaseViewHolder>, LoadMoreModule {

    constructor(@LayoutRes layoutResId: Int = R.layout.chat_item_share_group) : super(layoutResId)

    override fun convert(holder: BaseViewHolder, item: GroupsBean) {
        val checkIv = holder.getView<ImageView>(R.id.chat_item_forward_check_iv)
        val avatarIv = holder.getView<CircleImageView>(R.id.chat_item_forward_avatar_iv)
        val nicknameTv = holder.getView<TextView>(R.id.chat_item_forward_nickname_tv)

        checkIv.isSelected = item.selected
        nicknameTv.text = item.name
        holder.setText(R.id.chat_item_count_tv, "(${item.count})")
        ImageLoader.loadImageWithPlaceholderAndError(
            context, item.icon,
            avatarIv, MsgHelper.instance.getAvatarDrawableRes(1))
    }

}
