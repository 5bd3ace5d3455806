package com.fenvanor.chat.bean

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.info.UserInfoHelper
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.search.model.MsgIndexRecord

/**
 * One in-session message search hit: the sender's avatar and name, the message and its time.
 */
class SearchMsgBean(record: MsgIndexRecord) {
    val message: IMMessage = record.message
    val keyword: String = record.query ?: ""
    val avatar: String? = NimUIKit.getUserInfoProvider().getUserInfo(message.fromAccount)?.avatar
    val nickName: String = UserInfoHelper.getUserDisplayName(message.fromAccount)
    val time: Long = message.time

    /** The message text with every occurrence of the keyword (ignoring case) in the given colour. */
    fun getSpannableString(color: Int): SpannableString {
        val text = message.content ?: ""
        val spannable = SpannableString(text)
        if (keyword.isEmpty()) return spannable
        var start = text.indexOf(keyword, 0, true)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(keyword, start + keyword.length, true)
        }
        return spannable
    }
}
