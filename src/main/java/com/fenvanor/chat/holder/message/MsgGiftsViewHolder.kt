/*
 * Shows a gift message: an icon, a caption and an "x" amount inside a bubble. bindContentView
 * fills these from a GiftsMsgAttachment only when it carries a giftBean, then always sets the
 * margin, the background, the caption's selected flag and the amount's colour by direction.
 */
package com.fenvanor.chat.holder.message

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.GiftsMsgAttachment
import com.fenvanor.ui.image.ImageLoader
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgGiftsViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private var containerCl: ConstraintLayout? = null
    private var giftsIv: ImageView? = null
    private var giftsTipsTv: TextView? = null
    private var seeGiftsTv: TextView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_gifts
    }

    override fun inflateContentView() {
        containerCl = rootView?.findViewById(R.id.chat_item_msg_gifts_cl)
        giftsIv = rootView?.findViewById(R.id.chat_item_msg_gifts_iv)
        giftsTipsTv = rootView?.findViewById(R.id.chat_item_msg_gifts_tips_tv)
        seeGiftsTv = rootView?.findViewById(R.id.chat_item_msg_gifts_see_tv)
    }

    override fun bindContentView() {
        (msg?.attachment as? GiftsMsgAttachment)?.apply {
            // Without a giftBean, the caption, amount and icon are left unchanged.
            this.giftBean?.let {bean->
                LogUtils.verbose("msg.from=${msg?.fromAccount}")
                // Team chats name the receiver, e.g. the chat_give text, a space, then toNickname;
                // one-to-one chats show the out or in gift text depending on who sent it.
                if (isTeamSession()) {
                    giftsTipsTv?.text = "${context?.getString(R.string.chat_give)} ${this.toNickname}"
                }else  {
                    giftsTipsTv?.text = if (msgSendByMyself()) context?.getString(R.string.chat_msg_gift_out) else context?.getString(R.string.chat_msg_gift_in)
                }
                // For an amount of 3 this shows "x3".
                seeGiftsTv?.text = "x${this.amount}"
                ImageLoader.loadImageIfNotEmpty(context, bean.icon, giftsIv)
            }
        }

        // The margin uses the dp_90 dimension, or 0 without a context.
        setMsgContentMargin(context?.resources?.getDimensionPixelSize(R.dimen.dp_90) ?: 0)
        // Received uses the in background, an unselected caption and chat_color_ABB0C2 for the
        // amount; sent uses the out background, a selected caption and color_white_alpha50.
        val colorRes: Int = if (isReceivedMessage()) {
            containerCl?.setBackgroundResource(getInMsgBg())
            giftsTipsTv?.isSelected = false
            R.color.chat_color_ABB0C2
        } else {
            containerCl?.setBackgroundResource(getOutMsgBg())
            giftsTipsTv?.isSelected = true
            R.color.color_white_alpha50
        }
        seeGiftsTv?.setTextColor(
            ResourcesCompat.getColor(context!!.resources, colorRes, null)
        )
    }
}
