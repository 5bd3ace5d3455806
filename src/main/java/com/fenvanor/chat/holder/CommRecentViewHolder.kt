/*
 * Binds a RecentContact into a session row. convert fills every view, while the open hooks
 * loadAvatar, getName and getContent let a subclass change the avatar, name and text. Time, unread
 * badge, failure mark and stick-top state stay shared.
 */
package com.fenvanor.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.chat.R
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.nim.helper.session.StickTopHelper
import com.fenvanor.nim.time.TimeFormatter
import com.netease.nim.uikit.business.info.UserInfoHelper
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.NimBaseMultiItemQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * One one-to-one session row: avatar, name, last message, time, unread count, a failed-send mark
 * and the stick-top background.
 */
open class CommRecentViewHolder(adapter: NimBaseMultiItemQuickAdapter<*, *>) :
    RecyclerViewHolder<NimBaseMultiItemQuickAdapter<*, *>, BaseViewHolder, RecentContact>(adapter) {

    override fun convert(holder: BaseViewHolder, data: RecentContact, position: Int, isScrolling: Boolean) {
        loadAvatar(holder.getView(R.id.chat_item_recent_avatar_hiv), data)
        holder.getView<TextView>(R.id.chat_item_recent_name_tv).text = getName(data)
        holder.getView<TextView>(R.id.chat_item_recent_content_tv).text = getContent(holder, data)
        // A time of 0 or less shows an empty label instead of a formatted date.
        holder.getView<TextView>(R.id.chat_item_recent_time_tv).text =
            if (data.time > 0) TimeFormatter.formatChatTime(holder.context, data.time) else ""
        val unreadTv = holder.getView<TextView>(R.id.chat_item_recent_unread_tv)
        // Counts above 99 are capped. For example, 150 reads "99+" and 42 reads "42", and a count
        // of 0 hides the badge below.
        unreadTv.text = if (data.unreadCount > 99) "99+" else data.unreadCount.toString()
        unreadTv.visibility = if (data.unreadCount > 0) View.VISIBLE else View.GONE
        val failIv = holder.getView<ImageView>(R.id.chat_item_recent_fail_iv)
        failIv.setImageResource(SessionUtils.errorIcon())
        // Only a failed status shows the mark. Every other status hides it, so a reused holder
        // does not keep the previous row's mark.
        failIv.visibility = if (data.msgStatus == MsgStatusEnum.fail) View.VISIBLE else View.GONE
        // The selected state drives the stick-top background and is set on every bind, in both
        // directions.
        holder.itemView.isSelected = StickTopHelper.isStickTop(data)
    }

    protected open fun loadAvatar(avatar: HeadImageView, data: RecentContact) {
        // Service accounts get a fixed official avatar instead of a loaded buddy avatar.
        if (MsgHelper.isServiceAccount(data.contactId)) {
            avatar.setImageResource(R.drawable.chat_msg_icon_official_avatar)
        } else {
            avatar.loadBuddyAvatar(data.contactId, MsgHelper.getAvatarDrawableRes())
        }
    }

    protected open fun getName(data: RecentContact): String? =
        UserInfoHelper.getUserDisplayName(data.contactId, data.sessionType)

    protected open fun getContent(holder: BaseViewHolder, data: RecentContact): CharSequence? = data.content
}
