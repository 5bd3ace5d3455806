/*
 * Extends the text-message holder for greeting messages that carry a SayHiMsgAttachment. The main
 * bubble shows the attachment's content. Received greetings with tips also get an extra TextView
 * in extContentFl. In double mode that extra text ends with an icon, and tapping it passes the
 * message to the adapter callback's onMessageRevoke. bindContentView runs the parent binding first
 * and then processGreet.
 */
package com.fenvanor.chat.holder.message

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.attachment.SayHiMsgAttachment
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.ui.widget.CenteredImageSpan
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgSayHiViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) :
    MsgTextViewHolder(adapter!!) {

    /**
     * Does nothing for sent messages or for attachments without tips, leaving extContentFl as it
     * was.
     */
    private fun processGreet() {
        if (isReceivedMessage()) {

            msg?.attachment?.let {
                val tips = if (it is SayHiMsgAttachment) it.tips else null
                if (tips != null) {
                    val content = tips.msg
                    showHideExtContent(true)
                    var showView: TextView? = null
                    // Reuses the TextView when the frame holds exactly one, so a recycled holder
                    // doesn't inflate again; any other set of children is cleared and replaced.
                    if (extContentFl != null && extContentFl?.childCount == 1
                        && extContentFl?.get(0) is TextView
                    ) {
                        showView = extContentFl?.get(0) as TextView?
                    }
                    if (showView == null) {
                        LogUtils.verbose("add view show say hi========>")
                        showView = LayoutInflater.from(context).inflate(
                            R.layout.chat_item_msg_profit_layout, extContentFl,
                            false
                        ) as TextView
                        extContentFl?.removeAllViews()
                        extContentFl?.addView(showView)
                    }
                    // If the drawable can't be loaded, the text is not updated at all.
                    val drawable = ContextCompat.getDrawable(context!!, R.drawable.chat_double_tips)
                    drawable?.let {
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                        // Three spaces are appended to act as the anchor for the image.
                        val extStr = if (tips.isDoubleMode) {
                            "   "
                        } else ""
                        val builder = SpannableString(content + extStr)
                        if (tips.isDoubleMode) {
                            // The span covers only the third appended space. For content "Hi" the
                            // string is "Hi   " and indexOf gives 2, so start is 4 and end is 5.
                            val start = (content + extStr).indexOf(extStr) + 2
                            val end = start + extStr.length - 2

                            // 设置图片样式
                            builder.setSpan(
                                CenteredImageSpan(it),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    // ClickGuard drops repeated fast taps.
                                    if (ClickGuard.isFastClick()) {
                                        return
                                    }
                                    (adapter as? MessageAdapter)?.getCallback()?.onMessageRevoke(msg)
                                }
                            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // The ClickableSpan only receives taps with this movement method,
                            // which is set only in double mode.
                            showView!!.movementMethod = LinkMovementMethod.getInstance()
                        }
                        showView!!.text = builder
                    }

                }
            }

        }
    }

    override fun bindContentView() {
        super.bindContentView()
        processGreet()
    }
    /**
     * Falls back to the parent's text when the attachment is not a SayHiMsgAttachment.
     */
    override val displayText: CharSequence get() {
        val attachment = msg?.attachment
        return if (attachment != null && attachment is SayHiMsgAttachment) {
            attachment.content
        } else {
            super.displayText
        }
    }
}
