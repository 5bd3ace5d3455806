/*
 * Binds a group invitation message. The bubble first gets a direction-specific margin, background
 * and hint selected state, then the hint text carrying the group name, then the group icon. Only
 * received invitations get a click, which forwards the group id and sender id to the message
 * adapter's callback.
 */
package com.fenvanor.chat.holder.message

import android.view.View
import android.widget.TextView

import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.attachment.TeamInviteAttachment
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.view.roundediv.RoundedImageView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgTeamInviteViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private var contentCl: View? = null
    private var hintTv: TextView? = null
    private var iconIv: RoundedImageView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_team_invite
    }

    override fun inflateContentView() {
        contentCl = findViewById(R.id.chat_item_team_invite_cl)
        hintTv = findViewById(R.id.chat_item_team_invite_hint_tv)
        iconIv = findViewById(R.id.chat_item_team_invite_icon_riv)
    }

    override fun bindContentView() {
        setupMargin()

        val params = getMsgContentBodyLayoutParams()

        if (isReceivedMessage()) {
            hintTv?.isSelected = false
            params?.marginEnd = lrMargin
            params?.marginStart = 0

            contentCl?.setBackgroundResource(getInMsgBg())
        } else {
            hintTv?.isSelected = true
            params?.marginEnd = 0
            params?.marginStart = lrMargin

            contentCl?.setBackgroundResource(getOutMsgBg())
        }

        // The listener and clickability are cleared first so that a recycled holder that last
        // showed a received invite does not keep its click on a sent one.
        contentCl?.setOnClickListener(null)
        contentCl?.isClickable = false
        // Without an invite attachment, binding stops here and skips the text, the click and the
        // icon.
        val attachment = msg?.attachment as? TeamInviteAttachment ?: return
        hintTv?.text = context?.getString(R.string.chat_team_invite_text, attachment.groupName)

        if (isReceivedMessage()) {
            contentCl?.setOnViewClick {
                (adapter as? MessageAdapter)?.getCallback()?.onPairClick(attachment.groupId, attachment.fromId)
            }
        }

        // The icon is loaded from groupIcon, with SessionUtils.errorIcon() passed as the fallback
        // drawable.
        ImageLoader.loadImageWithPlaceholderAndError(
            context, attachment.groupIcon, iconIv, SessionUtils.errorIcon()
        )
    }
}
