/*
 * Binds one message search hit to its row: the avatar uses the AppUtils placeholder for value 1,
 * then the sender nickname is set. The content comes from SearchMsgBean.getSpannableString, given
 * a colour resolved from color_6E3EFF, and the time is formatted by TimeFormatter.formatChatTime.
 */
package com.fenvanor.chat.adapter.binder

import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.SearchMsgBean
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.nim.time.TimeFormatter
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class SearchMsgBinder : QuickItemBinder<SearchMsgBean>() {
    override fun getLayoutId(): Int = R.layout.chat_item_msg_search_layout

    override fun convert(holder: BaseViewHolder, data: SearchMsgBean) {
        // 加载头像
        val avatarView = holder.getView<CircleImageView>(R.id.iv_avatar)
        ImageLoader.loadImageWithPlaceholder(
            context,
            data.avatar,
            avatarView,
            AppUtils.getAvatarResId(1)
        )
        holder.setText(R.id.tv_name, data.nickName)
        // The colour is resolved with a null theme and passed in as a plain int; the spannable
        // that comes back is set directly as the text.
        holder.setText(
            R.id.tv_msg_content,
            data.getSpannableString(ResourcesCompat.getColor(context.resources, R.color.color_6E3EFF, null))
        )
        holder.setText(R.id.tv_time, TimeFormatter.formatChatTime(context,data.time))
    }
}
