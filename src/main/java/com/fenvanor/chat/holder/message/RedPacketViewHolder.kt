/*
 * Shows a red packet image whose state follows local storage. A "redPacket" entry in the local
 * extension disables the image with no click. Otherwise the image is enabled and a tap passes the
 * message to the adapter callback's retry handler.
 */
package com.fenvanor.chat.holder.message

import android.widget.ImageView
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.ui.setOnViewClick
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class RedPacketViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    private var redPacketIv: ImageView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_red_packet
    }

    override fun inflateContentView() {
        redPacketIv = findViewById(R.id.chat_item_msg_red_packet_iv) as ImageView?
    }

    override fun bindContentView() {
        // A null msg takes the enabled branch. Both branches set the enabled flag and the
        // listener, so a reused holder never keeps the previous message's state.
        if (msg?.localExtension != null && msg?.localExtension?.get("redPacket") != null) {
            redPacketIv?.isEnabled = false
            redPacketIv?.setOnClickListener(null)
        } else {
            redPacketIv?.isEnabled = true
            redPacketIv?.setOnViewClick {
                val callback = (adapter as? MessageAdapter)?.getCallback()
                callback?.onMessageRetry(msg)
            }
        }
    }
}
