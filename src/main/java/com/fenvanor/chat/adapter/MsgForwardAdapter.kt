package com.fenvanor.chat.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.ForwardItemData
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.info.UserInfoHelper

class MsgForwardAdapter : BaseQuickAdapter<ForwardItemData, BaseViewHolder>, LoadMoreModule {

    constructor(@LayoutRes layoutResId: Int = R.layout.chat_item_forward_layout) : super(layoutResId)

    override fun convert(holder: BaseViewHolder, item: ForwardItemData) {
        val checkIv = holder.getView<ImageView>(R.id.chat_item_forward_check_iv)
        val avatarIv = holder.getView<CircleImageView>(R.id.chat_item_forward_avatar_iv)
        val nicknameTv = holder.getView<TextView>(R.id.chat_item_forward_nickname_tv)
        checkIv.isSelected = item.selected
        checkIv.isEnabled = (item.disabled.not())
        val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(item.recentContact?.contactId)
        nicknameTv.text = UserInfoHelper.getUserDisplayName(item.recentContact?.contactId, item.recentContact?.sessionType)
        ImageLoader.loadImageWithPlaceholderAndError(context, userInfo?.avatar,
            avatarIv, MsgHelper.instance.getAvatarDrawableRes(1))
    }

}
