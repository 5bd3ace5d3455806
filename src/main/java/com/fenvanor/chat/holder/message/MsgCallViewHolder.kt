/*
 * Shows a call-ended message as a bubble with a video or audio icon and a duration text.
 * inflateContentView finds the three views and places them by direction, and bindContentView fills
 * and colours them afterwards, doing nothing to views that were never found. Both branch on
 * isReceivedMessage(): received items lean to the start, sent ones to the end.
 */
package com.fenvanor.chat.holder.message

import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.CallHangupAttachment
import com.fenvanor.chat.session.help.MsgHelper
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgCallViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    private var containerCl: ConstraintLayout? = null
    private var videoIv: ImageView? = null
    private var durationTv: TextView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_call
    }

    override fun inflateContentView() {
        containerCl = rootView?.findViewById(R.id.chat_item_msg_call_cl)
        videoIv = rootView?.findViewById(R.id.chat_item_ms_call_video_iv)
        durationTv = rootView?.findViewById(R.id.chat_item_ms_call_video_duration_tv)
        (videoIv?.layoutParams as? ConstraintLayout.LayoutParams?)?.apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            if (isReceivedMessage()) {
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            videoIv?.layoutParams = this
        }

        (durationTv?.layoutParams as? ConstraintLayout.LayoutParams?)?.apply {
            // Centres the text on the icon's height and puts it on the icon's inner side with a
            // dp_6 gap (0 without a context); the far-side margin is zeroed so only that gap
            // counts.
            topToTop = R.id.chat_item_ms_call_video_iv
            bottomToBottom = R.id.chat_item_ms_call_video_iv
            if (isReceivedMessage()) {
                endToStart = ConstraintLayout.LayoutParams.UNSET
                startToEnd = R.id.chat_item_ms_call_video_iv
                marginStart = context?.resources?.getDimensionPixelSize(R.dimen.dp_6) ?: 0
                marginEnd = 0
            } else {
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                endToStart = R.id.chat_item_ms_call_video_iv
                marginEnd = context?.resources?.getDimensionPixelSize(R.dimen.dp_6) ?: 0
                marginStart = 0
            }
            durationTv?.layoutParams = this
        }
    }

    override fun bindContentView() {
        (msg?.attachment as? CallHangupAttachment)?.apply {
            // Only a CallHangupAttachment sets the text and icon; any other attachment leaves them
            // unchanged.
            durationTv?.text = MsgHelper.instance.formatCallHangupMsg(context!!, this)
            // call type 3 is a video call
            videoIv?.setImageResource(if (this.callType == 3) R.drawable.chat_icon_msg_video else R.drawable.chat_icon_msg_audio)
        }

        // Chooses the background, the text's selected flag and the icon tint together: received
        // gets the in background, false and chat_color_32374F; sent gets the out background, true
        // and white.
        val colorRes: Int = if (isReceivedMessage()) {
            containerCl?.setBackgroundResource(getInMsgBg())
            durationTv?.isSelected = false
            R.color.chat_color_32374F
        } else {
            containerCl?.setBackgroundResource(getOutMsgBg())
            durationTv?.isSelected = true
            R.color.colorWhite
        }
        // SRC_IN keeps the icon's shape and alpha but paints it in colorRes.
        videoIv?.setColorFilter(
            ResourcesCompat.getColor(context!!.resources, colorRes, null),
            PorterDuff.Mode.SRC_IN
        )
    }
}
