/*
 * Renders a text chat message in a reused list cell. The views are looked up once; then, for each
 * message, bindContentView sets side-dependent margins and the bubble background, takes its text
 * from displayText, and styles it. After that, processTranslate either shows a stored translation
 * or wires a button that queues one. Last, showFenvanorPrefix may replace the text with an
 * icon-prefixed version. showTranslate uses the same displayText to decide whether translation is
 * offered at all.
 */
package com.fenvanor.chat.holder.message

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.GroupAnnouncementAttachment
import com.fenvanor.chat.attachment.SayHiMsgAttachment
import com.fenvanor.chat.business.translate.TranslateManager
import com.fenvanor.common.prefs.TextFormatUtils
import com.fenvanor.nim.ui.emoji.EmojiTextHelper
import com.fenvanor.ui.click.DebouncedClickListener
import com.fenvanor.ui.util.LanguageCodes
import com.fenvanor.ui.widget.CenteredImageSpan
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 文本类型消息的展示
 */
open class MsgTextViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {
        
    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_text
    }

    protected var bodyTv: TextView? = null//内容
    protected var bodyContainerLl: LinearLayout? = null//内容底下



    /**
     * 获取显示文本
     */
    protected open val displayText: CharSequence
        get() {
            // An arrow is appended only when content is non-empty and either the extension type is
            // "1100" or a url is present; e.g. "Open" becomes "Open➜". Otherwise, a team
            // announcement attachment yields "@All " plus its text. Failing that, the raw content
            // is used, or an empty string when content is null.
            return if (msg?.remoteExtension?.get("type")?.toString() == "1100" && !TextUtils.isEmpty(
                    msg?.content
                )
            ) {
                "${msg?.content}➜"
            } else {
                if (msg?.remoteExtension?.get("url")?.toString()
                        .isNullOrEmpty() || TextUtils.isEmpty(
                        msg?.content
                    )
                ) {
                    if (isTeamSession()) {
                        val attachment = msg?.attachment as? GroupAnnouncementAttachment
                        if (attachment != null) {
                            return "@All ${attachment.announcement}"
                        }
                    }

                    msg?.content ?: ""
                } else {
                    "${msg?.content}➜"
                }
            }
        }


    override fun inflateContentView() {
        bodyTv = rootView?.findViewById(R.id.chat_item_msg_text_body_tv)
        bodyContainerLl = rootView?.findViewById(R.id.chat_item_msg_text_body_container_ll)
    }

    override fun bindContentView() {
        setupMargin()
        showHideExtContent(false)

        val chatMsgContentBodyLp = getMsgContentBodyLayoutParams()


        // Received bubbles put lrMargin on the end side and outgoing ones on the start side. Both
        // margins are reassigned on every bind because the same cell may show either direction.
        if (isReceivedMessage()) {
            bodyContainerLl?.setBackgroundResource(getInMsgBg())
            chatMsgContentBodyLp?.marginEnd = lrMargin
            chatMsgContentBodyLp?.marginStart = 0
            bodyTv?.isSelected =
                false

        } else {
            chatMsgContentBodyLp?.marginStart = lrMargin
            chatMsgContentBodyLp?.marginEnd = 0
            bodyContainerLl?.setBackgroundResource(
                getOutMsgBg()
            )
            bodyTv?.isSelected = true
        }
        chatMsgContentBodyLl?.layoutParams = chatMsgContentBodyLp
        if (TextUtils.equals(
                msg?.remoteExtension?.get("type")?.toString(),
                "1100"
            ) && !TextUtils.isEmpty(msg?.content)
        ) {
            // Colors only the final character, which is the appended arrow: for "Open➜" (length 5)
            // the range is 4 to 5. This condition matches displayText's arrow condition, so that
            // last character is always the arrow.
            bodyTv?.text = TextFormatUtils.highlightRange(
                displayText,
                displayText.length - 1,
                displayText.length,
                Color.BLUE
            )
        } else {

            val url = msg?.remoteExtension?.get("url")?.toString()
            if (!url.isNullOrEmpty()&& !TextUtils.isEmpty(msg?.content)) {
                bodyTv?.text = TextFormatUtils.highlightRange(
                    displayText,
                    displayText.length - 1,
                    displayText.length,
                    Color.BLUE
                )
            } else {
                // Plain text goes through the emoji helper so bracketed emoji codes render; the
                // highlighted branches skip it.
                EmojiTextHelper.displayEmojiText(context, bodyTv, displayText.toString(), 0)
            }
        }

        // 支持消息内点击链接
        bodyTv?.movementMethod = LinkMovementMethod.getInstance()
        bodyTv?.setOnLongClickListener(onLongClickListener)
        bodyTv?.setOnClickListener(onClickListener)
        processTranslate()
    // Runs last because it may overwrite the text set above, replacing any highlight or emoji
    // rendering.
    showFenvanorPrefix()
    }

    /**
     * 处理消息翻译功能
     */
    private fun processTranslate() {
        // 默认隐藏翻译相关View，防止复用导致View错乱
        translateFl?.visibility = View.GONE
        translateIv?.setOnClickListener(null)

        if (mIsShowTranslate) {
            // 1.判断是否有本地扩展中是否有翻译内容
            val msgTranslation = msg?.localExtension?.get("translate") as? String
            // A translation cached in the local extension takes precedence: the button is hidden
            // and the stored result is shown.
            if (msgTranslation != null) {
                // 显示翻译结果
                translateIv?.visibility = View.GONE
                translateFl?.visibility = View.VISIBLE
                translateTv?.text = msgTranslation
            } else {
                // 显示翻译按钮
                translateIv?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onClickEvent(v: View?) {
                        msg?.let {
                            // The request is keyed by the message uuid and sends the current
                            // displayText, so an appended arrow or "@All " prefix is part of the
                            // text sent.
                            TranslateManager.instance.enqueue(
                                1,
                                it.uuid,
                                targetL = LanguageCodes.getLanguageTag(),
                                text = displayText.toString(),
                                conversationId = msg?.sessionId
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * 显示Flala前缀
     */
    private fun showFenvanorPrefix() {
        // Only received messages whose SayHi attachment has textType 2 get the prefix; everything
        // else keeps the text already bound.
        if (!isReceivedMessage()) return
        
        val attachment = msg?.attachment as? SayHiMsgAttachment
        if (attachment?.textType == 2) {
            val originalText = "【  Fenvanor】$displayText"
            
            // 创建SpannableString
            val spannableString = SpannableString(originalText)
            
            // 添加flala图片
            val bitmap = ContextCompat.getDrawable(context!!, R.drawable.chat_icon_gifts_panel_fenvanor)
            bitmap?.let {
                val iconSize = context!!.resources.getDimensionPixelSize(R.dimen.dp_24)
                it.setBounds(0, 0, iconSize, iconSize)
                // The span covers index 1 to 2, the first space after the opening bracket, so the
                // icon sits inside the brackets before the name. If the drawable is null, the text
                // stays unchanged.
                val imageSpan = CenteredImageSpan(it)
                
                
                // 用图片替换第2个字符
                spannableString.setSpan(imageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // 设置文本
                bodyTv?.text = spannableString
            }
        }
    }

    /**
     * Returns false when the whole text is only bracket codes of 1 to 10 characters, such codes
     * followed by digits, or only digits. For example, "[smile]", "[smile]12[ok]" and "123" are
     * not offered translation, while "hi [smile]" is.
     */
    override fun showTranslate(): Boolean {
        val text = displayText

        // 判断是否是emoji（不翻译）
        if ("(\\[[^\\[]{1,10}\\])+".toRegex().matches(text)) {
            return false
        }

        // 判断是否是emoji（有数字 不翻译）
        if ("((\\[[^\\[]{1,10}\\])+([0-9]*))+".toRegex()
                .matches(text)
        ) {
            return false
        }

        // 判断数字（不翻译）
        if ("([0-9]+)".toRegex().matches(text)) {
            return false
        }

        return true
    }
}
