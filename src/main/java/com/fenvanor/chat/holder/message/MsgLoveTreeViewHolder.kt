/*
 * Shows a love-tree invitation or acceptance as a card with an icon and a caption.
 * inflateContentView finds the views, and bindContentView sets the margin and the direction's
 * background, then, for a LoveTreeAttachment, adds the click action and picks the icon and caption
 * from its eventType. Sent and received cards each use their own love-tree background.
 */
package com.fenvanor.chat.holder.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.attachment.LoveTreeAttachment
import com.fenvanor.chat.bean.LoveTreeEventType
import com.fenvanor.ui.setOnViewClick
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgLoveTreeViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private var leftIv: ImageView? = null
    private var bottomTv: TextView? = null
    private var actionIv: ImageView? = null
    private var contentV: View? = null


    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_love_tree
    }

    override fun inflateContentView() {
        contentV = findViewById(R.id.chat_item_love_tree_cl)
        leftIv = findViewById(R.id.chat_item_love_tree_left_iv)
        bottomTv = findViewById(R.id.chat_item_love_tree_bottom_tv)
        actionIv = findViewById(R.id.chat_item_love_tree_action_tv)
    }

    /**
     * Replaces the base holder's sent and received backgrounds with love-tree ones.
     */
    override fun getOutMsgBg(): Int {
        return R.drawable.chat_msg_love_tree_right_bg
    }

    override fun getInMsgBg(): Int {
        return R.drawable.chat_msg_love_tree_left_bg
    }

    /**
     * Receipts are shown for this message type.
     */
    override fun shouldDisplayReceipt(): Boolean {
        return true
    }

    override fun bindContentView() {
        val maxEdge: Int = context?.resources?.getDimensionPixelSize(R.dimen.dp_30) ?: 0
        // The margin uses the dp_30 dimension, or 0 without a context.
        setMsgContentMargin(maxEdge)
        contentV?.setBackgroundResource(if (isReceivedMessage()) getInMsgBg() else getOutMsgBg())
        (msg?.attachment as? LoveTreeAttachment)?.apply {
            // A tap passes this message to onMessageCopy on the adapter's callback, but only when
            // the adapter is a MessageAdapter with a callback; other attachments get no click
            // handler here.
            contentV?.setOnViewClick {
                (adapter as? MessageAdapter)?.getCallback()?.onMessageCopy(msg)
            }
            // INVITE and ACCEPT_INVITE share the tree icon and differ only in caption;
            // INVITE_WATERING has its own icon. Any other event type leaves the icon and caption
            // as they were.
            when(this.eventType) {
                LoveTreeEventType.INVITE -> {
                    leftIv?.setImageResource(R.drawable.chat_icon_love_tree)
                    bottomTv?.text = context?.getString(R.string.chat_inv_card)
                }

                LoveTreeEventType.INVITE_WATERING -> {
                    leftIv?.setImageResource(R.drawable.chat_icon_love_tree_watering)
                    bottomTv?.text = context?.getString(R.string.chat_watering_inv)
                }

                LoveTreeEventType.ACCEPT_INVITE -> {
                    leftIv?.setImageResource(R.drawable.chat_icon_love_tree)
                    bottomTv?.text = context?.getString(R.string.chat_accept_inv)
                }
            }
        }
    }
}
