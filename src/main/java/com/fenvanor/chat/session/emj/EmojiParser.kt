/*
 * Turns emotion tokens inside a string into image spans for display in text views.
 */
package com.fenvanor.chat.session.emj

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import com.fenvanor.nim.ui.emoji.EmojiResolver
import com.fenvanor.nim.util.emoji.EmojiSpan
import com.fenvanor.ui.util.DensityUtils
import java.util.regex.Pattern

object EmojiParser {
    /**
     * Matches a bracketed run of CJK or word characters, or a single character from the listed
     * surrogate-pair and symbol ranges.
     */
    private val EMOJI_PATTERN: Pattern = Pattern.compile("\\[([\u4E00-\u9FA5\\w])+\\]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]")

    /**
     * 将字符中的表情替换成Span对象
     */
    fun toEmojiSpannable(context: Context, text: String): Spannable {
        val matcher = EMOJI_PATTERN.matcher(text)
        val spannableString = SpannableString(text)
        while (matcher.find()) {
            val emog_sign = matcher.group()
            val mDrawable = EmojiResolver.getDrawable(context, emog_sign)
            // Tokens with no drawable are left as plain text.
            if (mDrawable != null) {
                val start = matcher.start()
                // Each image is sized to a 24dp square, whatever its source size.
                mDrawable.setBounds(0, 0, DensityUtils.dp2px(context, 24f), DensityUtils.dp2px(context, 24f))
                spannableString.setSpan(EmojiSpan(mDrawable), start, start + emog_sign.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
}
