package com.fenvanor.chat.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.hjq.shape.view.ShapeTextView
import com.netease.nim.uikit.business.info.UserInfoHelper
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nimlib.sdk.msg.model.RecentContact

class RecentReplyMsgAdapter : BaseQuickAdapter<RecentContact, BaseViewHolder> {

    constructor(@LayoutRes layoutResId: Int = R.layout.chat_item_recent_reply_layout) : super(layoutResId)

    override fun convert(holder: BaseViewHolder, item: RecentContact) {
        val avatarView = holder.getView<HeadImageView>(R.id.chat_recent_reply_avatar_civ)
        val nicknameTv = holder.getView<TextView>(R.id.chat_recent_reply_nickname_tv)
        val unreadTv = holder.getView<ShapeTextView>(R.id.chat_recent_reply_unread_tv)

        // 显示头像和昵称
        val peerGender = ChatMessageHelper.getUserGender(item.contactId)
        val defaultRes = MsgHelper.instance.getAvatarDrawableRes(peerGender)
        avatarView.loadBuddyAvatar(item.contactId, defaultRes)
        nicknameTv.text = UserInfoHelper.getUserDisplayName(item.contactId, item.sessionType)

        // 展示未读数
        val unreadCount = item.unreadCount
        unreadTv.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
        if (unreadTv.visibility == View.VISIBLE) {
            val lp = unreadTv.layoutParams
            (lp as? ConstraintLayout.LayoutParams)?.let { p ->
                p.width = when {
                    unreadCount > 99 -> context.resources.getDimensionPixelSize(R.dimen.dp_27)
                    unreadCount >= 10 -> context.resources.getDimensionPixelSize(R.dimen.dp_19)
                    else -> context.resources.getDimensionPixelSize(R.dimen.dp_15)
                }
                unreadTv.layoutParams = p
            }
            unreadTv.text = formatUnreadCount(unreadCount)
        }
    }

    private fun formatUnreadCount(count: Int): String {
        val safe = count.coerceAtMost(99)
        return if (count > 99) "$safe+" else safe.toString()
    }
}
