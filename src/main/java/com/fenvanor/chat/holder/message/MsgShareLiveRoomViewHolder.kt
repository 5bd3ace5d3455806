/*
 * Binds a shared live-room card. It rounds the card's corners on every bind. When the attachment
 * is a ShareLiveRoomAttachment with a shareBean, it fills in the avatar, nickname and description
 * and makes the card clickable. A tap forwards the share data to the MessageAdapter callback's
 * onLiveRoomShareClick. The views come from inflateContentView, which must run before binding.
 */
package com.fenvanor.chat.holder.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.attachment.ShareLiveRoomAttachment
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgShareLiveRoomViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {
    private var rootCl: View? = null
    private var avatarIv: ImageView? = null
    private var nameTv: TextView? = null
    private var desTv: TextView? = null
    override fun getContentResId(): Int = R.layout.chat_item_msg_share_live_room
    override fun inflateContentView() {
        rootCl = findViewById(R.id.chat_item_live_share_root_cl)
        avatarIv = findViewById(R.id.chat_item_live_share_avatar_iv)
        nameTv = findViewById(R.id.chat_item_live_nickname_tv)
        desTv = findViewById(R.id.chat_item_live_des_tv)
    }

    override fun bindContentView() {
        // The corner radius is the dp_15 dimension in pixels, or 0f when there is no context.
        DensityUtils.setRoundCorner(
            rootCl, context?.resources?.getDimensionPixelSize(R.dimen.dp_15)?.toFloat() ?: 0f
        )
        // Clears the previous listener first, so a recycled card whose new message has no share
        // data is not left clickable with old data.
        rootCl?.setOnClickListener(null)

        val message = msg
        if (message != null) {

            val attachment = message.attachment
            if (attachment is ShareLiveRoomAttachment) {
                val data = attachment.shareBean
                if (data != null) {
                    LogUtils.verbose("ShareLiveRoomAttachment data=$data")
                    // The avatar drawable from MsgHelper serves as both placeholder and error
                    // image.
                    ImageLoader.loadImageWithPlaceholderAndError(
                        context,
                        data.avatar, avatarIv,
                        MsgHelper.instance.getAvatarDrawableRes()
                    )
                    nameTv?.text = data.nickname
                    // PK shares format the nickname into the description string; other shares use
                    // a fixed string.
                    if (data.isPk) {
                        desTv?.text = context?.getString(R.string.chat_share_live_room_text_pk)?.let {
                             String.format(it, data.nickname)
                        }
                    } else {
                        desTv?.text = context?.getString(R.string.chat_share_live_room_text)
                    }
                    // The listener is installed only when share data exists.
                    rootCl?.setOnViewClick {
                        (adapter as? MessageAdapter)?.getCallback()?.onLiveRoomShareClick(data)
                    }
                }
            }
        }
    }
}
