/*
 * Binds a shielded message bubble whose background, icon and text colour depend on two flags:
 * whether the message was received, and whether ChatMessageHelper.isOnlyOnce reports it as
 * once-only. inflateContentView must run before binding so the three view fields are set. Binding
 * changes only the background, icon and colour, never the text itself.
 */
package com.fenvanor.chat.holder.message

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.fenvanor.chat.R
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * @classNmae MsgOnlyOnceViewHolder
 */
class MsgOnlyOnceViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {
    private var shieldCl: ConstraintLayout? = null
    private var shieldTv: TextView? = null
    private var shieldIv: ImageView? = null
    override fun getContentResId(): Int = R.layout.chat_item_msg_shield
    override fun inflateContentView() {
        shieldCl = findViewById(R.id.chat_item_msg_shield_cl)
        shieldIv = findViewById(R.id.chat_item_msg_shield_iv)
        shieldTv = findViewById(R.id.chat_item_msg_shield_tv)
    }

    override fun bindContentView() {
        // Both vals are assigned on every branch below, so Kotlin treats them as definitely set
        // before use.
        val drawableResId: Int
        val textColor: Int
        // Received messages use the incoming background and "in" icons; sent ones use the outgoing
        // background and "out" icons.
        if (isReceivedMessage()) {
            shieldCl?.setBackgroundResource(getInMsgBg())
            // A once-only message gets the disabled icon and the muted colour; otherwise it gets
            // the enabled icon and the stronger colour.
            drawableResId = if (ChatMessageHelper.isOnlyOnce(msg)) {
                R.drawable.chat_icon_msg_in_shield_disabled
            } else {
                R.drawable.chat_icon_msg_in_shield_enabled
            }
            textColor = if (ChatMessageHelper.isOnlyOnce(msg)) {
                // context!! throws if the holder has no context at bind time.
                ResourcesCompat.getColor(context!!.resources, R.color.color_CDD1DD, null)
            } else {
                ResourcesCompat.getColor(context!!.resources, R.color.color_6E3EFF, null)
            }
        } else {
            shieldCl?.setBackgroundResource(getOutMsgBg())
            drawableResId = if (ChatMessageHelper.isOnlyOnce(msg)) {
                R.drawable.chat_icon_msg_out_shield_disabled
            } else {
                R.drawable.chat_icon_msg_out_shield_enabled
            }
            textColor = if (ChatMessageHelper.isOnlyOnce(msg)) {
                ResourcesCompat.getColor(context!!.resources, R.color.color_white_alpha70, null)
            } else {
                ResourcesCompat.getColor(context!!.resources, R.color.chat_white, null)
            }
        }
        shieldIv?.setImageResource(drawableResId)
        shieldTv?.setTextColor(textColor)
    }

}
