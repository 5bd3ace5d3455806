/*
 * Shows a tip line with no avatar. The tip text view is looked up once at inflate. On each bind
 * the text is taken from the message content, then from a "content" remote-extension entry, then
 * from a fallback string, and is rendered with emoji support and tappable links.
 */
package com.fenvanor.chat.holder.message

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import com.fenvanor.chat.R
import com.fenvanor.nim.ui.emoji.EmojiTextHelper
import com.hjq.shape.view.ShapeTextView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 提示消息的Holder(例如不支持的消息提示)
 */
class MsgTipsViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    private var tipsTv: ShapeTextView? = null

    override fun isMiddleItem(): Boolean {
        return true
    }

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_tips
    }

    override fun isShowAvatar(): Boolean {
        return false
    }

    override fun inflateContentView() {
        tipsTv = rootView?.findViewById(R.id.chat_item_msg_tips_tv)
    }

    override fun bindContentView() {
        msg?.let {
            // Null or empty content falls back to the extension value. If that value is also
            // absent, the elvis operator supplies the unsupported-message string.
            val tipText = if (TextUtils.isEmpty(it.content)) {
                it.remoteExtension?.get("content") as String?
            } else {
                it.content
            } ?: context?.getString(R.string.chat_unsupport_tips)

            EmojiTextHelper.displayEmojiText(context, tipsTv, tipText, 0)
            // The link movement method makes clickable spans in the displayed text react to taps.
            tipsTv?.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
