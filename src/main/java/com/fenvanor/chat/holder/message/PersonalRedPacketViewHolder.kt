/*
 * Renders a red packet sent to one person, with its coin total and recipient, and picks one of
 * three states on each bind. A received packet disables all four images and drops the click. A
 * "redPacket" local-extension entry, a missing recipient or a recipient other than the current
 * user gives the enabled look with no click. Only the current-user recipient gets a click that
 * passes the message to the adapter callback's retry handler.
 */
package com.fenvanor.chat.holder.message

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.attachment.RedPacketAttachment
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.ui.setOnViewClick
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class PersonalRedPacketViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    private var redPacketIv: ImageView? = null
    private var diamondsIv: ImageView? = null
    private var diamondsSmallIv: ImageView? = null
    private var desTv: TextView? = null
    private var diamondsValTv: TextView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_group_single_red_packet
    }

    override fun inflateContentView() {
        redPacketIv = findViewById(R.id.chat_item_msg_rp_bg_iv) as ImageView?
        diamondsIv = findViewById(R.id.chat_item_msg_rp_top_diamonds_iv) as ImageView?
        diamondsSmallIv = findViewById(R.id.chat_item_msg_rp_diamonds_iv) as ImageView?
        desTv = findViewById(R.id.chat_item_msg_rp_tv) as TextView?
        diamondsValTv = findViewById(R.id.chat_item_msg_rp_val_tv) as TextView?
    }

    /**
     * 设置红包为启用样式并移除点击事件
     */
    private fun enabledState() {
        redPacketIv?.isEnabled = true
        diamondsIv?.isEnabled = true
        diamondsValTv?.isEnabled = true
        diamondsSmallIv?.isEnabled = true
        redPacketIv?.setOnClickListener(null)
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        val attachment = msg?.attachment as? RedPacketAttachment
        // This stays false when the attachment or its recipient is missing, which sends the bind
        // to the enabled-without-click branch.
        var isCurrentUser = false;
        attachment?.let {
            val myInfo = it.toUser
            if (myInfo != null) {
                isCurrentUser = MsgHelper.isCurrentUser(myInfo.toUserId)
                diamondsValTv?.text = "${it.totalCoin}"
                // This gives-to label with the nickname is overwritten just below when the packet
                // is already received.
                desTv?.text = "${context?.getString(R.string.chat_gives_to)}: ${myInfo.nickname}"
                // Received packets return here, before the local-storage check, so they show
                // disabled whatever local storage holds.
                if (it.isRedPacketType) {
                    desTv?.text = context?.getString(R.string.chat_recived)
                    redPacketIv?.isEnabled = false
                    diamondsIv?.isEnabled = false
                    diamondsValTv?.isEnabled = false
                    diamondsSmallIv?.isEnabled = false
                    redPacketIv?.setOnClickListener(null)
                    return
                }
            }
        }

        //判断本地存储
        msg?.localExtension?.let {
            // Any non-null "redPacket" value counts, and its content is not inspected.
            if (it["redPacket"] != null) {
                enabledState()
                return
            }
        }

        // The click listener is attached only here, and every other branch clears it. Because
        // holders are reused, this keeps a stale listener from surviving into a new bind.
        if (isCurrentUser) {
            redPacketIv?.isEnabled = true
            diamondsIv?.isEnabled = true
            diamondsValTv?.isEnabled = true
            diamondsSmallIv?.isEnabled = true
            redPacketIv?.setOnViewClick {
                val callback = (adapter as? MessageAdapter)?.getCallback()
                callback?.onMessageRetry(msg)
            }
        } else {
            enabledState()
        }
    }
}
